/*
 * Constants whose names serve as ServiceParameter keys for authentication values such as user,
 * domain and password.
 */
package PriroVan.bpm.render.integration.workportal.parameter;

public enum AuthenticationParameter {
	authenticationJson,
	user,
	password,
	domain,
	oldPassword,
	newPassword,
	secretQuestion,
	secretAnswer,
	observation;
}
