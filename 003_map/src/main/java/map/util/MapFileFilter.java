/*
 * A file-chooser filter that accepts every directory and any file whose last extension,
 * lowercased, is in the list. Optionally, the description lists the extensions.
 */
package map.util;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro dei file per estensione: accetta le cartelle e i file con una delle estensioni date.
 */
public class MapFileFilter extends FileFilter {
	/**
	 * Extensions are stored lowercase, so matching ignores case.
	 */
	Vector extensions = new Vector();
	String description = "";
	boolean listInDescription;

	public MapFileFilter() {
	}

	public MapFileFilter(String extension, String description) {
		addExtension(extension);
		setDescription(description);
	}

	public void addExtension(String extension) {
		extensions.addElement(extension.toLowerCase());
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtensionListInDescription(boolean b) {
		listInDescription = b;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		int i = name.lastIndexOf('.');
		// i > 0 rejects names such as ".pol" that begin with the dot. For "a.tar.pol", only "pol"
		// is checked.
		return i > 0 && extensions.contains(name.substring(i + 1));
	}

	public String getDescription() {
		if (!listInDescription)
			return description;
		// With description "Policy" and extensions pol and txt, this builds "Policy (*.pol,
		// *.txt)".
		String list = "";
		for (int i = 0; i < extensions.size(); i++)
			list += (i > 0 ? ", " : "") + "*." + extensions.elementAt(i);
		return description + " (" + list + ")";
	}
}
