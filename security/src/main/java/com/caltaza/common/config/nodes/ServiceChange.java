/*
 * Holds the settings of one service node: its listening port, request-pool sizes, UDP port range,
 * the addresses of the servers it works with, packet lengths, web and ActiveX endpoints, and IP
 * black and white lists. Numeric settings arrive as strings and are parsed with the getInt and
 * getLong helpers inherited from BasicNode. Any parse failure is turned into an ExConfig carrying
 * E_InvalidFormat. Pool sizes and the polling time stay as strings and fall back to fixed defaults
 * when given null. The IP lists grow one entry per setter call and are read back as arrays or as
 * the live maps.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;

public class ServiceChange extends BasicNode
{
    private String  servicePort; //监听服务ID
	private String  poolMin = "0"; //请求池最小线程数
	private String  poolMax = "200"; //请求池最大线程数
    private int udpPortMin; //UDP端口最小值
    private int udpPortMax; //UDP端口最大值

    private String  authServer; //认证服务IP地址
	private String  videoServerSet; //视频转发服务IP地址集合
	private String  managerServerSet; //管理转发服务IP地址
	private String  ptzServerSet; //转发服务IP地址集合，ip:port
    
	/**
	 * Starts at "10", and setLoopTime never stores null, so getLoopTime never returns null.
	 */
	private String  loopTime = "10"; //轮寻时间
	private String  charset ; //编码格式
	
	private String  serviceAddress ; 
	private String  serverAddress ; 
	private String  udprecvAddress; 

    /**
     * Parsed by setPort; it stays 0 until that call succeeds.
     */
    private int port;
    private String  transport = "udp"; 
	/**
	 * Both lengths start at 2048, and their setters pass 2048 to getLong as the fallback.
	 */
	private long  length = 2048; 
	private long  upddatalength = 2048; 
	private String vendorCode;
	private String  rtspportset; 
	private String  webAddress;
	private  int  webPort;
    private String      activexAddress;
    private int         activexPort;
	
    /**
     * Each IpMac is stored as both key and value, so this map works as a set: an entry equal to
     * one already present, by IpMac's equals and hashCode, replaces it.
     */
    private Map <IpMac, IpMac>  ipblacklist = new HashMap <IpMac, IpMac>();
    
    private Map <IpMac, IpMac>  ipwhitelist = new HashMap <IpMac, IpMac>();
	
    /**
     * Parsed from a string by setIpfilter with a fallback of 0.
     */
    private int      ipfilter = 0 ;
	private String videoencode;
	 
	public String getActivexAddress() {
		return activexAddress;
	}

	public void setActivexAddress(String activexAddress) {
		this.activexAddress = activexAddress;
	}

	public int getActivexPort() {
		return activexPort;
	}

	/**
	 * Parses with getInt and a fallback of 0. If getInt throws, the field keeps its old value,
	 * because the exception comes before the assignment. The caller gets a new ExConfig with
	 * E_InvalidFormat, without the original exception attached. The other numeric setters in this
	 * class work the same way.
	 */
	public void setActivexPort(String activexPort) throws Ex {
		try {
			this.activexPort = getInt(activexPort,0);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}

	public String getVideoencode() {
		return videoencode;
	}

	public void setVideoencode(String videoencode) {
		this.videoencode = videoencode;
	}

	public String getUdprecvAddress() {
		return udprecvAddress;
	}

	public void setUdprecvAddress(String udprecvAddress) {
		this.udprecvAddress = udprecvAddress;
	}

	public String getRtspportset() {
		return rtspportset;
	}

	public void setRtspportset(String rtspportset) {
		this.rtspportset = rtspportset;
	}

	public int getWebPort() {
		return webPort;
	}

	public void setWebPort(String webPort) throws Ex {
		try {
			this.webPort = getInt(webPort,0);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public int getPort() {
		return port;
	}

	public void setPort(String port) throws Ex {
		try {
			this.port = getInt(port,0);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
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
			this.length = getLong(length,2048);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public long getUpddatalength() {
		return upddatalength;
	}

	public void setUpddatalength(String upddatalength) throws Ex {
		try {
			this.upddatalength = getLong(upddatalength,2048);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public String getServiceAddress() {
		return serviceAddress;
	}

	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}
	
	
	public String getServerAddress()
	{
		return serverAddress;
	}

	public void setServerAddress(String serverAddress)
	{
		this.serverAddress = serverAddress;
	}
	
	public String getServicePort() {
		return servicePort;
	}
	public void setServicePort(String servicePort) {
		this.servicePort = servicePort;
	}
	
	
    public int getUdpPortMax() {
        return udpPortMax;
    }

    /**
     * This overload stores the int as given, with no parsing. The String overload below parses it
     * instead.
     */
    public void setUdpPortMax(int udpPortMax) {
        this.udpPortMax = udpPortMax;
    }

    /**
     * The minimum and maximum are stored separately, and nothing here checks their order. A caller
     * can set a minimum above the maximum.
     */
    public void setUdpPortMin(String udpPortMin) throws Ex
    {
        try
        {
            this.udpPortMin = getInt(udpPortMin, 0);
        }
        catch (Ex e)
        {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
    }

    public void setUdpPortMax(String udpPortMax) throws Ex
    {
        try
        {
            this.udpPortMax = getInt(udpPortMax, 0);
        }
        catch (Ex e)
        {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
    }

	public String getAuthServer()
	{
		return authServer;
	}

	public void setAuthServer(String authServer)
	{
		this.authServer = authServer;
	}
	
	
	public String getVideoServerSet()
	{
		return videoServerSet;
	}

	public void setVideoServerSet(String videoServers)
	{
		this.videoServerSet = videoServers;
	}
	
    
	public String getManagerServerSet()
	{
		return managerServerSet;
	}
	
	public void setManagerServerSet(String managerServers)
	{
		this.managerServerSet = managerServers;
	}
	
    
	public String getPtzServerSet()
	{
		return ptzServerSet;
	}

	public void setPtzServerSet(String ptzServers)
	{
		this.ptzServerSet = ptzServers;
	}
	
    

	public int getUdpPortMin()
	{
		return udpPortMin;
	}
	
	public String getLoopTime()
	{
		return loopTime;
	}

	/**
	 * A null argument becomes "10". Other strings are stored without any check that they hold a
	 * number.
	 */
	public void setLoopTime(String loopTime)
	{
	    if (loopTime == null) loopTime = "10";
		this.loopTime = loopTime;
	}

	/**
	 * A null argument becomes "1". An instance on which this setter is never called keeps the
	 * initial "0".
	 */
	public void setPoolMin(String poolMin)
	{
	    if (poolMin == null) poolMin = "1";
		this.poolMin = poolMin;
	}
	
	public String getPoolMax()
	{
		return poolMax;
	}

	public void setPoolMax(String poolMax)
	{
	    // A null argument restores the initial value "200".
	    if (poolMax == null) poolMax = "200";
		this.poolMax = poolMax;
	}
	
	public String getPoolMin()
	{
		return poolMin;
	}

	public String getCharset()
	{
		return charset;
	}

	public void setCharset(String charset)
	{
		this.charset = charset;
	}
	
	

    public String getWebAddress() {
		return webAddress;
	}

	public void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}

	public IpMac[] getIpblacklist() {
    	
        // Returns a new array built from the map's values, in HashMap order, which is not defined.
        // Changing the array does not change the list.
        return ipblacklist.values().toArray(new IpMac[0]);
    }

    public void setIpblacklist(IpMac ipblack) {
        // Adds one entry per call; there is no way here to remove entries.
        this.ipblacklist.put(ipblack,ipblack);
    }

    public IpMac[] getIpwhitelist() {
    	
        return ipwhitelist.values().toArray(new IpMac[0]);
    }

    public void setIpwhitelist(IpMac ipwhitelist) {
        this.ipwhitelist.put(ipwhitelist,ipwhitelist);
    }

	public int getIpfilter() {
		return ipfilter;
	}

	public void setIpfilter(String ipfilter) throws Ex {
		try {
			this.ipfilter = getInt(ipfilter,0);
		} catch (Ex e) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * Returns the field itself, not a copy, so changes made through it show up in getIpblacklist.
	 */
	public Map <IpMac, IpMac> getIpblackMap()
	{
		return ipblacklist;
	}
	
    public Map <IpMac, IpMac> getIpwhiteMap()
    {
        return ipwhitelist;
    }
	 
}
