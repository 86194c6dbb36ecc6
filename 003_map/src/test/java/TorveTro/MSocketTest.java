package TorveTro;

import static org.junit.Assert.assertArrayEquals;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * UDP agent transport: a client MSocket sends a stream to an MServerSocket bound as MDaemon binds it (port, backlog
 * 10, the home host); the accepted MSocket's input stream gives the stream back.
 */
public class MSocketTest {
  static final int PORT = 48057;
  static MServerSocket server;

  @BeforeClass
  public static void start() throws Exception {
    server = new MServerSocket(PORT, 10, InetAddress.getByName("127.0.0.1"));
  }

  /** Connects, writes data one packet's worth (1023 bytes) at a time, closes; returns the accepted socket. */
  static MSocket send(byte[] data, FutureTask<byte[]>[] read, boolean reply) throws Exception {
    MSocket c = new MSocket(InetAddress.getByName("127.0.0.1"), PORT);
    MSocket s = server.accept();
    if (reply) s.getOutputStream().write("reply".getBytes());
    InputStream in = s.getInputStream();
    read[0] = new FutureTask<>(() -> reply ? in.readNBytes(data.length) : in.readAllBytes());
    new Thread(read[0]).start();
    // whole packets, one at a time, and the last sixty and the close at once: they must arrive in order
    for (int i = 0; i < data.length; i += 1023) {
      if (i < data.length - 60 * 1023) Thread.sleep(10);
      c.getOutputStream().write(data, i, Math.min(1023, data.length - i));
    }
    c.close();
    return s;
  }

  @Test
  public void aLongStreamArrivesWholeAndEnds() throws Exception {
    // 300 packets, past the 255 a sequence byte counts, and a last one that is not full
    byte[] data = new byte[300 * 1023 + 10];
    for (int i = 0; i < data.length; i++) data[i] = (byte) (i % 251);
    FutureTask<byte[]>[] read = new FutureTask[1];
    send(data, read, false);
    assertArrayEquals(data, read[0].get(30, TimeUnit.SECONDS));
  }

  @Test
  public void whatTheServerWritesIsNotReadBackByIt() throws Exception {
    byte[] data = "hello".getBytes();
    FutureTask<byte[]>[] read = new FutureTask[1];
    send(data, read, true);
    assertArrayEquals(data, read[0].get(30, TimeUnit.SECONDS));
  }
}
