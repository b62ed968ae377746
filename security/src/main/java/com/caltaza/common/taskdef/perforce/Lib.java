package com.caltaza.common.taskdef.perforce;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Used with the special lib directory in the root of a project
 * 
 * 
 */
public class Lib extends Task {

	protected File file = null;

	/**
	 * @param file the file to set
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * @return the file
	 */
	public File getFile() {
		return file;
	}

	/**
	 * @exception BuildException on error
	 */
	public void execute() throws BuildException {
		if (file != null) {
			if (!file.exists()) {
				final String message = "Warning: Could not find file "
						+ file.getAbsolutePath();

				log(message);
			}
		}

	}
}
