/*
 * Deletes a changelist by running "p4 -s change -d" with the given change number and logging each
 * line of output.
 */
package com.caltaza.common.taskdef.perforce;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.optional.perforce.P4Base;
import org.apache.tools.ant.taskdefs.optional.perforce.P4Handler;
import org.apache.tools.ant.taskdefs.optional.perforce.P4HandlerAdapter;

/**
 * Task definition to remove a change list in perforce
 * 
 * 
 */

public class P4RemoveChange extends P4Base {
	public String change = null;

	public void setChange(String change) {
		this.change = change;
	}

	public void execute() throws BuildException {
		P4Handler handler = new P4HandlerAdapter() {
			public void process(String line) {
				log(line);
			}
		};

		if (change != null) {
			// Without a change, P4CmdOpts keeps whatever P4Base holds from its cmdopts attribute.
			P4CmdOpts = "-d " + change;
		}
		execP4Command("-s change " + P4CmdOpts, handler);
	}
}
