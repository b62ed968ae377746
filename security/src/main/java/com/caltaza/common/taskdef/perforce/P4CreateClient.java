/*
 * Creates a Perforce client by building a client-spec text and feeding it to "p4 client -i" as
 * input, logging each output line. setClient must be called before execute, because it also
 * derives the local half of the view mapping.
 */
package com.caltaza.common.taskdef.perforce;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.optional.perforce.P4Base;
import org.apache.tools.ant.taskdefs.optional.perforce.P4Handler;
import org.apache.tools.ant.taskdefs.optional.perforce.P4HandlerAdapter;

/**
 * Task definition to create a client in perforce
 * 
 */
public class P4CreateClient extends P4Base {

	private String p4ClientName;
	private String p4DepotView;
	private String p4LocalView;
	public static final String Str_NewLine = "\n";

	public void setClient(String P4Client) {
		super.setClient(P4Client);
		this.p4ClientName = P4Client;

		// Maps the whole client workspace; for example, client "abc" gives "//abc/...".
		p4LocalView = "//" + p4ClientName + "/...";
	}

	public void setView(String view) {
		p4DepotView = view;
	}

	public void execute() throws BuildException {
		P4Handler handler = new P4HandlerAdapter() {
			public void process(String line) {
				log(line);
			}
		};
		// The spec text becomes the standard input of the p4 command.
		handler.setOutput(getClientSpec());

		execP4Command("client -i", handler);
	}

	public static void main(String[] args) {
	}

	public String getClientSpec() throws BuildException {
		String strPtree = "##p4 client spec for ptree ##" + Str_NewLine+Str_NewLine;
		strPtree += "Client: " + p4ClientName + Str_NewLine+Str_NewLine;
		strPtree += "Owner: " + System.getProperty("user.name")+Str_NewLine
				+Str_NewLine;
		// Root is the project base directory plus a ptree subdirectory, joined with a backslash.
		strPtree += "Root: " + project.getBaseDir().getAbsolutePath()
				+ "\\" + "ptree"+Str_NewLine+Str_NewLine;
		strPtree += "Options:\tnoallwrite noclobber compress unlocked nomodtime rmdir"+Str_NewLine
				+Str_NewLine;
		strPtree += "LineEnd:\tlocal"+Str_NewLine+Str_NewLine;
		strPtree += "View:" +Str_NewLine;
		// A single view line maps the depot path from setView onto the client's local path.
		strPtree += "\t" + p4DepotView + " " + p4LocalView+Str_NewLine;
		return strPtree;
	}
}
