/*
 * Finds the host operating system, its separators and the host name once, and serves them from a
 * single instance created on first use. All values are read in the private constructor, so the
 * getters only return what was captured then.
 */
package com.caltaza.common.util;

import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;

public class OSInfo implements Serializable {

	private static OSInfo mOSInfo;

	private boolean mIsNT4;

	private boolean mIsW2K;

	private boolean mIsWin;

	private boolean mIsSolaris;

	private boolean mIsAIX;

	private boolean mIsMacintosh;

	private boolean mIsLinux;

	private String mHostName;

	private String osType;

	private String mLineSeparator;

	private String mPathSeparator;

	private String mFileSeparator;

	private char mPathSeparatorChar;

	private char mFileSeparatorChar;

	/**
	 * Builds the instance on the first call and returns that same instance on every later call.
	 */
	public static OSInfo getOSInfo() {
		if (mOSInfo == null)
			mOSInfo = new OSInfo();
		return mOSInfo;
	}

	private OSInfo() {
		// Flags come from the lowercased os.name. Windows matches any name that contains windows;
		// the NT, 2000, Solaris and AIX flags need exact names, and Mac and Linux need a prefix.
		String osType = System.getProperty("os.name").toLowerCase();
		mIsWin = (-1 != osType.indexOf("windows"));
		mIsW2K = osType.equals("windows 2000");
		mIsNT4 = osType.equals("windows nt");
		mIsSolaris = osType.equals("solaris") || osType.equals("sunos");
		mIsAIX = osType.equals("aix");
		mIsMacintosh = osType.startsWith("mac");
		mIsLinux = osType.startsWith("linux");
		this.osType = osType;

		mLineSeparator = System.getProperty("line.separator");
		mPathSeparator = File.pathSeparator;
		mFileSeparator = File.separator;
		mFileSeparatorChar = File.separatorChar;
		mPathSeparatorChar = File.pathSeparatorChar;
		try {
			//我们没有指定机器名，而是通过InetAddress.getLocalhost().getHostAddress()获取了机器名所对应的ip地址，然后将这个ip地址作为参数传递进getByName()方法
			//linux:localhost.localdomain/127.0.0.1
			//windows: /127.0.0.1
			InetAddress myaddr = InetAddress.getByName (InetAddress.getLocalHost().getHostAddress());
			mHostName = myaddr.getHostName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isW2K() {
		return mIsW2K;
	}

	public boolean isNT4() {
		return mIsNT4;
	}

	public boolean isSolaris() {
		return mIsSolaris;
	}

	public boolean isAIX() {
		return mIsAIX;
	}

	public boolean isMacintosh() {
		return mIsMacintosh;
	}

	public boolean isWin() {
		return mIsWin;
	}

	public boolean isLinux() {
		return mIsLinux;
	}

	public String getHostName() {
		return mHostName;
	}

	public String getOsType() {
		return osType;
	}
	
	/**
	 * Cuts at the first dot only when that dot is past index 0, so host.lan becomes host while
	 * .lan comes back unchanged.
	 */
	public String getNonQualifiedHostName(String hostName) {
		int idx = hostName.indexOf(".");
		if (idx > 0)
			hostName = hostName.substring(0, idx);
		return hostName;
	}

	public String getLineSeparator() {
		return mLineSeparator;
	}

	public String getPathSeparator() {
		return mPathSeparator;
	}

	public char getPathSeparatorChar() {
		return mPathSeparator.charAt(0);
	}

	public String getFileSeparator() {
		return mFileSeparator;
	}

	public char getFileSeparatorChar() {
		return mFileSeparator.charAt(0);
	}

	/**
	 * Rewrites every separator to the platform one: on / systems a\b becomes a/b, and on other
	 * systems a/b becomes a\b.
	 */
	public String getNormalizedPath(String path) {
		if (getFileSeparator().charAt(0) == '/')
			return path.replace('\\', '/');
		else
			return path.replace('/', '\\');
	}

}
