/*
 * Builds the main window with three tabs: Security for the MAP home and JCE directories and the
 * policy file, Classpath for a classpath component rooted at maphome, and Make for the vbj
 * directory, the osagent start button, registrator and map options and the tool script buttons.
 * Each action gets this frame and reads its package-visible fields only when fired, so these
 * fields are the state shared between the frame and the actions. Because the constructor assigns
 * cp and policyPath before showing the window, they are set before any button can be clicked.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

class mapstarter extends JFrame {
	/**
	 * Set while the Classpath tab is built; the make actions read its classpath and table cell
	 * when clicked.
	 */
	classpath cp;
	JButton makeRegistratorButton = new JButton();
	JButton makeMapButton = new JButton();
	JButton makeKeyToolButton = new JButton();
	JButton makePolicyToolButton = new JButton();
	JCheckBox regDebugCheck = new JCheckBox("Debug");
	JCheckBox mapDebugCheck = new JCheckBox("Debug");
	/**
	 * Created in the constructor; MakeMapAction reads it to decide whether to add the -f flag.
	 */
	JCheckBox filename;
	JTextField registratorOptionField = new JTextField(10);
	JTextField mapOptionField = new JTextField(10);
	OptionPanel vbjPanel=new OptionPanel(this,"Visibroker bin directory:", false, true);
	OptionPanel mapPanel=new OptionPanel(this,"MAP home directory:",false, true);    
	OptionPanel jcePanel=new OptionPanel(this,"JCE directory:", false,true);	
	/**
	 * Set in the constructor from user.home, for example /home/u gives /home/u/.java.policy; read
	 * by the create and view actions.
	 */
	String policyPath;
	/**
	 * The working directory at launch; it seeds mapPanel, the start folder of every save dialog
	 * and the classpath component.
	 */
	String maphome=System.getProperties().getProperty("user.dir");

	/**
	 * For example C:\map\lib becomes C:/map/lib.
	 */
	String patch(String path){
	    // turn backslashes into forward slashes for the file:// URL
	    return path.replace('\\','/');
	}    
 
	mapstarter() {
		super("MAP Starter");
		
		mapPanel.setText(maphome);
		
		new OptionPanel(this,"SSL jar file:", true,true);
	
		new OptionPanel(this,"User home directory:", false,true);

		// policy file
		JPanel polPanel = new JPanel(new FlowLayout());
		polPanel.setBorder(
			BorderFactory.createTitledBorder("Java policy file:"));
		polPanel.add(
		    new JLabel(policyPath=
                           System.getProperty("user.home", "")+
                           File.separator+
                           ".java.policy"));
		// Both buttons act on the path just stored in policyPath.
		polPanel.add(new JButton(new CreatePolicyAction(this,"Create")));
		polPanel.add(new JButton(new ViewPolicyAction(this,"View")));

		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		Box opPanel=new Box(BoxLayout.Y_AXIS);
		opPanel.add(mapPanel);
		opPanel.add(jcePanel);

		JPanel p=new JPanel(new BorderLayout());
		p.add("South", polPanel);
		p.add(opPanel);

		makeRegistratorButton.setAction(
		    new MakeRegistratorAction(this,"Make registrator batch file..."));
		makeMapButton.setAction(new MakeMapAction(this,"Make M.A.P. batch file..."));
		makePolicyToolButton.setAction(new MakePolicyToolAction(this,"Make PolicyTool batch file...") );
		makeKeyToolButton.setAction(
		    new MakeKeyToolAction(this,"Make KeyTool batch file..."));

		Box createPane = new Box(BoxLayout.Y_AXIS);
		createPane.add(vbjPanel);
		// The start button is added to the vbj panel itself, beside its directory field.
		vbjPanel.add(new JButton(new StartAction(vbjPanel,new DestroyAction("Stop osagent",null),"Start osagent",null)));

		JPanel panel0 = new JPanel(new BorderLayout());
		panel0.setBorder(
			BorderFactory.createTitledBorder("Registrator options:"));
		JPanel panel = new JPanel();
		panel.add(new JLabel("Region name (required):", SwingConstants.RIGHT));
		panel.add(registratorOptionField);
		panel0.add(panel);
		panel0.add("East", regDebugCheck);
		panel0.add("South", makeRegistratorButton);
		createPane.add(panel0);

		panel0 = new JPanel(new BorderLayout());
		panel0.setBorder(
			BorderFactory.createTitledBorder("M.A.P. options:"));
		panel = new JPanel();
		panel.add(filename=new JCheckBox());
		    filename.setAction(
			new FilenameToggleAction(this,"Filename (default is attrib.txt):"));
		// Starts disabled to match the unchecked box, because FilenameToggleAction changes it only
		// when the box is clicked.
		mapOptionField.setEnabled(false);
		panel.add(mapOptionField);
		panel0.add(panel);
		panel0.add("East", mapDebugCheck);
		panel0.add("South", makeMapButton);
		createPane.add(panel0);
 
		panel0 = new JPanel(new GridLayout(1, 2));
		panel0.setBorder(BorderFactory.createTitledBorder("Tools:"));
		panel0.add(makeKeyToolButton);
		panel0.add(makePolicyToolButton);
		createPane.add(panel0);
  
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.add("Security", p);
		tabbedPane.add(
		    "Classpath", cp=new classpath(maphome));
		// Passes the same vbj panel to cp, so both tabs use one directory value.
		cp.vbjPanel=vbjPanel;
		tabbedPane.add("Make", createPane);

		this.getContentPane().add(tabbedPane);
		// pack sizes the frame to its contents before it is made visible.
		pack();
		setVisible(true);
	}

	/**
	 * Returns bat when os.name contains Windows and sh for any other name, such as Linux.
	 */
	String getSystemExtension(){
	    return System.getProperties().getProperty("os.name").
		indexOf("Windows")!=-1?"bat":"sh";
	}


		
	/**
	 * The constructor builds and shows the frame, so main only needs to create it.
	 */
	public static void main(String args[]) {
		new mapstarter();
	}
}
