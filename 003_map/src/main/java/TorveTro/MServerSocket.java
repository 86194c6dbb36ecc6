package TorveTro;

import java.io.IOException;
import java.net.InetAddress;

/**
 * La classe MServerSocket implementa le funzionalita' di un server socket
 * multicast.
 *
 * In particolare fornisce socket che possono essere utilizzati come
 * normali socket TCP ma con ingressi e uscite multicast.
 */
public class MServerSocket
extends Thread
{
   private int BACKLOG = 0;
   private int port;
   private int backlog;
   private InetAddress bindAddress;
   private queueManager qm;
   private connectionManager cm;
   public MServerSocket(int port)
   throws IOException
   {
      this(port, 0, InetAddress.getByName("224.0.0.1"));
   }

   public MServerSocket(int port, int backlog, InetAddress bindAddress)
   throws IOException
   {
      super();
      this.port = port;
      this.backlog = backlog;
      this.bindAddress = bindAddress;
      cm = new connectionManager();
      new Queue();
      new socketManager(port, backlog, bindAddress, cm).start();
   }

   public MSocket accept()
   throws IOException
   {
      return cm.getNewConnection();
   }

   public void close()
   throws IOException
   {

   }

   public String toString()
   {
      return "MServerSocket "+bindAddress;
   }
}
