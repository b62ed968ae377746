/*
 * Holds monitoring and maintenance settings parsed from attribute text, plus two sets of HostPort
 * clients. Most int setters go through BasicNode.getInt with a default used only for null text,
 * and turn a format error into a new ExConfig with E_InvalidFormat. setInterval and
 * setBackupdirdelete call Integer.parseInt directly instead, so null or bad text throws
 * NumberFormatException there.
 */
package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;

public class IChangeUtils extends BasicNode{
    private int interval = 40;
    private int  gcInterval = 40;
    private int  recover = 30;
    private int systemMeantime = 300;
    /**
     * Empty until set; the setter stores whatever it gets, including null.
     */
    private String restartTime = "";
    private Map snmpclientset = new HashMap();
    private Map syslogclientset = new HashMap();
    /**
     * cpuUse and memUse stay 0 until their setters run; the 80 in those setters applies only to
     * null text.
     */
    private int cpuUse;
    private int memUse;
    private String backupdir;
    private int backupdirdelete;
    private String virusscan;
    public int getInterval() {
        return interval;
    }
    public void setInterval(String interval) {
        // The NumberFormatException from parseInt is unchecked, so this setter needs no throws
        // clause.
        this.interval = Integer.parseInt(interval);
    }
	public int getMemUse() {
		return memUse;
	}
	public void setMemUse(String memUse) throws Ex {
        try
        {
		this.memUse = getInt(memUse, 80);
        }
        catch (Ex ex)
        {
            throw new ExConfig()
               .set(EConfig.E_InvalidFormat);
        }
	}
	public int getCpuUse() {
		return cpuUse;
	}
	public void setCpuUse(String cpuUse) throws Ex {
        try
        {
		this.cpuUse = getInt(cpuUse, 80);
        }
        catch (Ex ex)
        {
            throw new ExConfig()
               .set(EConfig.E_InvalidFormat);
        }
	}
    public String getVirusscan() {
        return virusscan;
    }
    public void setVirusscan(String virusscan) {
        this.virusscan = virusscan;
    }
    public int getGcInterval() {
        return gcInterval;
    }
    public void setGcInterval(String gcInterval) throws Ex {
        try
        {
        this.gcInterval = getInt(gcInterval, 40);
        }
        catch (Ex ex)
        {
            throw new ExConfig()
               .set(EConfig.E_InvalidFormat);
        }
    }
    public int getRecover() {
        return recover;
    }
    public void setRecover(String recover) throws Ex {
        try
        {
        this.recover = getInt(recover, 30);
        }
        catch (Ex ex)
        {
            throw new ExConfig()
               .set(EConfig.E_InvalidFormat);
        }
    }
    public int getSystemMeantime() {
        return systemMeantime;
    }
    public void setSystemMeantime(String systemMeantime) throws Ex {
        try
        {
        this.systemMeantime = getInt(systemMeantime, 300);
        }
        catch (Ex ex)
        {
            throw new ExConfig()
               .set(EConfig.E_InvalidFormat);
        }
    }
    public String getBackupdir() {
        // A null directory reads back as /data, so this never returns null, even before
        // setBackupdir.
        return backupdir == null?"/data":backupdir;
    }
    public void setBackupdir(String backupdir) {
        this.backupdir = backupdir;
    }
    public int getBackupdirdelete() {
        // Zero means unset here: a stored 0, whether never set or parsed from "0", reads back as
        // 80.
        return backupdirdelete == 0?80:backupdirdelete;
    }
    public void setBackupdirdelete(String backupdirdelete) {
        this.backupdirdelete = Integer.parseInt(backupdirdelete);
    }
    public String getRestartTime(){
        return this.restartTime;
    }
    public void setRestartTime(String restartTime){
        this.restartTime = restartTime;
    }
	/**
	 * @return Returns the snmpClientSet.
	 */
	public HostPort[] getSnmpClientSet() {
		// Order follows the HashMap, not insertion.
		return (HostPort[])snmpclientset.values().toArray(new HostPort[0]);
	}
	/**
	 * @param snmpClient The host to add to the snmpClientSet.
	 */
	public void setSnmpClientSet(HostPort snmpClient) {
		// The client is both key and value, so an equal HostPort, same port and host in any case,
		// replaces the stored one and each host:port appears once.
		this.snmpclientset.put(snmpClient, snmpClient);
	}
	/**
	 * @return Returns the sysLogClientSet.
	 */
	public HostPort[] getSysLogClientSet() {
		return (HostPort[])syslogclientset.values().toArray(new HostPort[0]);
	}
	/**
	 * @param sysLogClient The host to add to the sysLogClientSet.
	 */
	public void setSysLogClientSet(HostPort sysLogClient) {
		this.syslogclientset.put(sysLogClient, sysLogClient);
	}

   
}
