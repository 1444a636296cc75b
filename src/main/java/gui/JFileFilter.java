package gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show directories and the files whose extension was added with addType.
 */
public class JFileFilter extends FileFilter {

	private List<String> types = new ArrayList<String>();
	private String description;

	public void addType(String type) {
		types.add(type);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean accept(File f) {
		if(f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 && types.contains(name.substring(dot + 1));
	}

	public String getDescription() {
		return description;
	}
}
