package map.security;

/**
 * Eccezione nella creazione del permesso sull'agente
 */

public class AgentPermissionException extends Exception {
	public AgentPermissionException() {
		super();
	}

	public AgentPermissionException(String message) {
		super(message);
	}
}
