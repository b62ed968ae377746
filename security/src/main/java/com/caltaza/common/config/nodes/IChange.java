/*
 * Holds one IChange node's settings: a private key and password, a Channel, an IChangeUtils, and
 * maps of Jdbc and Type entries keyed by their own names. Adding an entry whose name is already
 * present replaces the earlier one. The get-all methods return new arrays, while the name methods
 * return live key sets.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.stp.nodes.Channel;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * IChange节点对象
 *
 */
public class IChange extends BasicNode{
	public void setPrivateKey(String key){
		m_PrivateKey = key;
	}
	public void setPrivatePassword(String pwd){
		m_PrivatePassword = pwd;
	}
	public void setChannel(Channel channel){
		m_Channel = channel;
	}
	public void setIchangeUtils(IChangeUtils icu){
		m_IChangeUtils = icu;
	}
	public void setJdbc(Jdbc jdbc){
		// The map key comes from jdbc.getJdbcName() when the entry is added, so renaming a Jdbc
		// afterwards leaves it under its old key.
		m_Jdbcs.put(jdbc.getJdbcName(), jdbc);
	}
	public void setType(Type type){
		m_Types.put(type.getTypeName(), type);
	}
	public String getPrivateKey(){
		return m_PrivateKey;
	}
	public String getPrivatePassword(){
		return m_PrivatePassword;
	}
	public Channel getChannel(){
		return m_Channel;
	}
	public IChangeUtils getIchangeUtils(){
		return m_IChangeUtils;
	}
	public Jdbc getJdbc(String name){
		return (Jdbc)m_Jdbcs.get(name);
	}
	public Type getType(String name){
		return (Type)m_Types.get(name);
	}
	public Jdbc[] getAllJdbcs(){
		return (Jdbc[])m_Jdbcs.values().toArray(new Jdbc[0]);
	}
	public Set getJdbcNames(){
		return m_Jdbcs.keySet();
	}
	public Type[] getAllTypes(){
		return (Type[])m_Types.values().toArray(new Type[0]);
	}
	public Set getTypeNames(){
		return m_Types.keySet();
	}

	private String m_PrivateKey = null;
	private String m_PrivatePassword = null;
	private Channel m_Channel = null;
	private IChangeUtils m_IChangeUtils = null;
	private Map m_Jdbcs = new HashMap();
	private Map m_Types = new HashMap(); 
}
