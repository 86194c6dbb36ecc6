package advent.sas;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/****************************************************************
 *
 * Class for creating a SAServer socket.
 * 
 * It creates ports and waits for a connection
 * from a Java applet client.
 *
 * Creates a new SASession for each connection.
 *
 * Takes arguments:
 * [-D] [-p port] [-d applet_directory] [-webserver_root directory]
 * [-restrict_sockets] [-no_file_output]
 * [-server_client class] [-session_client class]
 *
 * Default: -p  0   --> lets socket get any port and saves port
 *                      to SASocketPort file in applet_directory.
 * Default: -d ""   --> directory where applet starts up at
 *                      (usually same directory server started in).
 *
 ****************************************************************/


public class SAServer
{
  // register a serverClient to be passed
  // Snmp pdus if it wants to.
  // The pdus are sent to it for a return value
  public static SAServerClient serverClient=null;
  // If a response session is required then it is done by the
  // client - stored here.
  public static Class sessionClientClass=null;

  /**
   * Parses the options, loads the optional hook classes, opens the server socket, saves its port
   * to a file, then starts one SASession per accepted connection, forever.
   */
  public static void main(String args[])
  {
    String Port_str=null;
    int port=0;
    String dir="";
    boolean DEBUG=false;
    int NO_FILE_OUTPUT=0;
    boolean RESTRICT_SOCKETS=false;
    String webserverRoot="";

    String usage = "SAServer [-D] [-p port] [-d applet_directory] "+
      "[-webserver_root directory] [-restrict_sockets] [-no_file_output] "+
      "[-server_client class] [-session_client class]";
    String args_arr[] = { "-D", "-p", "-d", "-webserver_root",
                          "-restrict_sockets", "-no_file_output",
                          "-server_client", "-session_client"
    };
    // Entries line up with args_arr by index. Flags start as "None" and are tested against "Set";
    // value options stay null when not given.
    String vals[] = {"None", null, null, null, "None", "None", null, null};

    // Grab the arguments
    ParseOptions cmdLine = new ParseOptions(args, args_arr, vals, usage);

    // Check if there are anymore args on the cmd line
    if (cmdLine.remArgs.length > 0)
      cmdLine.usage_error();

    if (vals[0].equals("Set")) DEBUG=true;
    if (vals[1] != null)
      Port_str = vals[1];
    if (vals[2] != null)
      dir = vals[2];
    if (vals[3] != null)
      webserverRoot = vals[3];
    if (vals[4].equals("Set")) RESTRICT_SOCKETS=true;
    if (vals[5].equals("Set")) NO_FILE_OUTPUT=1;
    // Command is for a Server side socket client
    if (vals[6] != null)
    {
      String serverClientClassStr=vals[6];
      // Now try and instantiate the class
      try
      {
        // newInstance needs a public no-argument constructor; any failure exits through the catch
        // below.
        Object o = Class.forName(serverClientClassStr).newInstance();
        if (o == null)
        {
          System.err.println("Unable to instantiate class: "+serverClientClassStr);
          System.exit(1);
        }
        else
        {
          if (!(o instanceof SAServerClient))
          {
            System.err.println("Specified class does not implement SAServerClient: "+serverClientClassStr);
            System.exit(1);
          }
          else
          {
            serverClient = (SAServerClient)o;
          }
        }
      }
      catch (Exception e)
      {
        System.err.println("Error instantiating object: "+serverClientClassStr+" "+
          e);
        System.exit(1);
      }
    }
    // Command is for an Applet side socket
    if (vals[7] != null)
    {
      String sessionClientClassStr=vals[7];
      // Now try and load the class
      try
      {
        // Only loaded here, not instantiated.
        sessionClientClass=Class.forName(sessionClientClassStr);
      }
      catch (Exception e)
      {
        System.err.println("Error getting class: "+sessionClientClassStr+" "+
          e);
        System.exit(1);
      }
    }

    ServerSocket sock=null;

    // Grab the Port#
    if (Port_str != null)
      try { port = Integer.parseInt(Port_str); }
      catch (NumberFormatException e)
      { error("Invalid port"); }

    if (DEBUG) System.out.println("Starting SAServer on port: "+port);

    // Call the init method in the SAServerClient if seen
    if (serverClient!=null)
    {
      // Called once, before the server socket is opened, with the same directories passed on the
      // command line.
      serverClient.init(dir, webserverRoot);
    }
    try { 
      // Port 0 lets the system choose a free port; the actual port is read back from getLocalPort
      // below.
      sock = new ServerSocket(port, 300); // backlog of 300 connections
    }
    catch (IOException e) {
      System.err.println("\nServer timed out!");
      System.exit(-1);
    }

    // Note - port 0 means any socket can be assigned

    // Need to write out port number for applet to read on startup
    // so find out what port we were assigned.

    String fname="SASocketPort";
    // Without -d the file is written to the current working directory.
    if (!dir.equals("")) fname = new String(dir+"/"+fname);

    if (DEBUG) System.out.println("Saving Port number to file: "+fname);

    // Ensure the file can be written to
    File lock = new File(fname);
    if (lock.exists())
      if (!lock.canWrite())
        error("Cannot open file for writing: SASocketPort");

    try {
      FileOutputStream fos = new FileOutputStream(lock);
      DataOutputStream portStream = new DataOutputStream(fos);
      // Written with writeUTF, so readers must use readUTF. For example, port 4001 is stored as a
      // two-byte length followed by "4001".
      portStream.writeUTF(String.valueOf(sock.getLocalPort()));
      // DataOutputStream adds no buffering, so closing the file stream loses nothing.
      fos.close();
    } catch (IOException e) {
      error("Cannot write to: SASocketPort");
    }

    System.out.println("SAServer Started on port: "+
                           String.valueOf(sock.getLocalPort()));

    // Now sit in loop waiting for clients.
    while (true)
    {
      try {
        Socket s = sock.accept(); 
        // Call the init method in the SAServerClient if seen
        if (serverClient!=null)
          serverClient.initSession(s.getInetAddress(), s.getPort());

        SASession c = new SASession(s);
        c.DEBUG=DEBUG;
        // With -no_file_output the session keeps its own default dir.
        if (NO_FILE_OUTPUT==0) c.dir=dir;
        c.RESTRICT_SOCKETS=RESTRICT_SOCKETS;
        c.start();
      }
      catch (IOException e) {
        // A failed accept is only logged; the server keeps listening.
        System.out.println("Error - "+e.toString());
      }
    }
  }

  static void error(String msg)
    {
	System.err.println(msg);
	System.exit(1);
    }

}
