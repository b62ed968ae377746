/*
 * Describes one configured task type: name, application type, status, channel, flags, data path,
 * plugin, priority, sensitivity level and speed. Text values are stored as given, while numeric
 * and boolean ones go through the inherited getInt and getBoolean. The integer setters replace any
 * Ex with an ExConfig carrying E_InvalidFormat. The boolean setters let getBoolean's Ex reach the
 * caller unchanged, so callers must handle both kinds.
 */
package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

public class Type extends BasicNode {

  /**
   * Application type names; setAppType stores any string and does not compare it with these.
   */
  public static final String s_app_proxy = "proxy";
  public static final String s_app_tcpproxy = "tcpproxy";
  public static final String s_app_udpproxy = "udpproxy";
  public static final String s_app_httpproxy = "httpproxy";
  public static final String s_app_reproxy = "reproxy";
  public static final String s_app_aproxy = "aproxy";
  public static final String s_app_ftpproxy = "ftpproxy";
  public static final String s_app_db = "db";
  public static final String s_app_file = "file";
  public static final String s_app_sipproxy="sipproxy";//sip video proxy


	private String typeName = null;
	private String description = null;
	private String appType = null;
    private String status = null;
    private String channel = null;
    private String channelPort = null;
	private boolean isLocal = false;
	private boolean isActive = false;
	private boolean isAllow = false;
	private boolean isRecover = false;
	private String dataPath = null;
	private boolean deleteFile = false;
	private Plugin plugin = null;

	private boolean isVirusScan = false;	
	private boolean isFilter = false;
	
	/**
	 * Priority levels from lowest to highest. setPriority keeps whatever integer getInt returns,
	 * so a value outside 0 to 2 is stored unchanged.
	 */
	public static final int I_Type_Priority_Normal = 0;
	public static final int I_Type_priority_Medium =  1;
	public static final int I_Type_Priority_Highest = 2;

	private int priority = I_Type_Priority_Normal;    //任务优先级，默认为最低
	
	/**
	 * Sensitivity levels 0 to 5; as with priority, setInfoLevel does not limit the parsed value to
	 * this range.
	 */
	public static final int I_Type_InfoLeve_normal = 0;
	public static final int I_Type_InfoLevel_one = 1;
	public static final int I_Type_InfoLevel_two = 2;
	public static final int I_Type_InfoLevel_three = 3;
	public static final int I_Type_InfoLevel_Four = 4;
	public static final int I_Type_InfoLevel_Five = 5;
	
	private int infoLevel = I_Type_InfoLeve_normal;      //信息的敏感级别
	
	/**
	 * Stays 0 until setSpeed runs, and setSpeed also passes 0 as getInt's second argument.
	 */
	private int speed = 0 ;
	private String securityFlag = null;
	
	public int getSpeed() {
		return speed;
	}
	
	public void setSpeed(String speed) throws Ex{
		try {
			this.speed = getInt(speed, 0);
		} catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}
	
	public int getInfoLevel() {
		return infoLevel;
	}

	/**
	 * Passes I_Type_InfoLeve_normal (0) as getInt's second argument; the original Ex is not
	 * attached to the ExConfig that is thrown.
	 */
	public void setInfoLevel(String infoLevel) throws Ex {
		try {
			this.infoLevel = getInt(infoLevel, I_Type_InfoLeve_normal);
		} catch (Ex ex) {
			
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}


	public boolean isVirusScan() {
		return isVirusScan;
	}


	/**
	 * No try block here, so an Ex from getBoolean propagates as is instead of becoming an
	 * ExConfig. setFilter, setDeleteFile, setActive, setAllow, setRecover and setLocal behave the
	 * same way.
	 */
	public void setVirusScan(String virusScan) throws Ex {
		this.isVirusScan = getBoolean(virusScan,false);
	}


	public String getChannel() {
		return channel;
	}


	public void setChannel(String channel) {
		this.channel = channel;
	}


	public String getChannelPort() {
		return channelPort;
	}


	public void setChannelPort(String channelPort) {
		this.channelPort = channelPort;
	}


	public int getPriority() {
		return priority;
	}

	
	/**
	 * Passes I_Type_Priority_Normal (0) as getInt's second argument, which matches the field's
	 * initial value.
	 */
	public void setPriority(String s_priority)throws Ex {
		try{
			this.priority = getInt(s_priority, I_Type_Priority_Normal);
		}catch (Ex ex){
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}


	public boolean isFilter() {
		return isFilter;
	}


	public void setFilter(String filter) throws Ex {
		this.isFilter = getBoolean(filter,false);
	}


	public String getTypeName() {
		return typeName;
	}


	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}


	public String getSecurityFlag() {
		return securityFlag;
	}


	public void setSecurityFlag(String securityFlag) {
		this.securityFlag = securityFlag;
	}


	public String getDataPath() {
		return dataPath;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	public boolean isDeleteFile() {
		return deleteFile;
	}

	public void setDeleteFile(String deleteFile) throws Ex {
	    this.deleteFile  = getBoolean(deleteFile ,false);
  }

	public boolean isActive() {
		return isActive;
	}

	public void setActive(String active) throws Ex {
		this.isActive = getBoolean(active,false);
	}

	public boolean isAllow() {
		return isAllow;
	}

	public void setAllow(String allow) throws Ex {
		this.isAllow = getBoolean(allow,false);
	}

	public boolean isRecover() {
		return isRecover;
	}

	public void setRecover(String recover) throws Ex {
		this.isRecover = getBoolean(recover,false);
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(String local) throws Ex {
		this.isLocal = getBoolean(local,false);
	}

	public Plugin getPlugin() {
		return plugin;
	}

	/**
	 * Stores the reference given, including null, and getPlugin returns that same object.
	 */
	public void setPlugin(Plugin plugin) {
    this.plugin = plugin;
  }

	public Type() {
  }

	public String getDescription() {
    return description;
  }

	public void setDescription(String description) {
    this.description = description;
  }

	public String getAppType() {
    return appType;
  }

	public void setAppType(String appType) {
    this.appType = appType;
  }

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
