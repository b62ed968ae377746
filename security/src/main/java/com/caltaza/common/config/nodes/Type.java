/*
 * Describes one configured business type: its name, description, application kind,
 * local/active/recover flags, data path, delete-file flag and plugin. It also holds connection and
 * bandwidth limits, virus-scan and filter flags, a priority and an information level. Setters take
 * raw strings and convert them with the inherited getInt/getBoolean helpers, each passing a
 * fallback. The numeric setters replace any Ex with an ExConfig set to E_InvalidFormat, while the
 * boolean setters let the helper's Ex propagate unchanged. Values are stored as parsed, with no
 * range check against the constants declared here.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;

public class Type extends BasicNode {

	/**
	 * Description:业务名称
	 */
	private String typeName = null;

	private String description = null;

	/**
	 * proxy:代理类型 tcpproxy:TCPProxy udpproxy:UDPProxy aproxy:AcceleratorProxy
	 * httpproxy HttpProxy reproxy:RemoteExchangeProxy db:DbProxy
	 * file:FileProxy ftpproxy:ftpproxy
	 */
	private String appType = null;
	 
	/**
	 * These are candidate values for appType; setAppType stores any string and does not check it
	 * against them.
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

	public static final String s_app_sipproxy = "sipproxy";

	/**
	 * Description:是否是本地业务
	 */
	private boolean isLocal = false;

	/**
	 * Description:是否激活
	 */
	private boolean isActive = false;

	/**
	 * Description:是否支持故障恢复
	 */
	private boolean isRecover = false;

	/**
	 * Description:数据路径
	 */
	private String dataPath = null;

	/**
	 * Description:是否删除文件
	 */
	private boolean deleteFile = false;

	/**
	 * Description:插件
	 */
	private Plugin plugin = null;

	/**
	 * Description:连接数 0:不限制
	 */
	private int connect = 0;

	/**
	 * Description:带宽 0:不限制
	 */
	private int bandwidth = 0;

	/**
	 * Description:是否进行病毒检测
	 */
	private boolean isVirusScan = false; // * <!-- false表示否，true表示是 -->

	private boolean isFilter = false; // * 是否进行过滤

	/**
	 * Priority levels run from 0 to 2, but setPriority stores whatever int parses, so a value such
	 * as 7 is kept as is rather than clamped to I_Type_Priority_Highest.
	 */
	public static final int I_Type_Priority_Normal = 0;

	public static final int I_Type_priority_Medium = 1;

	public static final int I_Type_Priority_Highest = 2;

	private int priority = 0;

	/**
	 * Information levels run from 0 to 5 for infoLevel; as with priority, setInfoLevel does not
	 * restrict the parsed value to this range.
	 */
	public static final int I_Type_InfoLeve_normal = 0;

	public static final int I_Type_InfoLevel_one = 1;

	public static final int I_Type_InfoLevel_two = 2;

	public static final int I_Type_InfoLevel_three = 3;

	public static final int I_Type_InfoLevel_Four = 4;

	public static final int I_Type_InfoLevel_Five = 5;

	private int infoLevel = 0;

	public int getInfoLevel() {
		return infoLevel;
	}

	public void setInfoLevel(String infoLevel) throws Ex {
		try {
			this.infoLevel = getInt(infoLevel, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	/**
	 * @return the isVirusScan
	 */
	public boolean isVirusScan() {
		return isVirusScan;
	}

	/**
	 * @param virusScan
	 *            the isVirusScan to set
	 */
	public void setVirusScan(String virusScan) throws Ex {
		// There is no try/catch here, so an Ex from getBoolean reaches the caller as thrown, not
		// as the E_InvalidFormat ExConfig that the numeric setters produce.
		this.isVirusScan = getBoolean(virusScan, false);
	}

	/**
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(String priority) throws Ex {
		try {
			this.priority = getInt(priority, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	/**
	 * @return the connect
	 */
	public int getConnect() {
		return connect;
	}

	/**
	 * @param connect
	 *            the connect to set
	 */
	public void setConnect(String connect) throws Ex {
		try {
			// A value of 0, which is also the fallback, means no connection limit according to the
			// field's description.
			this.connect = getInt(connect, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	/**
	 * @return the bandwidth
	 */
	public int getBandwidth() {
		return bandwidth;
	}

	/**
	 * @param bandwidth
	 *            the bandwidth to set
	 */
	public void setBandwidth(String bandwidth) throws Ex {
		try {
			this.bandwidth = getInt(bandwidth, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(String filter) throws Ex {
		isFilter = getBoolean(filter, false);
	}

	/**
	 * Fields keep their declared initializers until the setters run, and the node is filled
	 * entirely through setters.
	 */
	public Type() {

	}

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getDataPath() {
		return this.dataPath;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	public boolean isDeleteFile() {
		return this.deleteFile;
	}

	public void setDeleteFile(String deleteFile) throws Ex {
		this.deleteFile = getBoolean(deleteFile, false);
	}

	public boolean isActive() {
		return this.isActive;
	}

	public void setActive(String active) throws Ex {
		this.isActive = this.getBoolean(active, false);
	}

	public boolean isRecover() {
		return this.isRecover;
	}

	public void setRecover(String recover) throws Ex {
		this.isRecover = getBoolean(recover, false);
	}

	public boolean isLocal() {
		return this.isLocal;
	}

	public void setLocal(String local) throws Ex {
		this.isLocal = getBoolean(local, false);
	}

	public Plugin getPlugin() {
		return this.plugin;
	}

	/**
	 * Stores the Plugin reference as given; null is accepted and is also the initial value.
	 */
	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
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

}
