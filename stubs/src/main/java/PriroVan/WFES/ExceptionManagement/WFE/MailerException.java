/* Stand-in for the workflow engine's mail sending error (PriroVan.WFES.ExceptionManagement.WFE.MailerException). */
package PriroVan.WFES.ExceptionManagement.WFE;

public class MailerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MailerException(String message) {
		super(message);
	}
}
