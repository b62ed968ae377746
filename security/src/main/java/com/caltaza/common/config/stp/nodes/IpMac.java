package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.net.NicMac;

/**
 * An IP with its MAC. The MAC is zero-filled until setMac is called.
 */
public class IpMac extends BasicNode{
	private String ip;
	private String mac = "00-00-00-00-00-00";
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String toString(){
		return ip +";" + mac;
	}

	/**
	 * Both parts are compared ignoring case. An argument that is not an IpMac throws
	 * ClassCastException.
	 */
	public boolean equals(Object o){
		boolean result = false;
		IpMac t = (IpMac)o;
		if(t.getIp().equalsIgnoreCase(ip) && t.getMac().equalsIgnoreCase(mac)){
			result = true;
		}
		return result;
	}
	
	public static void main(String[] arg)throws Exception{
		String mac = "00-00-00-00-00-01";
		System.out.println(NicMac.isMacValied(mac));
		
		String ip = "/192.168.1.1:3300";
		System.out.print(getMinaRemotePort(ip));
	}
	
    // Parses the IP out of a remote address of the form "/ip:port".
    public static String  getMinaRemoteIp(String ip){
    	String result = ip;
        int endindex = result.indexOf(":");
        result = result.substring(1,endindex);
    	return result;
    }	
    
    public static String  getMinaRemotePort(String ip){
    	String result = ip;
        int endindex = result.indexOf(":");
        if(endindex<ip.length()){
        result = result.substring(endindex+1,ip.length());
        }
    	return result;
    }

	/**
	 * Equal ip/MAC pairs, in any case, share a hash code, as the black and white list maps need.
	 */
	public int hashCode() {
		return (ip == null ? 0 : ip.toLowerCase().hashCode()) * 31 + (mac == null ? 0 : mac.toLowerCase().hashCode());
	}
}
