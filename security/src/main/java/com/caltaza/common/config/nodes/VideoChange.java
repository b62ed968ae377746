/*
 * Holds settings for a video exchange node: service and server addresses and ports, a connection
 * pool range, a loop time and a UDP port range. It also keeps packet length limits, client IP
 * authentication, IP black and white lists with an ipfilter value, an uplink address, and ActiveX,
 * web service and certificate authentication settings. Numeric and boolean setters parse raw
 * strings through the inherited getInt/getLong/getBoolean helpers and turn any Ex into an ExConfig
 * set to E_InvalidFormat. The two IP lists are maps keyed by the IpMac itself. They are filled one
 * entry at a time and read either as array snapshots or as the live maps.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;

public class VideoChange extends BasicNode{
	private String serviceAddress;
	private String serverAddress;
	
	/**
	 * poolMin, poolMax, loopTime and servicePort are kept as strings and not parsed. The pool and
	 * loop-time setters replace null with the field's initial value, while setServicePort stores
	 * any string, including null.
	 */
	private	String	servicePort;
	
	private	String	poolMin = "1";
	
	private	String	poolMax = "200";
	
	private int port;
	
	private String loopTime = "10";
	
	private String charset;
	private int udpPortMin = 0;
	/**
	 * udpPortMin and udpPortMax start at 0 and 200, but both setters pass 0 as the fallback, so a
	 * max value that falls back ends at 0 rather than 200.
	 */
	private int udpPortMax = 200;
	
	private boolean clientauthenable = false;	//* [client authen]  	是否进行ip校验
	private String authaddress ;	//* [client authen]  				ip校验的server地址
	
	/**
	 * Each map uses the IpMac as both key and value, so adding one that equals an existing entry
	 * under IpMac's equals and hashCode replaces that entry instead of adding a duplicate.
	 */
	private	Map<IpMac,IpMac> ipblacklist = new HashMap<>();
	private	Map<IpMac,IpMac> ipwhitelist = new HashMap<>();
	private	int ipfilter = 0;
	
	private String uplinkAddress; //上联地址和端口
	private int uplinkPort;
	
	public String getUplinkAddress() {
		return uplinkAddress;
	}

	public void setUplinkAddress(String uplinkaddress) {
		this.uplinkAddress = uplinkaddress;
	}

	public int getUplinkPort() {
		return uplinkPort;
	}

	public void setUplinkPort(String uplinkport) throws Ex {
		try {
			this.uplinkPort = this.getInt(uplinkport, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	private int activexPort;
	
	private String transport = "udp";
	
	public int getActivexPort() {
		return activexPort;
	}

	public void setActivexPort(String activexPort) throws Ex {
		try {
			this.activexPort = this.getInt(activexPort, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	/**
	 * This field and upddatalength are initialized to 2048, while setLength and setUpddatalength
	 * pass 0L as their fallback rather than 2048.
	 */
	private long length = 2048 ; //rtp丢包计算时，丢包的最大只;
	
	
	
	private long upddatalength = 2048  ; //传输过程中允许接受到的udp数据包的最大值.
	private String vendorCode ; 
	private String rtspportset ; 
	
	private int webPort ; //webservice端口
	
	private String authca ; //ca 认证 证书名称
	private String authport ; //认证端口
	private String authcapass ; //证书密码
	
	
	public String getAuthca() {
		return authca;
	}

	public void setAuthca(String authca) {
		this.authca = authca;
	}

	public String getAuthport() {
		return authport;
	}

	public void setAuthport(String authport) {
		this.authport = authport;
	}

	public String getAuthcapass() {
		return authcapass;
	}

	public void setAuthcapass(String authcapass) {
		this.authcapass = authcapass;
	}

	public String getRtspportset() {
		return rtspportset;
	}

	public void setRtspportset(String rtspportset) {
		this.rtspportset = rtspportset;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public long getLength() {
		return length;
	}

	public void setLength(String length) throws Ex {
		try {
			this.length = this.getLong(length, 0L);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public long getUpddatalength() {
		return upddatalength;
	}

	public void setUpddatalength(String upddatalength) throws Ex {
		try {
			this.upddatalength = this.getLong(upddatalength, 0L);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public String getServiceAddress() {
		return serviceAddress;
	}

	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public int getUdpPortMin() {
		return udpPortMin;
	}

	public void setUdpPortMin(String udpPortMin) throws Ex {
		try {
			this.udpPortMin = this.getInt(udpPortMin, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public int getUdpPortMax() {
		return udpPortMax;
	}

	public void setUdpPortMax(String udpPortMax) throws Ex {
		try {
			this.udpPortMax = this.getInt(udpPortMax, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public boolean isClientauthenable() {
		return clientauthenable;
	}

	public void setClientauthenable(String clientauthenable) throws Ex {
		try {
			this.clientauthenable = this.getBoolean(clientauthenable, false);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public String getAuthaddress() {
		return authaddress;
	}

	public void setAuthaddress(String authaddress) {
		this.authaddress = authaddress;
	}

	public IpMac[] getIpblacklist() {
		// Builds a fresh array from the map values on each call, so changing the array does not
		// change the list; HashMap gives no fixed order.
		return this.ipblacklist.values().toArray(new IpMac[0]);
	}

	/**
	 * Despite its name, this adds one entry rather than replacing the list; calling it twice with
	 * different IpMac values leaves two entries.
	 */
	public void setIpblacklist(IpMac ipblack) {
		ipblacklist.put(ipblack,ipblack);
	}

	public IpMac[] getIpwhitelist() {
		return this.ipwhitelist.values().toArray(new IpMac[0]);
	}

	public void setIpwhitelist(IpMac ipwhitelist) {
		this.ipwhitelist.put(ipwhitelist,ipwhitelist);
	}

	public int getIpfilter() {
		return ipfilter;
	}

	public void setIpfilter(String ipfilter) throws Ex {
		try {
			this.ipfilter = this.getInt(ipfilter, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public String getServicePort() {
		return servicePort;
	}

	public void setServicePort(String servicePort) {
		this.servicePort = servicePort;
	}

	public String getLoopTime() {
		return loopTime;
	}

	public void setLoopTime(String loopTime) {
		// A null loop time falls back to "10", the same as the field's initial value; any other
		// string is stored without checks.
		if(loopTime== null)
		{
			loopTime="10";
		}
		this.loopTime = loopTime;
	}

	public String getPoolMin() {
		return poolMin;
	}

	public void setPoolMin(String poolMin) {
		if(poolMin== null)
		{
			poolMin="1";
		}
		
		
		this.poolMin = poolMin;
	}

	public String getPoolMax() {
		return poolMax;
	}

	public void setPoolMax(String poolMax) {
		if(poolMax== null)
		{
			poolMax="200";
		}
		this.poolMax = poolMax;
	}

	public int getPort() {
		return port;
	}

	public void setPort(String port) throws Ex {
		try {
			this.port = this.getInt(port, 0);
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

	public int getWebPort() {
		return webPort;
	}

	public void setWebPort(String webport) throws Ex {
		try {
			this.webPort = this.getInt(webport, 0);
		} catch (Ex ex) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * Returns the live map, not a copy, so entries added or removed through it are seen by
	 * getIpblacklist and by later setIpblacklist calls.
	 */
	public Map<IpMac,IpMac> getIpblackMap()
	{
		return this.ipblacklist;
	}
	public Map<IpMac,IpMac> getIpwhiteMap()
	{
		return this.ipwhitelist;
	}
	
}
