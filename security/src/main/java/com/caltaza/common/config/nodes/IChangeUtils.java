/*
 * Holds runtime tuning values (GC interval, recover, system meantime, restart time, CPU and memory
 * thresholds, a virusscan string) plus the SNMP and syslog client lists. Numeric setters parse
 * text through BasicNode. A null argument gives that setter's default, and bad text raises
 * E_InvalidFormat.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;

/**
 * IChangeUtils节点
 *
 */
public class IChangeUtils extends BasicNode {

	public IChangeUtils(){
		// These defaults match what the setters use for null. cpuUse and memUse are not set here,
		// so they stay 0 until their setters run, even though those setters default to 80.
		this.gcInterval = 40;
		this.recover = 30;
		this.systemMeantime = 300;	
		restartTime="";
	}


	public int getMemUse() {
		return memUse;
	}
	public void setMemUse(String memUse) throws Ex {
		try{
			this.memUse = getInt(memUse, 80);
		}catch(Ex e){
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	public int getCpuUse() {
		return cpuUse;
	}
	public void setCpuUse(String cpuUse) throws Ex {
		try{
			this.cpuUse = getInt(cpuUse, 80);
		}catch(Ex e){
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	
	public String getVirusscan() {
		return virusscan;
	}

	public void setVirusscan(String virusscan) {
		this.virusscan = virusscan;
	}

	public int getGcInterval(){
		return this.gcInterval;
	}
	public void setGcInterval(String gcInterval) throws Ex{
		try{
			this.gcInterval = getInt(gcInterval, 40);
		}catch(Ex e){
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	public int getRecover(){
		return this.recover;
	}
	public void setRecover(String recover) throws Ex{
		try{
			this.recover = getInt(recover, 30);
		}catch(Ex e){
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	public int getSystemMeantime(){
		return this.systemMeantime;
	}
	public void setSystemMeantime(String systemMeantime) throws Ex{
		try{
			this.systemMeantime = getInt(systemMeantime, 300);
		}catch(Ex e){
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	public String getRestartTime(){
		return this.restartTime;
	}

	public void setRestartTime(String restartTime){
		this.restartTime=restartTime;
	}

	/*
	 * get the SnmpClient set
	 */
	public HostPort[] getSnmpClientSet() {
		// This returns a new array of the stored clients, in hash order.
		return (HostPort[])snmpclientset.values().toArray(new HostPort[0]);
	}
	/*
	 * set the SnmpClient to set
	 */
	public void setSnmpClientSet(HostPort snmpClient){
		// The HostPort serves as both key and value. Because HostPort equality ignores the host's
		// case and includes the port, adding "Host:161" after "host:161" keeps one entry, now
		// holding the newer object.
		snmpclientset.put(snmpClient, snmpClient); 
	}
	
	/*
	 * get the SysLogClient set
	 */
	public HostPort[] getSysLogClientSet() {
		return (HostPort[])syslogclientset.values().toArray(new HostPort[0]);
	}
	/*
	 * set the SysLogClient to set
	 */
	public void setSysLogClientSet(HostPort sysLogClient){
		syslogclientset.put(sysLogClient, sysLogClient); 
	}
	
	private int gcInterval;
	private int recover;
	private int systemMeantime;	
	private String restartTime;
	private Map snmpclientset    = new HashMap();
	private Map syslogclientset    = new HashMap();
	private int cpuUse;
	private int memUse;
	private String virusscan;
}
