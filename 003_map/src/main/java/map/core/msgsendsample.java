/*
 * Sends one e-mail per agent run. The agent waits for its first message, reads the subject,
 * destination and body from that message's content, builds a MIME message and sends it over SMTP.
 * A phone-number destination gets a gateway domain appended first. On failure it prints the
 * exception chain and, for each send failure, the addresses that were invalid, unsent or sent.
 */
package map.core;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class msgsendsample extends Agent {
    boolean stop = false;
    Message m;

    public msgsendsample() {}

    public void exec() {
        // Polls getMessage without pausing until a message arrives; the loop exits after the first
        // non-null message, which stays in m for the code below.
        while (!stop) {
            if ( (m = this.getMessage()) != null) {
                stop = true;
            }
        }

        // The content must be a Vector of at least three Strings in the order subject,
        // destination, body; anything else ends exec with a ClassCastException or
        // ArrayIndexOutOfBoundsException.
        String subject = (String) ( (Vector) m.content).elementAt(0);
        String msg = (String) ( (Vector) m.content).elementAt(2);
        String destination = (String) ( (Vector) m.content).elementAt(1);
        // a phone number goes to the SMS gateway, a mail address as it is
        if (destination.indexOf('@') < 0)
            destination += "@sms.omnitel.it";
        String from = "sender@mail.example";
        // the SMTP server: settings mail.smtp.host (this machine by default) and mail.smtp.port
        String mailhost = System.getProperty("mail.smtp.host", "localhost");

        // Create some properties and get the default Session
        Properties props = new Properties();
        props.put("mail.smtp.host", mailhost);
        // The port comes from the system property when set, else "25", so no property at all means
        // localhost:25.
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));

        // getDefaultInstance shares one Session per JVM, so props from the first caller are the
        // ones kept.
        Session session = Session.getDefaultInstance(props, null);
        session.setDebug(false);

        try {
        // Create a message
        javax.mail.Message msgdo = new MimeMessage(session);
        msgdo.setFrom(new InternetAddress(from));
        InternetAddress[] address = {new InternetAddress(destination)};
        msgdo.setRecipients(RecipientType.TO, address);
        // You can also use Message.RecipientType.CC or
        // Message.RecipientType.BCC here

        msgdo.setSubject(subject);
        msgdo.setSentDate(new Date());
        msgdo.setText(msg);

        // Transport.send connects, sends and closes in one call; address problems surface as
        // SendFailedException.
        Transport.send(msgdo);
    } catch (MessagingException mex) {
        System.out.println("\n--Exception handling in msgsendsample.java");

        mex.printStackTrace();
        Exception ex = mex;
        // Walks the chain of nested exceptions through getNextException, stopping at the first
        // null.
        do {
            // Only SendFailedException carries the per-address lists printed below; other
            // exceptions in the chain are just skipped over.
            if (ex instanceof SendFailedException) {
                SendFailedException sfex = (SendFailedException)ex;
                Address[] invalid = sfex.getInvalidAddresses();
                if (invalid != null) {
                    System.out.println("    ** Invalid Addresses");
                    if (invalid != null) {
                        for (int i = 0; i < invalid.length; i++)
                        System.out.println("         " + invalid[i]);
                    }
                }
                Address[] validUnsent = sfex.getValidUnsentAddresses();
                if (validUnsent != null) {
                    System.out.println("    ** ValidUnsent Addresses");
                    if (validUnsent != null) {
                        for (int i = 0; i < validUnsent.length; i++)
                        System.out.println("         "+validUnsent[i]);
                    }
                }

                Address[] validSent = sfex.getValidSentAddresses();
                if (validSent != null) {
                    System.out.println("    ** ValidSent Addresses");
                    if (validSent != null) {
                        for (int i = 0; i < validSent.length; i++)
                        System.out.println("         "+validSent[i]);
                    }
                }
            }
            if (!(ex instanceof MessagingException) || (ex = ((MessagingException) ex).getNextException()) == null)
                break;
            } while (true);
        }
    }
}
