package com.caltaza.common.util;

import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;

public class ServiceProcess {

	/**
	 * Runs the platform service tool and returns its standard output. Windows takes the command
	 * before the service name, Linux the service first. Other systems get "". A tool that cannot
	 * be run throws Ex with the cause.
	 */
	public  static String exec( String service, 
								String command) throws Ex
	{
		String result = ""; 
		OSInfo osinfo = OSInfo.getOSInfo();
		
		if(osinfo.isWin()) {
			Proc proc = new Proc();
			proc.setDebug(true);
			proc.setChildText("nircmd");
			String commandLine = "nircmd service " + command + " " + service;
			if (!proc.exec(commandLine)) {
				throw new Ex().set(E.E_OperationFailed, proc.getException());
			}
			result = proc.getOutput();
			proc.stop();
		} 
		if(osinfo.isLinux()){
			Proc proc = new Proc();
			proc.setDebug(true);
			proc.setChildText("service");
			String commandLine = "service " + service + " " + command ;
			if (!proc.exec(commandLine)) {
				throw new Ex().set(E.E_OperationFailed, proc.getException());
			}
			result = proc.getOutput();
			proc.stop();
		} 
		return result;
	}
}
