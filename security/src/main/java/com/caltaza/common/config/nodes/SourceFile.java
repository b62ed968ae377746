/*
 * Holds the settings of one file source: protocol, server address and port, credentials,
 * directory, type filters, polling interval, and flags for subdirectories, two-way sync, deletion
 * and backup. Boolean and numeric settings are parsed from strings through the getInt and
 * getBoolean helpers inherited from BasicNode. Each parse failure is rethrown as an ExConfig with
 * E_InvalidFormat. The public static strings give attribute names and protocol values for code
 * that reads or checks these settings.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;

public class SourceFile extends BasicNode
{
    /**
     * These statics are not final, so any code can reassign them.
     */
    static public String Str_UserName = "userName";
    static public String Str_Password = "password";
    static public String Str_Charset  = "charset";
    static public String Str_Dir      = "dir";
    static public String Str_ServerIp   = "ip";
    static public String Str_ServerPort = "port";
    
    /**
     * The protocol values come in pairs: a base value, and the same value with "down" appended.
     */
    static public String Str_Protocol        = "protocol";
    //ftp
    static public String Str_Protocol_Ftp   = "ftp";
    static public String Str_Protocol_Ftp_Down   = "ftpdown";
    //smb
    static public String Str_Protocol_SMB   = "smb";
    static public String Str_Protocol_SMB_Down   = "smbdown";
    //ftps
    static public String Str_Protocol_Ftps   = "ftps";
    static public String Str_Protocol_Ftps_Down   = "ftpsdown";
    //webdav
    static public String Str_Protocol_WebDAV   = "webdav";
    static public String Str_Protocol_WebDAV_Down   = "webdavdown";
    
    private String dir;
    private String protocol;
    private String serverAddress;
    private int    port;
    private String userName;
    private String password;
    private String filtertypes;
    private String notfiltertypes;
    private int interval = 1;
    /**
     * Starts true, but setIsincludesubdir passes false as its fallback, so the value after that
     * call can differ from the initial one.
     */
    private boolean isincludesubdir = true;
    private boolean istwoway = false;
    private boolean deletefile = false;
    private boolean isBackUp = false;
    private String backUpDir;
    private String charset;
    /**
     * Stays 0 until setThreads runs; that setter passes 1 as its fallback.
     */
    private int threads;
    private int packetsize = 2;//数据包大小
    private int filelistsize = 300;//文件列表大小
    
    public int getPacketsize() {
		return packetsize;
	}
    
	public int getFilelistsize() {
		return filelistsize;
	}
	
	public int getThreads() {
		return threads;
	}
	
    public String getProtocol()
    {
        return protocol;
    }
   
    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }
    
    public String getServerAddress()
    {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress)
    {
        this.serverAddress = serverAddress;
    }
    
    public int getPort()
    {
        return port;
    }

    public void setPort(String port)  throws Ex
    {
        try {
            // The fallback of 21 is the standard FTP control port. It applies whatever the
            // protocol is.
            this.port = getInt(port, 21);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
    }
    
    /**
     * The setter is spelled setFileListSize, while the getter is getFilelistsize. Code that pairs
     * accessors by exact name will not match them.
     */
    public void setFileListSize(String filelistsize)  throws Ex {
        try {
            this.filelistsize = getInt(filelistsize, 300);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
    }
    
    public void setPacketSize(String packetsize)  throws Ex {
        try {
            this.packetsize = getInt(packetsize, 2);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    
    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
    
    public boolean isDeletefile() {
		return deletefile;
	}

	public void setDeletefile(String deletefile) throws Ex {
		try {
	            // If getBoolean throws, the flag keeps its previous value and the caller gets
	            // ExConfig with E_InvalidFormat.
	            this.deletefile = getBoolean(deletefile, false);
	        } catch (Ex e) {
	            throw new ExConfig().set(EConfig.E_InvalidFormat);
	    }
	}

	public boolean isBackUp() {
		return isBackUp;
	}

	/**
	 * This only sets the backup flag. The backup directory is set separately through setBackUpDir.
	 */
	public void setBackUp(String backup) throws Ex {
		try {
            this.isBackUp = getBoolean(backup, false);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        } 
        
	}

	public String getBackUpDir() {
		return backUpDir;
	}

	public void setBackUpDir(String backUpDir) {
		this.backUpDir = backUpDir;
	}

	public String getDir()
    {
        return dir;
    }

    public void setDir(String dir)
    {
        this.dir = dir;
    }

	public String getFiltertypes() {
		return filtertypes;
	}

	public void setFiltertypes(String filtertypes) {
		this.filtertypes = filtertypes;
	}

	public  int getInterval() {
		return interval;
	}

	public void setInterval(String interval) throws Ex {
		try {
            this.interval = getInt(interval, 1);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
	}

	public String getNotfiltertypes() {
		return notfiltertypes;
	}

	public void setNotfiltertypes(String notfiltertypes) {
		this.notfiltertypes = notfiltertypes;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public boolean isIstwoway() {
		return istwoway;
	}

	public void setIstwoway(String istwoway) throws Ex {
		try {
            this.istwoway = getBoolean(istwoway, false);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
	}

	public void setThreads(String threads) throws Ex{
		try {
            this.threads = getInt(threads, 1);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
	}

	public boolean isIsincludesubdir()
	{
		return isincludesubdir;
	}
	public void setIsincludesubdir(String isincludesubdir) throws Ex
	{
		try {
			// The fallback is false, while the field starts as true.
			this.isincludesubdir = getBoolean(isincludesubdir, false);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

}
