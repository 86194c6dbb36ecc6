/*
 * One thread per connection, taking the datagrams that socketManager queued for a socket. Packets
 * whose first byte is not 0 are data, and their payload is written into the socket's inSink for
 * the application to read. A close control packet unregisters the peer, closes inSink so the
 * reader sees end of stream, and stops the loop. run uses socket, which only the constructor
 * taking an MSocket sets.
 */
package TorveTro;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.Hashtable;

public class queueManager
extends Thread
{
   private Queue q;
   private Queue cq;
   private connectionManager cm;
   private Hashtable ht=new Hashtable();

   private MSocket socket;
   
   queueManager()
   {
      super();
   }

   queueManager(MSocket socket, connectionManager cm)
   {
      super();
      this.socket = socket;
      this.cm = cm;
   }

   queueManager(Queue coda, Queue cq, connectionManager cm)
   {
      super();
      this.q = coda;
      this.cq = cq;
      this.cm = cm;
   }

   queueManager(Queue coda, connectionManager cm)
   {
      super();
      this.q = coda;
      this.cm = cm;
      cq = new Queue();
   }

   public MSocket getNewSocket()
   {
      return (MSocket)cq.remove();
   }
   
   public void putNewSocket(MSocket socket)
   {
      cq.insert(socket);
   }

   public void run()
   {
      boolean go = true;
      try
      {
         while(go)
         {
            DatagramPacket dp = (DatagramPacket)socket.getQueue().remove();
            // Data packets always carry a sequence number from 1 to 255, so 0 here means a control
            // packet.
            if(dp.getData()[0] == 0)
            {
               switch(dp.getData()[1])
               {
                  case 0:
                        System.err.println("ERROR (queueManager): Connection request can't be managed here!");
                        // Connection requests are handled by socketManager, which creates this
                        // thread.
                        break;
                  case 1:
                        try
                        {
                           cm.remove(dp.getAddress(), dp.getPort());
                           socket.inSink.close();
                           go = false;
                        }
                        catch(Exception e)
                        {
                           System.err.println("ERROR (queueManager): can't remove connection id");
                        }
                        break;
               }
            }
            else
            {
               try
               {
                  // Skips the sequence byte: a 1024-byte packet yields 1023 bytes, a 455-byte
                  // final packet yields 454.
                  socket.inSink.write(dp.getData(), 1, dp.getLength()-1);
               }
               catch(IOException ie)
               {
                  System.err.println("ERROR (queueManager): error writing");
                  // This break leaves the while loop, ending the thread after a failed write.
                  break;
               }
            }
         }
      }
      catch(Exception e)
      {
         System.err.println("ERROR (QueueManager): Generic exception received");
      }
   }
}
