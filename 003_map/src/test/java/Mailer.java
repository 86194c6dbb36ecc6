import map.core.Agent;

/** Test agent: sends one mail and one SMS. */
public class Mailer extends Agent {
  public void exec() {
    sendMail("alice@example.org", "hello by mail");
    sendSMS("5551234", "hello by sms");
  }
}
