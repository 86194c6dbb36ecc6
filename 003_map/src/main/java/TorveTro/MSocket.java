/*
 * Carries a byte stream over datagrams in both directions. Outgoing: the application writes to
 * getOutputStream, and run reads the pipe in 1023-byte blocks, puts a sequence byte in front of
 * each and sends it to the peer address and port. Before the data it sends a connection-request
 * control packet, and after it a final short block and a close control packet. Incoming:
 * socketManager puts packets on this object's queue, and a queueManager unpacks them into inSink,
 * so getInputStream returns only payload bytes. Calling close ends the outgoing pipe, which is
 * what lets run reach its end-of-stream branch.
 */
package TorveTro;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

public class MSocket
extends Thread
{
   private final static int DEBUG = 1;
   // data for the peer: the application writes pos, run() sends what it reads from pis
   private PipedInputStream pis;
   private PipedOutputStream pos;
   // data from the peer: queueManager writes inSink, the application reads in
   private PipedInputStream in = new PipedInputStream();
   /**
    * Package-private so queueManager can write into it; the initializer connects it to in before
    * any constructor body runs.
    */
   PipedOutputStream inSink = new PipedOutputStream(in);
   private int port;
   private InetAddress address;
   private int localPort;
   private InetAddress localAddress;
   /**
    * Byte 0 holds the sequence number or 0 for control; bytes 1 to SIZE-1 carry payload, so a full
    * packet holds 1023 data bytes.
    */
   private byte[] buf = new byte[config.SIZE];
   private DatagramPacket dp = new DatagramPacket(buf, buf.length);
   private MulticastSocket ds;
   /**
    * Incoming packets: socketManager inserts them and a queueManager removes them.
    */
   private Queue q  = new Queue();
   
   /**
    * Builds only the pipes and starts no thread; socketManager uses this for a connection it
    * accepted, which is then fed only through q.
    */
   public MSocket()
   throws IOException
   {
      pis = new PipedInputStream();
      pos = new PipedOutputStream(pis);
   }

   public MSocket(InetAddress address, int port)
   throws IOException
   {
      super();
      try
      {
         // localPort is still 0 here, so the socket binds to any free port, which is read back two
         // lines below.
         ds = new MulticastSocket(localPort);
      }
      catch(SocketException se)
      {
         System.err.println("ERROR (MSocket): can't open local socket");
      }
      localAddress = InetAddress.getByName("localhost");
      localPort = ds.getLocalPort();
      this.address = address;
      this.port = port;
      pis = new PipedInputStream();
      pos = new PipedOutputStream(pis);
      // Starting the thread at once sends the connection request before any data.
      start();
   }

   public MSocket(InetAddress localAddress, int port, InetAddress address, int localPort)
   throws IOException
   {
      super();
      this.localAddress = localAddress;
      this.localPort = localPort;
      this.address = address;
      this.port = port;
      pis = new PipedInputStream();
      pos = new PipedOutputStream(pis);
      try
      {
         ds = new MulticastSocket(localPort);
      }
      catch(SocketException se)
      {
         System.err.println("can't open local socket on port "+localPort);
      }
      start();
   }

   /**
    * Closing pos gives run's reader end of stream once the buffered bytes are read, which makes
    * run send the last block and the close packet.
    */
   public synchronized void close()
   throws IOException
   {
      pos.flush();
      pos.close();
      q.insert(dp);
   }

   public InputStream getInputStream()
   {
      return in;
   }

   public OutputStream getOutputStream()
   {
      return pos;
   }
   
   public Queue getQueue()
   {
      return q;
   }

   public void run()
   {
      DataInputStream dis;
      // Packet counter from 1; it also gives the sequence byte, so packet 255 gets 255 and packet
      // 256 wraps to 1, never to the control value 0.
      int i = 1;
      int n = 0, r;
      dis = new DataInputStream(pis);
      // il primo byte e' il numero di sequenza; 0 indica un pacchetto di controllo
      buf[0] =(byte)0;
      buf[1] = (byte)0;
      try
      {
         ds.send(new DatagramPacket(buf, buf.length, address, port));
      }
      catch(IOException ie)
      {
         System.err.println("IOException");
      }

      try
      {
         try
         {
            while(true)
            {
               // as readFully, but n keeps the count of a last block that is not full
               for(n = 0; n < config.SIZE-1; n += r)
                  if((r = dis.read(buf, 1+n, config.SIZE-1-n)) < 0)
                     throw new EOFException();
               // sequence numbers 1..255: 0 marks a control packet
               buf[0] = (byte)((i++ - 1) % 255 + 1);
               // Full blocks always go out at the whole buffer length of 1024 bytes.
               ds.send(new DatagramPacket(buf, buf.length, address, port));
               System.out.println("packet #"+(i-1)+" to node "+address+":"+port);
            }
         }
         catch(EOFException eofe)
         {
            System.out.println("DEBUG (MSocket): punto 1");
            buf[0] = (byte)((i++ - 1) % 255 + 1);
            
            // Only n payload bytes plus the header are sent: 2500 bytes written gives two full
            // blocks (2046 bytes), then n = 454 and a 455-byte packet; with n = 0 only the header
            // byte is sent.
            DatagramPacket dp = new DatagramPacket(buf, n+1, address, port);
            ds.send(dp);
            
            // signaling close connection
            byte[] closeBuf = new byte[config.SIZE];
            closeBuf[0] =(byte)0;
            closeBuf[1] = (byte)1;
            // Control byte 1 is the value queueManager reads as a close request.
            ds.send(new DatagramPacket(closeBuf, closeBuf.length, address, port));
            
            ds.close();
         }
      }
      catch(IOException ie)
      {
         System.err.println("ERROR (MSocket): IOException");
      }
      System.out.println("fine gestione socket");
   }

   public String toString()
   {
      return "MSocket: "+pis;
   }
}
