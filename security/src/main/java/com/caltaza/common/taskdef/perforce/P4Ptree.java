package com.caltaza.common.taskdef.perforce;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.StreamPumper;
import org.apache.tools.ant.util.FileUtils;

/**
 * Task definition to create a ptree from a bunch of files in perforce
 * 
 * 
 */
public class P4Ptree extends Task {

	/**
	 * Files given as nested lib and ref elements, in declaration order.
	 */
	private Vector libs = new Vector();
	private Vector refs = new Vector();
	protected Vector libsets = new Vector();
	protected Vector refsets = new Vector();
	protected Hashtable fileCopyMap = new Hashtable();

	protected String P4Port = "p4.example:1666";
	protected String P4User = System.getProperty("user.name");
	private String productName = "";
	private String projectName = "";

	private String p4ClientRoot;
	private String p4ClientName;
	private String p4DepotView;
	private String p4LocalView;
	private String p4BasicCommand;

	public static final String Str_NewLine = "\n";

	/**
	 * Init ProductName and ProjectName from the project properties
	 */
	public void init() {
		super.init();
		String tmpprop;
		if ((tmpprop = project.getProperty("product.name")) != null) {
			setProduct(tmpprop);
		}
		if ((tmpprop = project.getProperty("project.name")) != null) {
			setProject(tmpprop);
		} else {
			setProject(project.getName());
		}
	}

	/**
	 * @param P4Port
	 *            P4PORT environment variable to be set for the perforce task
	 *            (Ex: p4.example:1666)
	 */
	public void setPort(String P4Port) {
		this.P4Port = P4Port;
	}

	/**
	 * @param P4User
	 *            user name to be used for perforce commands the perforce task
	 */
	public void setUser(String P4User) {
		this.P4User = P4User;
	}

	public void setProduct(String productName) {
		this.productName = productName;
	}

	public void setProject(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * @param lib
	 *            the file to be added to the vector of files to be added to
	 *            perforce
	 */
	public void addLib(Lib lib) {
		libs.add(lib);
	}

	/**
	 * @param ref
	 *            the file to be added to the vector of files to be added to
	 *            perforce
	 */
	public void addRef(Ref ref) {
		refs.add(ref);
	}

	/**
	 * @param set
	 *            the Libset to be added to the vector of files to be added to
	 *            perforce
	 */
	public void addLibset(LibSet set) {
		libsets.addElement(set);
	}

	/**
	 * @exception BuildException
	 *                on error
	 */
	public void execute() throws BuildException {
		// Generate client root
		p4ClientRoot = project.getBaseDir().getAbsolutePath() + "\\" + "ptree";
		p4ClientName = System.getProperty("user.name") + ".";
		p4ClientName += productName + ".";
		p4ClientName += projectName + ".";
		p4ClientName += "ptree";

		p4DepotView = "//depot/main/ptree/" + productName + "/" + projectName
				+ "/...";
		p4LocalView = "//" + p4ClientName + "/...";
		p4BasicCommand = "p4 -p " + P4Port + " -u " + P4User + " -c " + p4ClientName + " ";
		// Order matters. The client must exist before sync. Files must be opened for edit before
		// copy writes over them, because noallwrite leaves synced files read-only. Unchanged files
		// are reverted before submit so that only real changes go in. The client is deleted last.
		createClient();
		sync();
		edit();
		copy();
		revertUnchangedFiles();
		submit();
		deleteClient();

	}

	public void createClient() throws BuildException {
		try {
			// The spec goes into a temp file and is fed through a generated .bat, because
			// Runtime.exec does not interpret "<" redirection.
			File p4TreeFile = File.createTempFile("p4ptree", "p4create");
			p4TreeFile.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(p4TreeFile);
			String strPtree = "##p4 client spec for ptree ##" + Str_NewLine+Str_NewLine;
			strPtree += "Client: " + p4ClientName + Str_NewLine+Str_NewLine;
			strPtree += "Owner: " + System.getProperty("user.name")+Str_NewLine
					+Str_NewLine;
			strPtree += "Root: " + p4ClientRoot + Str_NewLine+Str_NewLine;
			strPtree += "Options:\tnoallwrite noclobber compress unlocked nomodtime rmdir"+Str_NewLine
					+Str_NewLine;
			strPtree += "LineEnd:\tlocal"+Str_NewLine+Str_NewLine;
			strPtree += "View:" +Str_NewLine;
			strPtree += "\t" + p4DepotView + " " + p4LocalView + Str_NewLine;

			fos.write(strPtree.getBytes());
			fos.close();

			String strExe = p4BasicCommand + "client -i < " + p4TreeFile;
			File p4ExeFile = new File(p4TreeFile + ".bat");
			p4ExeFile.deleteOnExit();
			p4ExeFile.createNewFile();
			FileOutputStream exeFos = new FileOutputStream(p4ExeFile);
			exeFos.write(strExe.getBytes());
			exeFos.close();

			Runtime run = Runtime.getRuntime();
			processInfo("create client", run.exec(p4ExeFile.getAbsolutePath()));
		} catch (IOException ioe) {
			throw new BuildException(ioe);
		}
	}

	public void sync() throws BuildException {
		try {
			Runtime run = Runtime.getRuntime();
			processInfo("sync", run.exec(p4BasicCommand + "sync"));
		} catch (IOException ioe) {
			throw new BuildException(ioe);
		}
	}

	public void edit() throws BuildException {
		try {
			Runtime run = Runtime.getRuntime();
			processInfo("open for edit", run.exec(p4BasicCommand + "edit "
					+ p4DepotView));
		} catch (IOException ioe) {
			throw new BuildException(ioe);
		}
	}

	public void revertUnchangedFiles() throws BuildException {
		try {
			Runtime run = Runtime.getRuntime();
			File p4RevertFile = File.createTempFile("p4revert", ".bat");
			p4RevertFile.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(p4RevertFile);
			// "diff -sr" lists opened files whose content did not change, and "-x -" makes revert
			// read that list from stdin; the pipe needs a shell, hence the batch file.
			String strRevertFile = p4BasicCommand + "diff -sr | "
					+ p4BasicCommand + "-x - revert";
			fos.write(strRevertFile.getBytes());
			fos.close();
			processInfo("revert unchanged files", run.exec(p4RevertFile
					.getAbsolutePath()));
		} catch (IOException ioe) {
			throw new BuildException(ioe);
		}
	}

	public void submit() throws BuildException {
		log("into submit");
		try {
			Runtime run = Runtime.getRuntime();
			// With -d the description is given, so submit does not open an editor for it.
			processInfo("submit", run.exec(p4BasicCommand + "submit -d " + p4ClientName));
		} catch (IOException ioe) {
			throw new BuildException(ioe);
		}
	}

	public void deleteClient() throws BuildException {
		try {
			Runtime run = Runtime.getRuntime();
			processInfo("submit", run
					.exec(p4BasicCommand + "client -d " + p4ClientName));
		} catch (IOException ioe) {
			throw new BuildException(ioe);
		}
	}

	public void copy() throws BuildException {
		// Lib files and the files of the lib sets go to ptree\lib, Ref files to ptree\ref, under
		// their bare file names, overwriting the synced copies; of two sources with the same name,
		// the later one wins. Each copy is opened for add, so a file new to the depot is submitted
		// too (p4 refuses to add one that is already there).
		File srcLib;
		Lib lib;
		File srcRef;
		Ref ref;
		File destLib;
		File destRef;
		try {
			Runtime run = Runtime.getRuntime();
			FileUtils fileUtils = FileUtils.newFileUtils();
			for (int i = 0; i < libs.size(); i++) {
				lib = (Lib) libs.get(i);
				srcLib = lib.getFile();
				destLib = new File(p4ClientRoot + "\\lib", srcLib.getName());
				fileUtils.copyFile(srcLib.getAbsolutePath(), destLib
						.getAbsolutePath(),// target
						// file name
						null,// filter reader
						true);// overwrite
				log("Copying " + srcLib.getAbsolutePath() + " file" + " to "
						+ destLib.getAbsolutePath());
				processInfo("open for add", run.exec(p4BasicCommand + "add "
						+ destLib.getAbsolutePath()));
			}

			for (int i = 0; i < libsets.size(); i++) {
				DirectoryScanner ds = ((LibSet) libsets.get(i))
						.getDirectoryScanner(getProject());
				String[] files = ds.getIncludedFiles();
				for (int j = 0; j < files.length; j++) {
					srcLib = new File(ds.getBasedir(), files[j]);
					destLib = new File(p4ClientRoot + "\\lib", srcLib.getName());
					fileUtils.copyFile(srcLib.getAbsolutePath(), destLib
							.getAbsolutePath(), null, true);
					log("Copying " + srcLib.getAbsolutePath() + " file" + " to "
							+ destLib.getAbsolutePath());
					processInfo("open for add", run.exec(p4BasicCommand + "add "
							+ destLib.getAbsolutePath()));
				}
			}

			for (int i = 0; i < refs.size(); i++) {
				ref = (Ref) refs.get(i);
				srcRef = ref.getFile();
				destRef = new File(p4ClientRoot + "\\ref", srcRef.getName());
				fileUtils.copyFile(srcRef.getAbsolutePath(), destRef
						.getAbsolutePath(),// target file name
						null,// filter reader
						true);// overwrite
				log("Copying " + srcRef.getAbsolutePath() + " file" + " to "
						+ destRef.getAbsolutePath());
				processInfo("open for add", run.exec(p4BasicCommand + "add "
						+ destRef.getAbsolutePath()));
			}
		} catch (IOException ioe) {
			throw new BuildException(ioe);
		}
	}

	/**
	 * Reads stdout to its end while a second thread drains stderr, so that neither pipe can fill
	 * and stop the command; then reads what stderr gave. Each byte is cast to a char, and each
	 * stream is logged under header only when it is non-empty.
	 */
	private void processInfo(String header, Process p) throws BuildException {
		// handle the command's std/err
		InputStream es = p.getErrorStream();
		InputStream is = p.getInputStream();
		ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		Thread errPump = new Thread(new StreamPumper(es, errBytes));
		errPump.start();
		// read the output
		String strInput = "";
		try {
			int i;
			while (is != null && (i = is.read()) != -1) {
				strInput += (char) i;
			}
			if (!strInput.equals(""))
				log("[output] " + header + ": " + strInput);
			strInput = "";
			errPump.join();
			es = new ByteArrayInputStream(errBytes.toByteArray());
			int c;
			while (es != null && (c = es.read()) != -1) {
				strInput += (char) c;
			}
			if (!strInput.equals(""))
				log("[error] " + header + ": " + strInput);
		} catch (IOException ioe) {
			throw new BuildException(ioe);
		} catch (InterruptedException ie) {
			throw new BuildException(ie);
		}
	}
}
