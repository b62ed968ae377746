/*
 * Deletes a Perforce client by name through "p4 -s client -d". SimpleP4OutputHandler handles the
 * tagged output that -s produces.
 */
package com.caltaza.common.taskdef.perforce;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.optional.perforce.P4Base;
import org.apache.tools.ant.taskdefs.optional.perforce.SimpleP4OutputHandler;

/**
 * Task definition to remove a client in perforce
 * 
 * 
 */
public class P4RemoveClient extends P4Base {

	public String p4ClientName;

	public void setClient(String P4Client) {
		// Also hands the name to P4Base, which uses it as the client for the command.
		super.setClient(P4Client);
		this.p4ClientName = P4Client;
	}

	public void execute() throws BuildException {
		execP4Command("-s client -d " + this.p4ClientName,
				new SimpleP4OutputHandler(this));
	}

}
