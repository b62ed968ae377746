/*
 * Holds the settings for one file-transfer target: a dump directory, the server connection
 * (protocol, address, port, user, password, charset) and worker threads. It also keeps flags for
 * incremental upload, deleting files after upload and two-way transfer. Parsed setters take raw
 * strings and convert them through the inherited getInt/getBoolean helpers, passing a fallback
 * value. Any Ex from that conversion is replaced with an ExConfig set to E_InvalidFormat, so the
 * original cause is not carried on. No setter checks one field against another, so they can be
 * called in any order.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;

public class TargetFile extends BasicNode {
	private String dir; // * 转储目录
	private boolean onlyadd = false; // * 通道 服务重启后 文件上传为是否 上传增量文件
	private boolean deletefile = false; // * 上传成功后是否 删除文件
	private String charset; // 属性
	private String protocol;
	private String serverAddress;
	private int port;
	private String userName;
	private String password;
	private int threads;
	private boolean istwoway = false;//* 文件传输模式是否是双向传输
	/**
	 * packetsize and filelistsize start at 2 and 300, the same values their setters pass as
	 * fallbacks, so the getters return these defaults when the setter is never called.
	 */
	private int packetsize = 2;
	private int filelistsize = 300;
	public int getPacketsize() {
		return packetsize;
	}

	public int getFilelistsize() {
		return filelistsize;
	}

	public void setFileListSize(String filelistsize) throws Ex {
		try {
			this.filelistsize = getInt(filelistsize, 300);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public void setPacketSize(String packetsize) throws Ex {
		try {
			this.packetsize = getInt(packetsize, 2);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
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
			// Unlike packetsize, threads has no initializer, so it reads 0 until setThreads runs;
			// 1 is only the fallback handed to getInt.
			this.threads = getInt(threads, 1);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public boolean isIstwoway() {
		return istwoway;
	}

	public void setIstwoway(String istwoway) throws Ex {
		try {
		this.istwoway = getBoolean(istwoway, false);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public int getPort() {
		return port;
	}

	public void setPort(String port) throws Ex {
		try {
			// The field stays 0 until this runs, because 21 is only passed as the fallback for
			// port.
			this.port = getInt(port, 21);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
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

	public void setOnlyadd(String onlyadd) throws Ex {
		try {
			this.onlyadd = getBoolean(onlyadd, false);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}

	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public boolean isDeletefile() {
		return deletefile;
	}

	public void setDeletefile(String deletefile) throws Ex {
		try {
			this.deletefile = getBoolean(deletefile, false);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}
	/**
	 * These are protocol names that a value from getProtocol can be compared with; setProtocol
	 * itself accepts any string.
	 */
	public static  String Str_Protocol_Ftp="ftp";
	
	public static  String  Str_Protocol_SMB="smb";
	
	public static  String  Str_Protocol_Ftps="ftps";
	
	public static  String  Str_Protocol_WebDAV="webdav";
	
   
}
