package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;

/**
 * Socket section. Unlike ServiceChange, port, pool bounds and try time are kept as raw strings
 * with no parsing or defaults, so users of these values must check them.
 */
public class SocketChange extends BasicNode
{
	/**
	 * The two type constants differ in case ("udp" against "TCP"), so a case-sensitive equals
	 * against type matches only that exact spelling.
	 */
	public static final String Str_Type_UDP = "udp";
    public static final String Str_Type_TCP = "TCP";
    
    private String name;
    private String serverAddress;
    private String port;
    private String poolMin;
    private String poolMax;
    private String tryTime;
    private String charset;
    private String type;
    private boolean clientauthenable=false;
    private String authaddress;
    
    /**
     * Uses the same self-keyed scheme as ServiceChange: an entry equal to an existing one replaces
     * it.
     */
    private Map<IpMac,IpMac> ipblacklist = new HashMap<IpMac,IpMac>();
    private Map<IpMac,IpMac> ipwhitelist = new HashMap<IpMac,IpMac>();
    private int ipfilter =0;
    private String authca;
    private String authport;
    private String authcapass;
    private String ipaddress;
    
    
	/**
	 * @return the authca
	 */
	public String getAuthca() {
		return authca;
	}
	/**
	 * @param authca the authca to set
	 */
	public void setAuthca(String authca) {
		this.authca = authca;
	}
	/**
	 * @return the authport
	 */
	public String getAuthport() {
		return authport;
	}
	/**
	 * @param authport the authport to set
	 */
	public void setAuthport(String authport) {
		this.authport = authport;
	}
	/**
	 * @return the authcapass
	 */
	public String getAuthcapass() {
		return authcapass;
	}
	/**
	 * @param authcapass the authcapass to set
	 */
	public void setAuthcapass(String authcapass) {
		this.authcapass = authcapass;
	}
	/**
	 * @return the clientauthenable
	 */
	public boolean isClientauthenable() {
		return clientauthenable;
	}
	/**
	 * @param clientauthenable the clientauthenable to set
	 */
	public void setClientauthenable(String clientauthenable)throws Ex {
		try
		{
			// The field stays false until this succeeds. A parse failure surfaces as ExConfig with
			// E_InvalidFormat.
			this.clientauthenable = getBoolean(clientauthenable, false);
		} catch (Ex e)
		{
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	/**
	 * @return the authaddress
	 */
	public String getAuthaddress() {
		return authaddress;
	}
	/**
	 * @param authaddress the authaddress to set
	 */
	public void setAuthaddress(String authaddress) {
		this.authaddress = authaddress;
	}
	/**
	 * @return the ipblacklist
	 */
	public IpMac[] getIpblacklist() {
		return ipblacklist.values().toArray(new IpMac[0]);
	}
	/**
	 * @param ipblack the entry to add to the ipblacklist
	 */
	public void setIpblacklist(IpMac ipblack) {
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
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	/**
	 * The setter and getter differ in case (setIpAddress, getIpaddress). Keep both spellings in
	 * step when renaming.
	 */
	public void setIpAddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	
	public String getName(){return name;}
    public void setName(String name){this.name=name;}
    public String getServerAddress(){return serverAddress;}
    public void setServerAddress(String serverAddress){this.serverAddress=serverAddress;}
    public String getPort(){return port;}
    public void setPort(String port){this.port=port;}
    public String getPoolMin(){return poolMin;}
    public void setPoolMin(String poolMin){this.poolMin=poolMin;}
    public String getPoolMax(){return poolMax;}
    public void setPoolMax(String poolMax){this.poolMax=poolMax;}
    public String getTryTime(){return tryTime;}
    public void setTryTime(String tryTime){this.tryTime=tryTime;}
    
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
    
    
    
}
