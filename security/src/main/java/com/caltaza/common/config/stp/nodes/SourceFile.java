package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

/**
 * File transfer source section. Integer and boolean settings are parsed from strings, and any
 * parse Ex is rethrown as ExConfig with E_InvalidFormat.
 */
public class SourceFile extends BasicNode {

    /**
     * Protocol names come in pairs, each with a "down" variant.
     */
    public static String Str_Protocol_Ftp = "ftp";
    public static String Str_Protocol_Ftp_Down = "ftpdown";
    public static String Str_Protocol_SMB = "smb";
    public static String Str_Protocol_SMB_Down = "smbdown";
    public static String Str_Protocol_Ftps = "ftps";
    public static String Str_Protocol_Ftps_Down = "ftpsdown";
    public static String Str_Protocol_WebDAV = "webdav";
    public static String Str_Protocol_WebDAV_Down = "webdavdown";
    private String dir;
    private String protocol;
    private String serverAddress;
    /**
     * Starts at 0 until setPort runs, and setPort passes 21 to getInt.
     */
    private int port;
    private String userName;
    private String password;
    private String filtertypes;
    private String notfiltertypes;
    private int interval = 1;
    /**
     * Starts true, while setIsincludesubdir passes false as the second argument to getBoolean.
     * These two values are not the same.
     */
    private boolean isincludesubdir = true;
    private boolean istwoway = false;
    private boolean deletefile = false;
    private String charset;
    /**
     * Starts at 0 until setThreads runs, and setThreads passes 1 to getInt.
     */
    private int threads;
    private boolean isBackUp = false;
    private String backUpDir;
    /**
     * The initial 2 equals the value setPacketSize passes to getInt.
     */
    private int packetsize = 2;
    
    
	/**
	 * @return the packetsize
	 */
	public int getPacketsize() {
		return packetsize;
	}

	/**
	 * @return the fileListSize
	 */
	public int getFilelistsize() {
		return filelistsize;
	}
	/**
	 * Declared after its getter, which Java allows. The initial 300 equals the value
	 * setFileListSize passes to getInt.
	 */
	private int filelistsize = 300;
    
    
    
	/**
	 * @return the threads
	 */
	public int getThreads() {
		return threads;
	}

	/**
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * @param protocol the protocol to set
	 */
	public void setProtocol(String protocol) {
		// Stored as given. It is not checked against the Str_Protocol_ names.
		this.protocol = protocol;
	}

	/**
	 * @return the serverAddress
	 */
	public String getServerAddress() {
		return serverAddress;
	}

	/**
	 * @param serverAddress the serverAddress to set
	 */
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @param port the port to set
	 */
	public void setPort(String port) throws Ex{
		try {
			this.port = getInt(port, 21);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	public void setFileListSize(String fileListSize) throws Ex
	{
		try {
			this.filelistsize = getInt(fileListSize, 300);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	public void setPacketSize(String packetSize) throws Ex
	{
		try {
			this.packetsize = getInt(packetSize, 2);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the deletefile
	 */
	public boolean isDeletefile() {
		return deletefile;
	}

	/**
	 * @param deletefile the deletefile to set
	 */
	public void setDeletefile(String deletefile)throws Ex {
		try {
			this.deletefile = getBoolean(deletefile, false);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	/**
	 * @return the dir
	 */
	public String getDir() {
		return dir;
	}

	/**
	 * @param dir the dir to set
	 */
	public void setDir(String dir) {
		this.dir = dir;
	}

	/**
	 * @return the filtertypes
	 */
	public String getFiltertypes() {
		return filtertypes;
	}

	/**
	 * @param filtertypes the filtertypes to set
	 */
	public void setFiltertypes(String filtertypes) {
		this.filtertypes = filtertypes;
	}

	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @param interval the interval to set
	 */
	public void setInterval(String interval) throws Ex{
		try {
			this.interval = getInt(interval, 1);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * @return the notfiltertypes
	 */
	public String getNotfiltertypes() {
		return notfiltertypes;
	}

	/**
	 * @param notfiltertypes the notfiltertypes to set
	 */
	public void setNotfiltertypes(String notfiltertypes) {
		this.notfiltertypes = notfiltertypes;
	}

	/**
	 * @return the charset
	 */
	public String getCharset() {
		return charset;
	}

	/**
	 * @param charset the charset to set
	 */
	public void setCharset(String charset) {
		this.charset = charset;
	}

	/**
	 * @return the istwoway
	 */
	public boolean isIstwoway() {
		return istwoway;
	}

	/**
	 * @param istwoway the istwoway to set
	 */
	public void setIstwoway(String istwoway)throws Ex {
		try {
			this.istwoway = getBoolean(istwoway, false);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	/**
	 * @param threads the threads to set
	 */
	public void setThreads(String threads)throws Ex {
		try {
			this.threads = getInt(threads, 1);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	/**
	 * @return the isincludesubdir
	 */
	public boolean isIsincludesubdir() {
		return isincludesubdir;
	}

	/**
	 * @param isincludesubdir the isincludesubdir to set
	 */
	public void setIsincludesubdir(String isincludesubdir)throws Ex {
		try {
			this.isincludesubdir = getBoolean(isincludesubdir, false);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	/**
	 * @return the isBackUp
	 */
	public boolean isBackUp() {
		return isBackUp;
	}

	/**
	 * @param backup the isBackUp value to set
	 */
	public void setBackUp(String backup) throws Ex {
		try {
			this.isBackUp = getBoolean(backup, false);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	/**
	 * @return the backUpDir
	 */
	public String getBackUpDir() {
		return backUpDir;
	}

	/**
	 * @param backUpDir the backUpDir to set
	 */
	public void setBackUpDir(String backUpDir) {
		this.backUpDir = backUpDir;
	}
}
