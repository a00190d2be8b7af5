/*
 * Checked exception for a failed user validation that carries its message and, optionally, a
 * client id; the one-argument constructor leaves the client id null.
 */
package PriroVan.bpm.admin.users;

public class UserValidationException extends Exception	{
	
	private String message;
	private final String clientId;
	
	public UserValidationException(String clientId, String message) {
		super(message);
		this.message = message;
		this.clientId = clientId;
	}
	
	public UserValidationException(String message) {
		super(message);
		this.clientId = null;
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}
	
	public String getClientId() {
		return clientId;
	}

	
	
}
