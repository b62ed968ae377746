/*
 * Holds the settings for sending files to a target: directory, protocol, server, credentials,
 * thread count, backup options and batch sizes. Numeric and boolean values arrive as text and go
 * through the inherited getInt and getBoolean, and any Ex is replaced by an ExConfig carrying
 * E_InvalidFormat. String values are stored unchanged. The class has no state beyond its fields,
 * and setters may run in any order.
 */
package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

public class TargetFile extends BasicNode {
    /**
     * Protocol names. setProtocol stores any string without checking it against these, and these
     * fields are static but not final, so they can be reassigned.
     */
    public static String Str_Protocol_Ftp = "ftp";
    public static String Str_Protocol_SMB = "smb";
    public static String Str_Protocol_Ftps = "ftps";
    public static String Str_Protocol_WebDAV = "webdav";
  private String dir ;
  private boolean onlyadd = false;
  private boolean deletefile = false;
  private String charset;
  private String protocol;
  private String serverAddress;
  /**
   * port and threads stay 0 until their setters run, because only the setters supply 21 and 1 as
   * getInt's second argument.
   */
  private int port;
  private String userName;
  private String password;
  private int threads;
  private boolean istwoway = false;
  private boolean isBackUp = false; //是否备份源文件，默认不备份
  private String backUpDir;//备份目录
  //以下属性描述 文件传送时的分组发送。
  private int 	packetsize=2;//每次抓取的文件数
  private int 	filelistsize=300;//抓取的总的文件数


  public TargetFile(){
  }


  public int getPacketsize() {
	return packetsize;
}


public int getFilelistsize() {
	return filelistsize;
}


/**
 * Passes 300, the same as the field's initial value, as getInt's second argument; the parse
 * exception is not attached to the ExConfig that is thrown.
 */
public void setFileListSize(String filelistsize)throws Ex {
	try {
	    this.filelistsize = getInt(filelistsize, 300);
	}
	catch (Ex ex) {
		throw new ExConfig().set( EConfig.E_InvalidFormat);
	}
}


/**
 * Same pattern with 2; with both defaults in place, a full list of 300 files is taken in 150
 * batches of 2.
 */
public void setPacketSize(String packetsize) throws Ex{
	try {
	    this.packetsize = getInt(packetsize, 2);
	} catch (Ex ex) {
		throw new ExConfig().set( EConfig.E_InvalidFormat);
	}
}


public String getProtocol() {
    return protocol;
  }


  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }


  public int getThreads() {
    return threads;
  }


  public void setThreads(String threads) throws Ex {
	  try {
		    this.threads = getInt(threads, 1);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
  }


  public String getServerAddress() {
    return serverAddress;
  }
  public boolean isIstwoway() {
    return istwoway;
  }
  /**
   * Every boolean setter in this class passes false to getBoolean and wraps failures the same way
   * the integer setters do.
   */
  public void setIstwoway(String istwoway)throws Ex {
	  try {
		    this.istwoway= getBoolean(istwoway, false);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
  }

  public void setServerAddress(String serverAddress) {
    this.serverAddress = serverAddress;
  }


  public int getPort() {
    return port;
  }


  public void setPort(String port) throws Ex{
	  try {
		    this.port = getInt(port, 21);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
  }


  public String getUserName() {
    return userName;
  }


  public void setUserName(String userName) {
    this.userName = userName;
  }


  public String getPassword() {
    return password;
  }


  public void setPassword(String password) {
    this.password = password;
  }


  public boolean isOnlyadd() {
    return onlyadd;
  }
  public void setOnlyadd(String onlyadd) throws Ex{
	  try {
		    this.onlyadd = getBoolean(onlyadd, false);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
  }
  public String getDir(){
    return dir;
  }
  public void setDir(String dir){
    this.dir = dir;
  }
  public boolean isDeletefile() {
    return deletefile;
  }
  public void setDeletefile(String deletefile) throws Ex{
	  try {
		    this.deletefile = getBoolean(deletefile,false);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
  }
  public String getCharset() {
    return charset;
  }
  public void setCharset(String charset) {
    this.charset = charset;
  }
public boolean isBackUp() {
	return isBackUp;
}
public void setBackUp(String backup)throws Ex {
	try {
	    this.isBackUp= getBoolean(backup, false);
	}
	catch (Ex ex) {
		throw new ExConfig().set( EConfig.E_InvalidFormat);
	}
}
public String getBackUpDir() {
	return backUpDir;
}
public void setBackUpDir(String backUpDir) {
	this.backUpDir = backUpDir;
}


}
