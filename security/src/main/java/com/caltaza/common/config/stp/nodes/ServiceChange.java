package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;

/**
 * Service section. Numeric settings arrive as strings and are parsed on set. Any Ex from parsing
 * is replaced by an ExConfig carrying E_InvalidFormat, so the original cause is dropped.
 */
public class ServiceChange extends BasicNode
{
	private String servicePort;
	/**
	 * The initial "0" differs from the "1" that setPoolMin stores for null, so a pool minimum that
	 * was never set differs from one explicitly set to null.
	 */
	private String poolMin= "0";
	private String poolMax= "200";
	private int udpPortMin;
	private int udpPortMax;
        
	private String authServer;
	private String videoServerSet;
	private String managerServerSet;
	private String ptzServerSet;
	private String loopTime = "10";
	private String charset;
    private String serviceAddress ;
	private String serverAddress ;
	private String udprecvAddress;
	private int port;
	private String transport ="udp";
	/**
	 * Both lengths start at 2048, the same value their setters pass to getLong.
	 */
	private long length = 2048;
	private long upddatalength = 2048;
	private String vendorCode;
	private String rtspportset;
	private String webAddress;
	private int webPort;
	private String activexAddress;
	private int activexPort;
	/**
	 * Each list maps an entry to itself, using the map as a set. Adding an entry equal to one
	 * already present (by IpMac equals/hashCode) replaces it instead of adding a second one.
	 */
	private Map<IpMac,IpMac> ipblacklist = new HashMap<IpMac,IpMac>();
    private Map<IpMac,IpMac> ipwhitelist = new HashMap<IpMac,IpMac>();
    private int ipfilter =0;
	private String videoencode;
    
    
    
	/**
	 * @return the activexAddress
	 */
	public String getActivexAddress() {
		return activexAddress;
	}
	/**
	 * @param activexAddress the activexAddress to set
	 */
	public void setActivexAddress(String activexAddress) {
		this.activexAddress = activexAddress;
	}
	/**
	 * @return the activexPort
	 */
	public int getActivexPort() {
		return activexPort;
	}
	/**
	 * @param activexPort the activexPort to set
	 */
	public void setActivexPort(String activexPort) throws Ex{
		try
		{
			this.activexPort = getInt(activexPort, 0);
		} catch (Ex e)
		{
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * @return the vendorCode
	 */
	public String getVendorCode() {
		return vendorCode;
	}
	/**
	 * @param vendorCode the vendorCode to set
	 */
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	/**
	 * @return the videoencode
	 */
	public String getVideoencode() {
		return videoencode;
	}
	/**
	 * @param videoencode the videoencode to set
	 */
	public void setVideoencode(String videoencode) {
		this.videoencode = videoencode;
	}
	/**
	 * @return the udprecvAddress
	 */
	public String getUdprecvAddress() {
		return udprecvAddress;
	}
	/**
	 * @param udprecvAddress the udprecvAddress to set
	 */
	public void setUdprecvAddress(String udprecvAddress) {
		this.udprecvAddress = udprecvAddress;
	}
	/**
	 * @return the rtspportset
	 */
	public String getRtspportset() {
		return rtspportset;
	}
	/**
	 * @param rtspportset the rtspportset to set
	 */
	public void setRtspportset(String rtspportset) {
		this.rtspportset = rtspportset;
	}
	/**
	 * @return the webPort
	 */
	public int getWebPort() {
		return webPort;
	}
	/**
	 * @param webPort the webPort to set
	 */
	public void setWebPort(String webPort) throws Ex{
		try
		{
			this.webPort = getInt(webPort, 0);
		} catch (Ex e)
		{
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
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
		try
		{
			this.port = getInt(port, 0);
		} catch (Ex e)
		{
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * @return the transport
	 */
	public String getTransport() {
		return transport;
	}
	/**
	 * @param transport the transport to set
	 */
	public void setTransport(String transport) {
		this.transport = transport;
	}
	/**
	 * @return the length
	 */
	public long getLength() {
		return length;
	}
	/**
	 * @param length the length to set
	 */
	public void setLength(String length)throws Ex {
		try
		{
			this.length = getLong(length, 2048);
		} catch (Ex e)
		{
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * @return the upddatalength
	 */
	public long getUpddatalength() {
		return upddatalength;
	}
	/**
	 * @param upddatalength the upddatalength to set
	 */
	public void setUpddatalength(String upddatalength) throws Ex{
		try
		{
			this.upddatalength = getLong(upddatalength, 2048);
		} catch (Ex e)
		{
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * @return the serviceAddress
	 */
	public String getServiceAddress() {
		return serviceAddress;
	}
	/**
	 * @param serviceAddress the serviceAddress to set
	 */
	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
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
	public String getServicePort()
	{
		return servicePort;
	}
    public void setServicePort(String servicePort)
    {
    	this.servicePort = servicePort;
    }
    public int getUdpPortMax()
    {
    	return udpPortMax;
    }
    /**
     * This overload takes an int, so it does no parsing and cannot throw. udpPortMin has only the
     * String setter.
     */
    public void setUdpPortMax(int udpPortMax)
    {
    	this.udpPortMax = udpPortMax;
    }
    public void setUdpPortMin(String udpPortMin) throws Ex {
        try {
            this.udpPortMin = getInt(udpPortMin, 0);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
    }
   
    public void setUdpPortMax(String udpPortMax) throws Ex {
        try {
            this.udpPortMax = getInt(udpPortMax, 0);
        } catch (Ex e) {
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
    public void setVideoServerSet(String videoServerSet)
    {
    	this.videoServerSet = videoServerSet;
    }
    
    public String getManagerServerSet()
    {
    	return managerServerSet;
    }
    public void setManagerServerSet(String managerServerSet)
    {
    	this.managerServerSet = managerServerSet;
    }
    
    public String getPtzServerSet()
    {
    	return ptzServerSet;
    }
    public void setPtzServerSet(String ptzServerSet)
    {
    	this.ptzServerSet = ptzServerSet;
    }
    
    
	/**
	 * @return the udpPortMin
	 */
	public int getUdpPortMin() {
		return udpPortMin;
	}
    
	/**
	 * @return the loopTime
	 */
	public String getLoopTime() {
		return loopTime;
	}
    /**
     * Null becomes "1". Any other string, including an empty or non-numeric one, is stored
     * unchecked, because the pool bounds stay strings.
     */
    public void setPoolMin(String poolMin){
    	if(poolMin==null)
    	{
    		poolMin="1";
    	}
    	this.poolMin = poolMin;
    }
    
    public String getPoolMax(){
    	return poolMax;
    }
    /**
     * Null becomes "200", matching the field's initial value. Nothing here checks poolMax against
     * poolMin.
     */
    public void setPoolMax(String poolMax){
    	if(poolMax==null){
    		poolMax="200";
    	}
    	this.poolMax = poolMax;
    }
    public String getPoolMin(){
    	return poolMin;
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
	 * @return the webAddress
	 */
	public String getWebAddress() {
		return webAddress;
	}
	/**
	 * @param webAddress the webAddress to set
	 */
	public void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}
	
	/**
	 * @return the ipblacklist
	 */
	public IpMac[] getIpblacklist() {
		// Returns a fresh array, so changing it leaves the list alone. Order follows the HashMap,
		// not the order of insertion.
		return ipblacklist.values().toArray(new IpMac[0]);
	}
	/**
	 * @param ipblack the entry to add to the ipblacklist
	 */
	public void setIpblacklist(IpMac ipblack) {
		// Adds one entry. This class has no call that removes or clears entries.
		this.ipblacklist.put(ipblack, ipblack);
	}
	/**
	 * @return the ipwhitelist
	 */
	public IpMac[] getIpwhitelist() {
		return ipwhitelist.values().toArray(new IpMac[0]);
	}
	/**
	 * @param ipwhitelist the entry to add to the ipwhitelist
	 */
	public void setIpwhitelist(IpMac ipwhitelist) {
		this.ipwhitelist.put(ipwhitelist, ipwhitelist);
	}
	
	/**
	 * @return the ipfilter
	 */
	public int getIpfilter() {
		return ipfilter;
	}
	/**
	 * @param ipfilter the ipfilter to set
	 */
	public void setIpfilter(String ipfilter)throws Ex {
		try
		{
			this.ipfilter = getInt(ipfilter, 0);
		} catch (Ex e)
		{
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * Returns the live map, not a copy. Changes made through it alter this node's blacklist
	 * directly.
	 */
	public Map<IpMac,IpMac> getIpblackMap() {
		return ipblacklist;
	}
	
	/**
	 * Returns the live whitelist map, just as getIpblackMap returns the live blacklist.
	 */
	public Map<IpMac,IpMac> getIpwhiteMap() {
		return ipwhitelist;
	}
}
