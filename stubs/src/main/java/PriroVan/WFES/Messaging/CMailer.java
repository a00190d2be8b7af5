/*
 * Stand-in for the workflow engine's mailer (PriroVan.WFES.Messaging.CMailer): no mail server is reached; each
 * mail is recorded in the store table "mails" (id, to, subject, body, sentDate).
 */
package PriroVan.WFES.Messaging;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.WFEngine;
import PriroVan.WFES.ExceptionManagement.WFE.MailerException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CMailer {

	private static Logger log = LoggerFactory.getLogger(CMailer.class);

	/** Sends a mail; a missing or malformed address is a MailerException. */
	public static void sendEmail(String to, String subject, String body) {
		if (to == null || !to.matches("[^@\\s]+@[^@\\s]+")) {
			throw new MailerException("Invalid e-mail address: " + to);
		}
		Map<String, Object> mail = new HashMap<String, Object>();
		mail.put("to", to);
		mail.put("subject", subject);
		mail.put("body", body);
		mail.put("sentDate", WFEngine.format(new Date()));
		EngineStore.get().insert("mails", mail);
		log.info("Mail to %s recorded: %s", to, subject);
	}
}
