/*
 * Groups channels, jdbc entries and types into three HashMaps, each keyed by the item's own name,
 * plus a private key, its password and one IChangeUtils. The set methods add to the maps, so a
 * second item with the same name overwrites the first, and the get methods return null for unknown
 * names. The name is read only when the item is added, so renaming an item later leaves it under
 * its old key.
 */
package com.caltaza.common.config.stp.nodes;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IChange extends BasicNode{
	private String privateKey = null;
    private String privatePassword = null;
    private Map channels = new HashMap();
    private IChangeUtils util = null;
    private Map jdbcs = new HashMap();
    private Map types = new HashMap();
    public void setPrivateKey(String key){
    	this.privateKey = key;
    }
    public void setPrivatePassword(String pwd){
    	this.privatePassword = pwd;
    }
    public void setChannel(Channel channel){
    	channels.put(channel.getChannelValue(),channel);
    }   
    public void setIchangeUtils(IChangeUtils icu){
        this.util = icu;
    }
    public void setJdbc(Jdbc jdbc){
        jdbcs.put(jdbc.getJdbcName(),jdbc);
    }
    public void setType(Type type){
        types.put(type.getTypeName(),type);
    }
    public String getPrivateKey(){
    	return this.privateKey;
    }
    public String getPrivatePassword(){
    	return this.privatePassword;
    }
    public Channel getChannel(String name){
    	return (Channel)this.channels.get(name);
    }  
    public IChangeUtils getIchangeUtils(){
        return this.util;
    }
    public Jdbc getJdbc(String name){
        return (Jdbc)this.jdbcs.get(name);
    }    
    public Type getType(String name){
        return (Type)this.types.get(name);
    }    
    public Jdbc[] getAllJdbcs() {
        return ( Jdbc[])jdbcs.values().toArray(new Jdbc[0]); 
    }
    /**
     * @return Returns the jdbc names.
     */
    public Set getJdbcNames() {
        // The map's own key set; removing a name from it removes that jdbc entry here.
        return jdbcs.keySet(); 
    }
    public Type[] getAllTypes() {
        return ( Type[])types.values().toArray(new Type[0]); 
    }
    /**
     * @return Returns the type names.
     */
    public Set getTypeNames() {
        return types.keySet(); 
    }
}
