package TorveTro;

import java.util.Vector;

/**
 * Coda sincronizzata di oggetti.
 * L'estrazione attende finche' la coda non contiene almeno un elemento.
 *
 */
public class Queue
extends Vector
{
   /**
    * Costruisce una coda col valore standard per l'allocazione.
    * Per capire l'utilizzo di questa classe consultare l'allocazione di
    * <code>Vector</code>.
    */
   Queue()
   {
      this(5, 5);
   }

   /**
    * Costruisce una coda con valori specifici per l'inizio e l'incremento.
    * 
    * @param initialCapacity Dimensione iniziale della coda
    * @param capacityIncrement Incremento della coda ogni volta che e' piena
    */
   Queue(int initialCapacity, int capacityIncrement)
   {
      super(initialCapacity, capacityIncrement);
   }

   /**
    * Inserisce un oggetto nella coda.
    * 
    * @param o Oggetto da inserire nella coda
    */
   public synchronized void insert(Object o)
   {
      addElement(o);
      notifyAll();
   }

   /**
    * Questa operazione serve a conoscere l'elemento in testa alla coda senza
    * eliminarlo.
    * L'operazione e' atomica (mutex).
    * 
    * @return Primo elemento della coda o null se vuota
    */
   public synchronized Object peek()
   {
      if(isEmpty())
         return null;
      return firstElement();
   }
   
   /**
    * Estrae un elemento dalla coda.
    * Questa operazione e' bloccante (mutex) e finche' la coda non contiene
    * elemento e' in attesa (ma non occupa risorse di CPU).
    *
    * @return Oggetto estratto dalla coda.
    */
   public synchronized Object remove()
   {
      try
      {
         while(isEmpty())
            wait();
      }
      catch(InterruptedException ie)
      {
         System.err.println("qm get() InterruptedException");
      }
      Object o = firstElement();
      removeElement(o);
      return o;
   }
}
