package TorveTro;

/**
 * Classe di configurazione.
 *
 */
public class config
{
   /**
    * Flag di debug.
    */
   public static final boolean DEBUG = false;
   /**
    * Dimensione del pacchetto
    */
   public static final int SIZE = 1024;
}
