/* Stand-in for the engine's authentication option names (PriroVan.bpm.baas.entities.AuthenticationOption): the rows of the store table "authoptions". */
package PriroVan.bpm.baas.entities;

public enum AuthenticationOption {
	AuthenticationType, PasswordMinLength, PasswordMaxLength, PasswordRequiresLetter, PasswordRequiresNumber,
	ForcePasswordChange, MaxFailedAttempts, UseSecretQuestion, QuickLogin, DefaultUser, UserAdminMail,
	PasswordReminderNotificationSubject, PasswordReminderNotificationBody, UnlockRequestNotificationSubject,
	UnlockRequestNotificationBody
}
