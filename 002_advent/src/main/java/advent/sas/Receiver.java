package advent.sas;

import Snmp.SnmpAPI;
import Snmp.SnmpIpAddress;
import Snmp.SnmpPDU;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

// This is breaking response pdus into ipaddress, port and data portions
// and passing them back to the applet
//
public class Receiver extends Thread
{
  DatagramSocket sock;
  DataOutputStream outp;
  boolean DEBUG=false;

  boolean closeSocket=false;

  /**
   * Set while a message is being written to outp. run() and sendData() wait in 50 ms steps until
   * they can set it themselves, so their messages are not interleaved.
   */
  AtomicBoolean writingToClient=new AtomicBoolean(false);

  SASessionClient sessionClient;

  int port;
  int len;
  InetAddress address;

  public Receiver(DataOutputStream outStream, DatagramSocket socket,
                  SASessionClient sessionClient)
  {
    sock = socket;
    outp = outStream;
    this.sessionClient=sessionClient;
  }

  public void run()
  {
    while (true)
    {
      if (sock == null) continue;
      // Declare a pdu byte buffer, filled with a 0x00,0x1f pattern
      // so the end of the received data can be found later
      byte pduBuff[] = new byte[8000];
      // i advances twice per pass, so even bytes get 0x00 and odd bytes get 0x1f. 8000 is even, so
      // i+1 stays in bounds.
      for (int i=0; i < 8000; i++)
      {
        pduBuff[i]=0x00;
        i++;
        pduBuff[i]=0x1f;
      }
      DatagramPacket pkt = new DatagramPacket(pduBuff, pduBuff.length);

      try { sock.receive(pkt);
      }
      catch (IOException e)
      {
        System.err.println("Error receiving datagrams: "+e.getMessage());
        System.err.println("Trying to carry on.");
        if (!closeSocket) continue;
      }

      // Checked only after receive() returns, so a close request takes effect after the next
      // datagram or receive error.
      if (closeSocket)
      {
        sock.close();
        if (DEBUG) System.out.println("Closed socket. Stopping Receiver.");
        this.stop();
        return;
      }
      if (DEBUG) System.out.println("Free Memory: "+Runtime.getRuntime().freeMemory());

      // This is pduBuff itself, so the fill pattern past the datagram is still visible here.
      byte recBuff[] = pkt.getData();

      address = pkt.getAddress();
      port = pkt.getPort();
      len = pkt.getLength();

      // Extend the length past any bytes that break the fill pattern,
      // stopping once 20 bytes of untouched pattern have been seen
      int i,j;
      // For example, with len 100 and the pattern intact, i stops at 120 and len stays 100. If
      // byte 103 differs from 0x1f, j moves to 104 and scanning runs on to 124.
      for (i=len, j=len; i < j+20 && i<8000; i++)
      {
        if (pduBuff[i] != (i%2 == 0 ? 0x00 : 0x1f))
        {
          j=i+1;
        }
      }
      len=j;

      if (DEBUG) System.out.println("Received PDU: "+
                                        address+":"+ port+":"+len);

      // Allow the response pdu to be modified dependent on its response
      if (SAServer.serverClient != null || sessionClient != null)
      {
        // Create an SnmpPDU from the recBuff and port and address.
        SnmpPDU p = new SnmpPDU(new SnmpAPI());
        p.data=recBuff;
        p.remotePort=port;
        p.address=address;

        if (SAServer.serverClient != null)
          p = SAServer.serverClient.responsePDU(p);
        if (sessionClient != null)
          p = sessionClient.responsePDU(p);

        // A replacement array is sent whole; the received buffer keeps the received length.
        if (p.data != recBuff) len=p.data.length;
        recBuff=p.data;
      }

      try {
        // Sleep until we can write.
        while (!writingToClient.compareAndSet(false, true))
        {
          try { Thread.sleep(50); }
          catch (Exception e1) { }
        }

        // Send PDU header info
        outp.writeInt(SASession.SAS_RECEIVED);
        outp.writeUTF(SnmpIpAddress.netbToString(address.getAddress()));
        outp.writeInt(port);
        outp.writeInt(len);
        outp.write(recBuff, 0, len);
        outp.flush();
        writingToClient.set(false);

        if (DEBUG) System.out.println("Sent PDU through to applet: "+
          address+":"+ port);
      }
      catch (IOException e)
      {
        System.err.println("Passing back PDU: "+e.toString());
      }
    }
  }


  // Pass client call data back to the applet
  void sendData(byte[] b)
  {
    try {
      // Sleep until we can write
      while (!writingToClient.compareAndSet(false, true))
      {
        try { Thread.sleep(50); }
        catch (Exception e1) { }
      }

      // Send header info
      outp.writeInt(SASession.SAS_CLIENT_RESPONSE);

      // Send length of data
      int len=0;
      if (b!=null) len=b.length;
      // Null data is sent as a length of 0 with no bytes following.
      outp.writeInt(len);

      // Send data
      if (b!=null) outp.write(b, 0, len);

      outp.flush();
      writingToClient.set(false);

      if (DEBUG) System.out.println("Sent call data to applet: "+
        address+":"+ port);
    }
    catch (IOException e)
    {
      System.err.println("Passing back client data "+e.toString());
    }
  }
}
