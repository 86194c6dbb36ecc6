package map.security;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.Permission;
import java.util.StringTokenizer;

/**
 * Implementazione del permesso dell'agente
 */

public final class AgentPermission extends Permission implements Serializable
{

	private static final int NONE       = 0;
	private static final int SUSPEND    = 0x00000001;
	private static final int RESUME     = 0x00000002;
	private static final int ACTIVATE   = 0x00000004;
	private static final int DEACTIVATE = 0x00000008;
	private static final int GO         = 0x00000010;
	private static final int DISPOSE    = 0x00000020;
	private static final int ALL        = 0x0000003f;

	private transient int mask;

	private String action;
	/**
	 * Costruisce un oggetto di tipo AgentPermission.
	 *
	 * @param actions la lista delle azioni consentite
	 */
	public AgentPermission(String actions) {
		super(actions);
		this.action=actions;
		//controlla la validità della lista delle azioni e ne ricava la maschera.
		init(getMask(actions));
	}

	/**
	 * Ritorna true se l'oggetto passato come parametro coincide con l'oggetto corrente.
	 *
	 * @return true se l'oggetto passato coincide con l'oggetto corrente, false altrimenti
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (! (obj instanceof AgentPermission))
			return false;

		AgentPermission that = (AgentPermission) obj;
		return (this.mask == that.mask);
	}

	/**
	 * Ritorna la lista delle azioni specificate nell'oggetto
	 * sotto forma di stringa. L'ordine delle azioni non e'
	 * significativo.
	 *
	 * @return la lista delle azioni consentite.
	 */
	public String getActions() {
		return new String(this.action);
	}
	/**
	 * Ritorna un intero che ne descrive i bit della maschera delle
	 * azioni, data azione stringa
	 */
	private int getMask(String actions){
		int mask=NONE;
		int mask1=NONE;

		StringTokenizer st;

		String s=null;

		if ((s=actions.trim())!=null){
			st=new StringTokenizer(s,",");
			int n=st.countTokens();
			if (s.equals("ALL")|(s.equals("*")))
				mask|=ALL;
			else
				if (n>=1) {
					for (int i=0;i<n;i++){
						s=st.nextToken();
						if (s.equals("suspend"))
							mask1|=SUSPEND;
						else
							if (s.equals("resume"))
								mask1|=RESUME;
							else
								if (s.equals("deactivate"))
									mask1|=DEACTIVATE;
								else
									if (s.equals("activate"))
										mask1|=ACTIVATE;
									else
										if (s.equals("dispose"))
											mask1|=DISPOSE;
										else
											if (s.equals("go"))
												mask1|=GO;
					}
					mask |= mask1;
				}
				else
					if (s.equals("suspend"))
						mask|=SUSPEND;
					else
						if (s.equals("resume"))
							mask|=RESUME;
						else
							if (s.equals("deactivate"))
								mask|=DEACTIVATE;
							else
								if (s.equals("activate"))
									mask|=ACTIVATE;
								else
									if (s.equals("dispose"))
										mask|=DISPOSE;
									else
										if (s.equals("go"))
											mask|=GO;

		}

		return mask;

	}

	/**
	 * Ritorna il codice hash: la maschera, come in equals, cosi' l'ordine
	 * delle azioni non conta.
	 *
	 * @return codice hash
	 */
	public int hashCode() {
		return this.mask;
	}

	/**
	 * Ritorna true se il permesso passato come parametro
	 * e' "implicato" dal permesso corrente.
	 *
	 * @param p il permesso di cui si intende verificare l'implicazione.
	 * @return true, il permesso puo' essere implicato.
	 *         false, il permesso non e' implicato.
	 */
	public boolean implies(Permission p) {
		if (! (p instanceof AgentPermission))
			return false;

		AgentPermission that = (AgentPermission) p;

		// controllare che le azioni vengano rispettate,
		// attraverso un controllo bit a bit
		return ((this.mask & that.mask) == that.mask);
	}

	/**
	 * Inizializza i dati del permesso: in particolare verifica
	 * la validità della maschera.
	 *
	 * @param mask la maschera associata al permesso.
	 */
	private void init(int mask) {
		if ((mask & ALL) != mask)
			throw new IllegalArgumentException("invalid actions mask");

		if (mask == NONE)
			throw new IllegalArgumentException("invalid actions mask");

		this.mask = mask;
	}
	/**
	 * Ricostruisce la maschera, che non viene serializzata, dalla lista delle azioni.
	 */
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		init(getMask(action));
	}
	public String toString() {
		return new String(new StringBuffer("AgentPermission" +"  ").append(action).toString());
	}
}
