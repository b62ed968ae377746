/*
 * Holds the settings of a video exchange service: addresses, ports, a UDP port range, pool sizes,
 * client authentication values, transport, lengths and IpMac black and white lists. Numeric and
 * boolean text goes through the inherited getInt, getLong and getBoolean, and any Ex is replaced
 * by an ExConfig carrying E_InvalidFormat. Pool sizes and loop time stay strings and fall back to
 * fixed text when given null. The two lists are maps from each IpMac to itself; they are filled
 * one entry at a time and read either as array copies or as the live maps.
 */
package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;

public class VideoChange extends BasicNode {
  private String servicePort;
  /**
   * Pool bounds and loop time are kept as text. Their setters restore these same strings when
   * passed null, so the getters never return null.
   */
  private String poolMin="1";
  private String poolMax="200";
  private int port ;
  private String loopTime = "10";
  private String charset;
  /**
   * The UDP range starts as 0 to 200, but both setters pass 0 as getInt's second argument rather
   * than these starting values.
   */
  private int udpPortMin =0;
  private int udpPortMax =200;
  private boolean clientauthenable = false;
  private String authaddress;
  /**
   * Each IpMac is stored as both key and value, so the map works as a set: an entry equal to one
   * already present, by IpMac's equals and hashCode, replaces it instead of adding a second.
   */
  private Map<IpMac,IpMac>  ipblacklist= new HashMap<IpMac,IpMac>();
  private Map<IpMac,IpMac> ipwhitelist = new HashMap<IpMac,IpMac>();
  private int ipfilter = 0;
  private String serviceAddress;
  private String serverAddress;
  private String uplinkAddress;
  private int uplinkPort;
  private String transport = "udp";
  private int activexPort;
  /**
   * Both lengths start at 2*1024 = 2048, while their setters pass 0L as getLong's second argument.
   */
  private long length = 2*1024;
  private long upddatalength=2*1024;
  private String vendorCode;
  private String rtspportset;
  private int webPort;
  private String authca;
  private String authport;
  private String authcapass;

  public VideoChange() {
  }

  public int getActivexPort() {
	return activexPort;
}

/**
 * getInt receives 0 as its second argument; the ExConfig that is thrown does not carry the parse
 * exception.
 */
public void setActivexPort(String activexPort) throws Ex{
	try {
	    this.activexPort= getInt(activexPort, 0);
	} catch (Ex ex) {
		throw new ExConfig().set( EConfig.E_InvalidFormat);
	}
}

public String getUplinkAddress() {
	return uplinkAddress;
}

public void setUplinkAddress(String uplinkaddress) {
	uplinkAddress=uplinkaddress;
}

public int getUplinkPort() {
	return uplinkPort;
}

public void setUplinkPort(String uplinkport) throws Ex{
	try {
		uplinkPort = getInt(uplinkport, 0);
	} catch (Ex ex) {
		throw new ExConfig().set( EConfig.E_InvalidFormat);
	}
}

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


/**
 * Uses getLong rather than getInt, with 0L as the second argument; failures become
 * E_InvalidFormat, as in the integer setters.
 */
public void setLength(String length)throws Ex {
	try {
		this.length = getLong(length, 0L);
	} catch (Ex ex) {
		throw new ExConfig().set( EConfig.E_InvalidFormat);
	}
}


public long getUpddatalength() {
	return upddatalength;
}


public void setUpddatalength(String upddatalength) throws Ex{
	try {
		this.upddatalength = getLong(upddatalength, 0L);
	} catch (Ex ex) {
		throw new ExConfig().set( EConfig.E_InvalidFormat);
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
  public void setUdpPortMin(String udpPortMin) throws Ex{
	  try {
		    this.udpPortMin = getInt(udpPortMin,0);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
  }
  public int getUdpPortMax() {
    return udpPortMax;
  }
  public void setUdpPortMax(String udpPortMax) throws Ex{
	  try {
		    this.udpPortMax = getInt(udpPortMax,0);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
  }
  public boolean isClientauthenable() {
    return clientauthenable;
  }
  public void setClientauthenable(String clientauthenable) throws Ex{
	  try {
		    this.clientauthenable= getBoolean(clientauthenable, false);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
  }
  public String getAuthaddress() {
    return authaddress;
  }
  public void setAuthaddress(String authaddress) {
    this.authaddress = authaddress;
  }
  /**
   * Returns a new array on each call, so changing the array does not change the list; its order
   * follows HashMap iteration, not insertion.
   */
  public IpMac[] getIpblacklist() {
    return  ipblacklist.values().toArray(new IpMac[0]);
  }
  /**
   * Adds one entry rather than replacing the list, so earlier entries are kept; a null IpMac
   * becomes a null key, which HashMap permits.
   */
  public void setIpblacklist(IpMac ipblack) {
    this.ipblacklist.put(ipblack,ipblack);
  }
  public IpMac[] getIpwhitelist() {
    return  ipwhitelist.values().toArray(new IpMac[0]);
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
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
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
  /**
   * A null argument is replaced by "10", the field's initial value; any other string, including an
   * empty one, is stored unchanged.
   */
  public void setLoopTime(String loopTime) {
    if ( loopTime  == null)
    	loopTime = "10";
    this.loopTime = loopTime;
  }
  public String getPoolMin() {
    return poolMin;
  }
  public void setPoolMin(String poolMin) {
    if ( poolMin  == null)
    	poolMin = "1";
    this.poolMin = poolMin;
  }
  public String getPoolMax() {
    return poolMax;
  }
  public void setPoolMax(String poolMax) {
	if ( poolMax  == null)
		 poolMax = "200";
    this.poolMax = poolMax;
  }
  public int getPort() {
    return port;
  }
  public void setPort(String port) throws Ex{
	  try {
		    this.port = getInt(port, 0);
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
  
  public int getWebPort() {
	    return webPort;
	  }
  
  public void setWebPort(String webport) throws Ex{
	  try {
		   this.webPort = getInt(webport, 0);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
  }
  
  /**
   * Returns the live map, not a copy, so entries a caller adds or removes show up in
   * getIpblacklist; getIpwhiteMap does the same for the white list.
   */
  public Map<IpMac,IpMac> getIpblackMap(){
	  return ipblacklist;
  }
  public Map<IpMac,IpMac> getIpwhiteMap(){
	  return ipwhitelist;
  }
}
