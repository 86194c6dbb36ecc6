/*
 * Applet that browses a SAS server's directories through one SNMP session and edits the files
 * there. init builds four grid rows: the current path, column headings, the directory list beside
 * the file list and debug area, then a button row. It then creates the SasClientFunction and lists
 * the folder holding the applet's page. action sends button clicks and directory picks to that
 * SasClientFunction or to one of three dialogs that share it through their sframe field. destroy
 * stops the SNMP API and closes its sessions.
 */
import Snmp.SnmpSession;
import advent.mibBrowser.ButtonPanel;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.Enumeration;

public class AdventSasDemo extends Applet {

	TextArea  resultArea;
	/**
	 * currentDir shows the listed path; SasClientFunction builds navigation and refresh paths from
	 * it and rewrites it after each successful listing.
	 */
	TextField host, community, setvalue, currentDir; 
	/**
	 * listDir holds subdirectory names, led by a ".." entry when going up is allowed; childList
	 * holds plain file names.
	 */
	java.awt.List varbindList, childList, listDir;
	CreateDirDialog dirDialog; 
	SaveFileDialog saveDialog; 
	AppendFileDialog appendDialog; 
	String htmlDir; 
	SasClientFunction scFrame;

	Font font        = new Font("Helvetica", Font.PLAIN, 12);
	Font fontb       = new Font("Helvetica", Font.BOLD, 12);
	Font fontc       = new Font("Courier", Font.PLAIN, 12);

	public void init() {

		this.setFont(font);
		this.setBackground(Color.lightGray);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gb); 

		//--------------------
		// First Row
		//--------------------   
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.insets=new Insets(0,0,3,0); 
		gbc.gridwidth=1;
		  Label label = new Label("Current Directory");
		  label.setFont(fontb);
		  gb.setConstraints(label,gbc);
		  add(label);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		  currentDir  = new TextField(); 
		  currentDir.setEditable(false);
		  gb.setConstraints(currentDir,gbc);
		  add(currentDir);


		//--------------------
		// Second Row
		//--------------------   
		gbc.gridwidth=1;
		  label = new Label("Directories");
		  label.setFont(fontb);
		  gb.setConstraints(label,gbc);
		  add(label);

		gbc.gridwidth=1;
		  label = new Label("Files");
		  label.setFont(fontb);
		  gb.setConstraints(label,gbc);
		  add(label);

		gbc.gridwidth=GridBagConstraints.REMAINDER;
		  label = new Label("Debug Messages");
		  label.setFont(fontb);
		  gb.setConstraints(label,gbc);
		  add(label);


		//--------------------
		// Third Row
		//--------------------   
		   gbc.weighty = 1.0;
		  // These values stay in gbc for resultArea too, so both lists and the text area span 12
		  // grid rows and share all extra height.
		  gbc.gridheight = 12;
		    gbc.gridwidth = 1; 
			listDir = new java.awt.List(12,false);
			  listDir.setFont(fontb);
		      listDir.setBackground(Color.lightGray);
			  gb.setConstraints(listDir,gbc);
			  add(listDir);

		  gbc.weighty = 1.0;
		  gbc.gridheight = 12;
		    gbc.gridwidth = 1; 
			childList = new java.awt.List(12,false);
			  childList.setFont(fontb);
		      childList.setBackground(Color.lightGray);
			  gb.setConstraints(childList,gbc);
			  add(childList);     

          gbc.gridwidth = GridBagConstraints.REMAINDER;
			resultArea = new TextArea("\n",21, 50); 
				gb.setConstraints(resultArea,gbc);
				resultArea.setFont(fontc); 
				add(resultArea);    
				resultArea.setEditable(false); 
          

		//--------------------
		// Fourth Row
		//--------------------
		  gbc.weighty = 0.0;
		  // Resetting height and vertical weight keeps the buttons at their preferred height;
		  // gridwidth is still REMAINDER, so the panel spans the full width.
		  gbc.gridheight = 1; 
			String[] LIST = {"CreateDir","DeleteDir","SaveFile","AppendFile","DeleteFile"};
			ButtonPanel bp      = new ButtonPanel(LIST);
			  bp.setFont(fontb);
			  gb.setConstraints(bp,gbc);
			  add(bp); 

		scFrame = new SasClientFunction(this);
         
		// Example: "/demo/sas/page.html" gives "/demo/sas/". currentDir and both lists must
		// already exist here, because listFiles fills them.
		htmlDir = getPrevDir(getDocumentBase().getFile());
		scFrame.listFiles(htmlDir);

		dirDialog = new CreateDirDialog(
				     "Create Directory", 
				     true, 
					 "Enter Directory Name", 
					 "",30);
		// The dialogs take no client in their constructors, so sframe is set here before any of
		// them can be shown.
		dirDialog.sframe = scFrame;

		saveDialog = new SaveFileDialog(); 
		saveDialog.sframe = scFrame; 

		appendDialog = new AppendFileDialog(); 
		appendDialog.sframe = scFrame; 
  
	}


	/**
	 * AWT 1.0 handler: for a button arg is its label, for a List it is the chosen item; every
	 * event is reported as handled.
	 */
	public boolean action(Event e, Object arg) {

		if (e.target instanceof Button) {
			if (arg.equals("Get File")) {
				scFrame.getFile(); 
			} else if (arg.equals("SaveFile")) {
				saveDialog.show();
			} else if (arg.equals("AppendFile")) {
				appendDialog.show();

			} else if (arg.equals("DeleteFile")) {
				// getSelectedItem gives null when no file is selected, and deleteFile reports that
				// in the debug area.
				scFrame.deleteFile(childList.getSelectedItem());

			} else if (arg.equals("CreateDir")) {
			    dirDialog.show();
			} else if (arg.equals("DeleteDir")) {
			    scFrame.deleteDir();

			} else if (arg.equals("Clear")) {
				resultArea.setText("");
			} else if (arg.equals("ListDir")) {
				scFrame.listFiles();
			} 
			else {System.err.println("Where did this come from: Button: "+arg); }
		} else if (e.target.equals(listDir)) {
			scFrame.downTree((String)arg); 
		} 


		return true;
	}


	public void start() {}

    String getPrevDir(String currDir) {
		// check if the string ends with "/"
		if (currDir.endsWith("/")) {
			currDir = currDir.substring(0, currDir.length()-1);
		}

        // Example: "/a/b/" is trimmed to "/a/b" and yields "/a/"; a path with no slash gives
        // lastIndexOf -1 and an empty result.
        return currDir.substring(0, currDir.lastIndexOf("/")+1);
    }



	public void stop() {}
	public void destroy() {

		System.err.println("Destroying All MIB Browser Threads");
		// scFrame is null if init stopped before creating it.
		if (scFrame == null) return;
		scFrame.api.stop();

		Enumeration keys = scFrame.api.sessionList.elements();
		while ( keys.hasMoreElements()) { 
			((SnmpSession)(keys.nextElement())).close();
		}
	}

    public String getAppletInfo() {
        return "SAS Demo from Example Systems, Version 1.2"; 
        }
}
