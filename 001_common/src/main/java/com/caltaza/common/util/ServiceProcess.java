package com.caltaza.common.util;

import com.caltaza.common.exception.Ex;

public class ServiceProcess {

	/**
	 * Runs the platform service tool and returns its standard output. Windows takes the command
	 * before the service name, Linux the service first. Other systems get "".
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
			String pings = "nircmd service " + command + " " + service;
			proc.exec(pings);
			result = proc.getOutput();
			proc.stop();
		} 
		if(osinfo.isLinux()){
			Proc proc = new Proc();
			proc.setDebug(true);
			proc.setChildText("service");
			String pings = "service " + service + " " + command ;
			proc.exec(pings);
			result = proc.getOutput();
			proc.stop();
		} 
		return result;
	}
}
