package TorveTro;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * Classe che si occupa di smistare tutti i dati in ingresso ai giusti indirizzi
 * e ai giusti socket.
 * Riceve i pacchetti e li smista alla coda del socket associato all'indirizzo
 * che li ha spediti.
 */
public class socketManager
extends Thread
{
   private DatagramPacket dp;
   private byte[] buf = new byte[config.SIZE];
   private int port;
   private InetAddress bindAddress;
   private connectionManager cm;
   private int backlog;
   private DatagramSocket ds;
   
   socketManager(int port, int backlog, 
                 InetAddress bindAddress, connectionManager cm)
   throws IOException
   {
      //create Datagram and MulticastSocket
      super();
      this.cm = cm;
      this.port = port;
      this.bindAddress = bindAddress;
      this.backlog = backlog;
      this.dp = new DatagramPacket(buf, buf.length);
      if( bindAddress.isMulticastAddress() )
      {
         ds = new MulticastSocket(port);
         ((MulticastSocket)ds).joinGroup(bindAddress);
      }
      else
         ds = new DatagramSocket(port);
   }

   socketManager(DatagramSocket ds, connectionManager cm)
   throws IOException
   {
      super();
      this.ds = ds;
      this.cm = cm;
      bindAddress = ds.getLocalAddress();
      this.dp = new DatagramPacket(buf, buf.length);
   }

   public void run()
   {
      try
      {
         // Ricezione del pacchetto; il gestore per il successivo parte solo dopo lo smistamento,
         // cosi' i pacchetti entrano nella coda del socket nell'ordine di arrivo
         ds.receive(dp);
         try
         {
            if(dp.getData()[0] == 0)
            {
               // e' un segnale di controllo...
               switch(dp.getData()[1])
               {
                  case 0: // richiesta di connessione
                     MSocket ms = new MSocket();
                     new queueManager(ms, cm).start();
                     cm.put(dp.getAddress(), 
                            dp.getPort(),
                            ms);
                     break;
                     default: // possono arrivare anche riconferme di ricezione
                     cm.get(dp.getAddress(), 
                            dp.getPort()).getQueue().insert(dp);
                  break;
               }
            }
            else
            {
               cm.get(dp.getAddress(), dp.getPort()).getQueue().insert(dp);
            }
         }
         finally
         {
            new socketManager(ds, cm).start();
         }
      }
      catch(IOException ie) { }
   }
}
