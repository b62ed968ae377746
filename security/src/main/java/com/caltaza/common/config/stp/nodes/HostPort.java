/*
 * Holds a host and an int port read from host:port text, with equality and hashing that ignore the
 * host's case, so IChangeUtils can key its client maps by HostPort.
 */
package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

public class HostPort extends BasicNode{
	private String host;
	private int port;
	public void setHostPort(String hostport) throws Ex{
		if(hostport.split(":").length == 2){
		setHost(hostport.split(":")[0]);
		setPort(hostport.split(":")[1]);
		}else{
			setHost(hostport);
		}
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getPort() {
		return port;
	}
	public void setPort(String port) throws Ex{
        try
        {
		// Null port text stores 1.
		this.port = getInt(port, 1);
        }
        catch (Ex ex)
        {
            throw new ExConfig()
               .set(EConfig.E_InvalidFormat);
        }
	}
	public String toString(){
		return host +":"+ port;
	}

	public boolean equals(Object o){
		boolean result = false;
		HostPort t = (HostPort)o;
		if(t.getHost().equalsIgnoreCase(host) && t.getPort() == port){
			result = true;
		}
		return result;
	}

	/**
	 * Equal host:port entries, the host in any case, share a hash code, as the client maps need.
	 */
	public int hashCode() {
		return (host == null ? 0 : host.toLowerCase().hashCode()) * 31 + port;
	}
}
