/*
 * Keeps track of connections for a server. A table maps each peer's address and port to its
 * MSocket so socketManager can route incoming packets, and a queue hands each newly registered
 * socket to accept.
 */
package TorveTro;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Classe che gestisce le code di arrivo dei socket (per leggere)
 *
 */
public class connectionManager
{
   /**
    * Keys are URLs built from the host address and port, used only as a combined key.
    */
   private Hashtable ht;
   private Queue cq;
   public connectionManager()
   {
      ht = new Hashtable();
      cq = new Queue();
   }

   public synchronized void close()
   throws IOException
   {
      Enumeration e = ht.elements();
      while(e.hasMoreElements())
         ((MSocket)e.nextElement()).close();
   }
   
   public synchronized MSocket get(InetAddress ia, int port)
   {
      try
      {
         URL url = new URL("http", ia.getHostAddress(), port, "");
         MSocket ms = (MSocket)ht.get(url);
         if(ms==null)
            System.err.println("ERROR (queueManager): can't find socket");
         return ms;
      }
      catch(MalformedURLException me)
      {
         System.err.println("ERROR (queueManager): MalformedURLException");
      }
      return null;
   }

   /**
    * Not synchronized, so blocking here until a put arrives does not hold this object's lock,
    * which put needs.
    */
   public MSocket getNewConnection()
   {
      return (MSocket)cq.remove();
   }
   
   public synchronized void put(InetAddress ia, int port, MSocket socket)
   {
      try
      {
         URL url = new URL("http", ia.getHostAddress(), port, "");
         // A key already present keeps its first socket, but the new socket is still queued for
         // accept below.
         if(!ht.containsKey(url))
            ht.put(url, socket);
         putNewConnection(socket);
      }
      catch(MalformedURLException me)
      {
         System.err.println("ERROR (queueManager): MalformedURLException");
      }
   }

   private void putNewConnection(MSocket ms)
   {
      cq.insert(ms);
   }
   
   /**
    * Called by queueManager when a close packet arrives, so later packets from that peer no longer
    * find the socket.
    */
   public synchronized void remove(InetAddress ia, int port)
   {
      try
      {
         URL url = new URL("http", ia.getHostAddress(), port, "");
         ht.remove(url);
      }
      catch(MalformedURLException me)
      {
         System.err.println("ERROR (queueManager): MalformedURLException");
      }
   }
}
