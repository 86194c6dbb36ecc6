package advent.sas;

import Snmp.SnmpPDU;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The -server_client plug-in that serves the SAS demo applet's client calls: an int request and
 * a UTF path, the path of a page as the applet sees it, found under the webserver root.
 * LIST_DIR_REQ (1) answers LIST_DIR_RESP (2) and the directory's entries, one a line, a
 * directory as "<DIR>name"; GET_FILE_REQ (3) answers GET_FILE_RESP (4) and the file's text, or
 * 0 when it cannot be read. Other calls, and the PDUs, pass unchanged.
 */
public class FileServerClient implements SAServerClient {
  String webserverRoot;

  public void init(String currentDir, String webserverRoot) {
    this.webserverRoot = webserverRoot;
  }

  public void initSession(InetAddress address, int port) {
  }

  public int open(int sessionNumber) {
    return sessionNumber;
  }

  public SnmpPDU requestPDU(SnmpPDU p) {
    return p;
  }

  public SnmpPDU responsePDU(SnmpPDU p) {
    return p;
  }

  public byte[] clientCall(byte b[]) {
    ByteArrayOutputStream reply = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(reply);
    try {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
      int request = in.readInt();
      File f = new File(webserverRoot + in.readUTF());
      if (request == 1) {
        StringBuffer list = new StringBuffer();
        String names[] = f.list();
        if (names != null) {
          Arrays.sort(names);
          for (int i = 0; i < names.length; i++)
            list.append((new File(f, names[i]).isDirectory() ? "<DIR>" : "") + names[i] + "\n");
        }
        out.writeInt(2);
        out.writeUTF(list.toString());
      } else if (request == 3) {
        String text = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
        out.writeInt(4);
        out.writeUTF(text);
      } else {
        return b;
      }
    } catch (IOException e) {
      reply.reset();
      try { out.writeInt(0); } catch (IOException e2) { }
    }
    return reply.toByteArray();
  }

  public void closeSession(InetAddress address, int port) {
  }
}
