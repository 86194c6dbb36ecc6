/*
 * Client logic behind the applet. It opens one SNMP session and uses its sasclient to save,
 * append, delete and fetch files and to create, delete and list directories. Listing and fetching
 * send an int request code and a UTF string through clientCall. The reply is read back in the same
 * order: an int response code, then a UTF string. A listing rewrites the applet's listDir,
 * childList and currentDir, and later navigation and refreshes read currentDir, so that field
 * carries the shared state. Every server method checks that sasclient is non-null and catches
 * exceptions, printing them instead of throwing.
 */
import Snmp.MibModule;
import Snmp.SnmpAPI;
import Snmp.SnmpSession;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

public class SasClientFunction {

 TextArea text;
 Button   close; 
 /**
  * Back-reference used to reach the applet's lists, path field and debug area.
  */
 AdventSasDemo sasBrowser;
 Font     fontb; 
 Font     font; 
 String   advent = new String("EXAMPLE MIB Browser Help/Debug Output"); 
 MibModule currentModule;
 /**
  * Started in initSnmp and stopped by the applet's destroy, which also closes the sessions in its
  * sessionList.
  */
 SnmpAPI         api ;
 SnmpSession session;


 public SasClientFunction(AdventSasDemo client) {

     sasBrowser = client; 

    initSnmp(); 
 }


 void initSnmp() {
    api = new SnmpAPI();
    api.start();

    session = new SnmpSession(api);

    try {
       // A failed open is only printed, so construction still succeeds and later calls depend on
       // the sasclient checks.
       session.open(sasBrowser);
    } catch (Exception e) {
      System.out.println("Unable to open Session"); 
    }

 }


 /**
  * Example: currentDir "/a/b/" with "c" gives "/a/b/c/"; the ".." entry goes through getPrevDir
  * and gives "/a/".
  */
 void downTree(String dir) {
  String newDir;
  
       if (dir.equals(".."+File.separator)) 
           newDir = sasBrowser.getPrevDir(sasBrowser.currentDir.getText());
       else 
	   newDir = new String(sasBrowser.currentDir.getText()+dir+"/");

     // getPrevDir returns an empty string for a path with no slash.
     if (newDir.equals("")) {
	// an empty path stands for the root directory
	newDir = newDir+"/"; 
     }
  
  listFiles(newDir); 

 }


 void println (String msg) {
   sasBrowser.resultArea.appendText(msg+"\n");
 }


  Frame fra = new Frame("Choose the file you want to save in the Webserver"); 

 void saveFile(String text, String filename) { 
   try {
    byte[] b = new byte[text.length()];
     // The deprecated getBytes copies only the low 8 bits of each char, so each character becomes
     // exactly one byte.
     text.getBytes(0,text.length(), b, 0);
     // add the file to sas database
     if (session.sasclient != null) { 
       session.sasclient.saveFile(filename, b);
     }else { 
       System.out.println("not connected to sas");
     }
 

   }catch(Exception c) {
     System.out.println(c);
     c.printStackTrace();
   } 

}


 void appendFile(String text, String filename) { 
     byte[] b = new byte[text.length()]; 
  try {
     text.getBytes(0,text.length(), b, 0);
     // append to the file in sas database
     if (session.sasclient != null) { 
         session.sasclient.appendFile(filename, b);
     }else { 
       System.out.println("not connected to sas");
     }
  }catch(Exception c) {
     System.out.println(c);
     c.printStackTrace();
  }

 }

 void deleteFile(String selectedFile) { 
    if (selectedFile == null) {
	println("no file selected");
	return;
    } 
    try {
       // remove the file from sas database
       if (session.sasclient != null) { 
	   // Only the bare selected name is sent, without the currentDir prefix.
	   session.sasclient.deleteFile(selectedFile); 
       }else { 
	 System.out.println("not connected to sas");
       }
    }catch(Exception c) {
       System.out.println(c);
       c.printStackTrace();
    }
}


 void createDir(String newDir) { 
    try {
       // add the directory to sas database
       if (session.sasclient != null) { 
	    session.sasclient.createDir(newDir);  
	   // Relisting currentDir makes the new directory appear in listDir.
	   listFiles(sasBrowser.currentDir.getText());
       }else { 
	   println("not connected to SAS");
       }
    }catch(Exception c) {
	c.printStackTrace();
    }

 }

 void deleteDir() {  
   String selectedDir = sasBrowser.listDir.getSelectedItem(); 
   if (selectedDir == null) {
       println("No directory selected");
       return;  
   } 

    try {
       // remove the directory from sas database
       if (session.sasclient != null) { 
	   session.sasclient.deleteDir(selectedDir); 
	   listFiles(sasBrowser.currentDir.getText());
       }else { 
	 println("not connected to SAS");
       }
    }catch(Exception c) {
	c.printStackTrace();
    }
 }


  /**
   * Message codes: each request starts with the request code, and a reply is accepted only when it
   * starts with the matching response code.
   */
  static int LIST_DIR_REQ = 1; 
  static int LIST_DIR_RESP = 2; 
  static int GET_FILE_REQ = 3; 
  static int GET_FILE_RESP = 4; 


 void listFiles(String dir) {

     ByteArrayInputStream bais;
     ByteArrayOutputStream baos;
     DataInputStream dis;
     DataOutputStream dos;
     int response; 
     String files = null; 
     int index; 
     String reqDir;
     
     // The server receives only the text after "|", while the full string is kept in currentDir.
     // Example: "A:|/docs/" sends "/docs/".
     index = dir.indexOf("|");

     // the part after "|" is the path sent to the server
     if (index > 0) {
	 reqDir = dir.substring(index+1);
     } else {
	 reqDir = dir;
     }
  
     try {
	 baos = new ByteArrayOutputStream();
	 dos = new DataOutputStream(baos);
	 dos.writeInt(LIST_DIR_REQ);
	 dos.writeUTF(reqDir);
	
	 //  convert ByteArrayOutputStream to byte[]
	 byte[] inbuf = baos.toByteArray(); 

	 if (session.sasclient == null) { 
	    println("Not connected to SAS server");
	    return; 
	 }else { 
	     // send byte array to the server
	     byte[] outbuf = session.sasclient.clientCall(inbuf);

	     // wrap the byte[] reply in a DataInputStream
	     
	     bais = new ByteArrayInputStream(outbuf);
	     dis = new DataInputStream(bais);
	     
	     response = dis.readInt(); 
	     
	     // Any other response code leaves files null, which is reported below.
	     if (response == LIST_DIR_RESP) {
		 files = dis.readUTF();
	     } 
	 }
     }catch(Exception c) {
	 System.out.println(c);
	 c.printStackTrace();
     }
     if (files == null) {
	 println("Not able to list the directory");
	 return;
     }

  StringTokenizer st;
  st = new StringTokenizer(files, "\n"); 
  int numListItems = sasBrowser.childList.countItems(); 
  // Both lists are cleared before refilling so entries from the previous directory do not remain.
  if (numListItems > 0) {
     sasBrowser.childList.delItems(0,numListItems -1); 
  } 

  int numListDir = sasBrowser.listDir.countItems(); 
  if (numListDir > 0) {
    sasBrowser.listDir.delItems(0,numListDir -1); 
  } 
  boolean cannotGoBack = false; 

  // A four-character path with "|/" after its first character, such as "A:|/", is a top level, so
  // no ".." entry is added.
  if (dir.length() == 4 && dir.indexOf("|/") > 0) {
      cannotGoBack = true; 
  }
 
  if ( (! dir.equals("/") && ! dir.equals("\\")) && ! cannotGoBack) {
      sasBrowser.listDir.addItem(".."+ java.io.File.separator); 
  }

  while (st.hasMoreTokens()) {
      String token = st.nextToken(); 
      if (token.indexOf("<DIR>") < 0) {
	  sasBrowser.childList.addItem(token); 
      }else {
	  // Entries containing "<DIR>" are treated as directories, with the first five characters
	  // dropped. Example: "<DIR>docs" gives "docs".
	  String dirname  = token.substring("<DIR>".length());
	  sasBrowser.listDir.addItem(dirname); 
      } 
  }
  
  // The path is updated only after a successful listing, so a failed listing keeps the previous
  // path.
  sasBrowser.currentDir.setText(dir); 
   
 }

 void listFiles() { 
}


  void getFile() {

    // The server path is currentDir, then the platform separator, then the selected file name.
    String dir = new String(sasBrowser.currentDir.getText()+java.io.File.separator+
	    sasBrowser.childList.getSelectedItem()); 
    byte[] inbuf;
    byte[] outbuf; 
    ByteArrayOutputStream baos;   
    ByteArrayInputStream bais;
    FileOutputStream fos = null;
    DataOutputStream fdos = null; 
    DataInputStream dis; 
    DataOutputStream dos;
    int response; 
    String filecontent = null; 
    
       try {
	   
	   baos = new ByteArrayOutputStream();
	   dos = new DataOutputStream(baos);
	   dos.writeInt(GET_FILE_REQ);
	   dos.writeUTF(dir);
	   
	   //  convert ByteArrayOutputStream to byte[]
	   inbuf = baos.toByteArray(); 
	   
	   // send byte array to the server
	   if (session.sasclient == null) { 
	       println("not connected to sas");
	       return; 
	   }else { 
	       outbuf= session.sasclient.clientCall(inbuf);
	       
	       // wrap the byte[] reply in a DataInputStream
	       bais = new ByteArrayInputStream(outbuf);
	       dis = new DataInputStream(bais);
	       
	       // retrieve the response
	       response = dis.readInt();
	       
	       if (response != GET_FILE_RESP) { 
		   println("Not able to get the file");
		   return; 
	       }else { 
		   // get the file content 
		   filecontent = dis.readUTF(); 
	 
		   File baseDir = new File(".").getCanonicalFile();
		   // The copy is written to the working directory as the selected name plus ".sas". The
		   // canonical path must start inside that directory, so a name such as "../x" is refused.
		   File outFile = new File(baseDir, sasBrowser.childList.getSelectedItem()+".sas").getCanonicalFile();
		   if (!outFile.getPath().startsWith(baseDir.getPath() + File.separator)) {
		       println("Not able to get the file");
		       return;
		   }
		   fos = new FileOutputStream(outFile); 
		   fdos = new DataOutputStream(fos);
		   // writeBytes writes the low byte of each char of the content.
		   fdos.writeBytes(filecontent); 
		   
		   println("Successfully got the file");  
	       }
	       
	   }  
       }catch(Exception c) {
	   System.out.println(c);
	   c.printStackTrace();
       }finally {
	   // Closing fos releases the file even when writing fails; fdos only wraps it.
	   try { if (fos != null) fos.close(); } catch (Exception c) { }
       }
   
    }


}
