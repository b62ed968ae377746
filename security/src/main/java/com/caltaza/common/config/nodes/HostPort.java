package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;

public class HostPort extends BasicNode {
	
	private String host;

	private int port;
	/**
	 * @param hostport the type ip:port
	 * @throws Ex when the port is not a valid integer
	 */
	public void setHostPort(String hostport) throws Ex {
		if(hostport.split(":").length==2){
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

	public void setPort(String port) throws Ex {
		try {
			this.port = getInt(port,1);
		} catch (Ex exp) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}
	

	public String toString() {
		return host+":"+port;
	}

	/**
	 * The host compares without regard to case, and the port must be equal.
	 */
	public boolean equals(Object o) {
		
		boolean result=false;
		HostPort t = (HostPort) o;
		if(t.getHost().equalsIgnoreCase(this.host)&&t.getPort()==this.port)
		{result=true;}
	
		return result;
	}

	/**
	 * Equal host:port entries, the host in any case, share a hash code, as the client maps need.
	 */
	public int hashCode() {
		return (host == null ? 0 : host.toLowerCase().hashCode()) * 31 + port;
	}
}
