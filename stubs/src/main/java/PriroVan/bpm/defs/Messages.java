/*
 * Stand-in for the engine's form messages (PriroVan.bpm.defs.Messages): what the engine tells the page
 * after an action; validation messages carry the text the engine produced for the request.
 */
package PriroVan.bpm.defs;

public enum Messages {
	VALIDATION_EXCEPTION(MessageType.ERROR),
	DUPLICATED_BUSINESSKEY(MessageType.ERROR),
	SOA_INTERFACE_VALIDATION_EXCEPTION(MessageType.ERROR);

	private final MessageType messageType;
	private final ThreadLocal<String> customMessage = new ThreadLocal<String>();

	Messages(MessageType messageType) {
		this.messageType = messageType;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	/** The text of the message, set by the engine when it raises it, for the request (thread) that raised it. */
	public String getCustomMessage() {
		return customMessage.get();
	}

	public void setCustomMessage(String customMessage) {
		this.customMessage.set(customMessage);
	}
}
