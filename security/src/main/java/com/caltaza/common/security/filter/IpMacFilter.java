/*
 * Admits or rejects client IP addresses against black and white lists held in two named caches,
 * where each white entry maps an IP to a MAC compared with the address's actual MAC. The eager
 * singleton's constructor creates the "ipwhite" and "ipblack" caches at class load. updateCache
 * copies IpMac entries from the supplied maps into them through updateLocalCache, and
 * checkIpAndMacIsVaild later looks them up by name. The int mode picks the lists used: 0 disables
 * filtering, 1 uses white only, 2 black only, 3 both.
 */
package com.caltaza.common.security.filter;

import com.caltaza.common.config.nodes.IpMac;
import com.caltaza.common.net.NicMac;
import com.whirlycott.cache.Cache;
import com.whirlycott.cache.CacheConfiguration;
import com.whirlycott.cache.CacheException;
import com.whirlycott.cache.CacheManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class IpMacFilter {
    private final static Logger m_log = Logger.getLogger(IpMacFilter.class);
    private static Cache IpAndMacBlackCache = null;
    private static Cache IpAndMacWhiteCache = null;
    private static Cache ipFileterTypeCache = null;
    
    private static CacheManager cacheManager = null;
    
    /**
     * Mode codes for the ipfilter argument. A value outside 0 to 3 matches no branch, so
     * updateCache does nothing and the check returns false.
     */
    public static int I_IPFilterDisabled = 0;   
    public static int I_IPFilterWhite = 1;
    public static int I_IpFilerBlack = 2;
    public static int I_IpFilerwhiteAndBlack = 3; 
    private String type;

 
    public static IpMacFilter getObject(){
		return oneObject;
    }
    /**
     * Built at class load. If createCache throws, only a warning is logged and any cache not yet
     * created stays null.
     */
    private  static IpMacFilter oneObject = new IpMacFilter();
    private IpMacFilter(){
	try {
		    cacheManager = CacheManager.getInstance();
		    CacheConfiguration ipblack = new CacheConfiguration();
		    ipblack.setName("ipblack");
		    ipblack.setMaxSize(100000);
		    IpAndMacBlackCache = cacheManager.createCache(ipblack);
		    CacheConfiguration ipwhite = new CacheConfiguration();
		    ipwhite.setName("ipwhite");
		    ipwhite.setMaxSize(100000);
		    IpAndMacWhiteCache = cacheManager.createCache(ipwhite);
		} catch (CacheException e) {
		    m_log.warn("IpMacFilter init failed for ", e);
		}
		
    }
   
    // 更新MAP中缓存
    public static void updateCache(int ipfilter,Map<IpMac,IpMac> ipblacklist,Map<IpMac,IpMac> ipwhitelist) {
    	// Disabled mode returns before either map is read, so the maps may be null here.
    	if(ipfilter == I_IPFilterDisabled){
    		m_log.info("IpMacFilter   is disabled.");
    		return;
    	}
    	if(ipfilter == I_IPFilterWhite){
    		Iterator<IpMac> ipwhiteit = ipwhitelist.values().iterator();
    		updateLocalCache(IpAndMacWhiteCache,ipwhiteit);
    	}
    	
    	if(ipfilter == I_IpFilerBlack){
    		Iterator<IpMac> ipblackit = ipblacklist.values().iterator();
    		updateLocalCache(IpAndMacBlackCache,ipblackit);
    	}
    	if(ipfilter == I_IpFilerwhiteAndBlack){
    		Iterator<IpMac> ipblackit = ipblacklist.values().iterator();
    		Iterator<IpMac> ipwhiteit = ipwhitelist.values().iterator();
    		 updateLocalCache(IpAndMacWhiteCache,ipwhiteit);
    	     updateLocalCache(IpAndMacBlackCache,ipblackit);
    	}
    	
    }

    /**
     * Each mode branch is exclusive and result starts false. A CacheException is logged and leaves
     * result as it was before the failing step.
     */
    public static boolean checkIpAndMacIsVaild(int ipfilter,String ip) {
		boolean result = false;
		if(ipfilter == I_IPFilterDisabled){
			result = true;
		}
		if(ipfilter == I_IPFilterWhite){
			try {
			    Cache whiteCache = cacheManager.getCache("ipwhite");
			    if(whiteCache != null){
			    	String tmac = (String)whiteCache.retrieve(ip);
				    // White-only mode passes an IP only when its stored MAC is well formed and
				    // equals, ignoring case, the MAC NicMac reports for that IP. An unlisted IP,
				    // or a stored MAC that is not valid, is rejected.
				    if(tmac != null && NicMac.isMacValied(tmac) && NicMac.getMacByIp(ip).equalsIgnoreCase(tmac)){
				    	//结果相等证明合法跳过检查
				    	result = true;
				    }
			    }
			} catch (CacheException e) {
			    m_log.warn("IpMacFilter checkIpAndMac Is valid failed for ", e);
			}
		}
		if(ipfilter == I_IpFilerBlack){
			try {
			    Cache blackCache = cacheManager.getCache("ipblack");
			    if(blackCache != null){
				    String tmac =(String)blackCache.retrieve(ip);
				    // Any black entry for the IP rejects it whatever the MAC, and every unlisted
				    // IP passes.
				    if(tmac == null){	
				    	//不在黑名单中，视为合法
				    	result = true;
				    }else{
				    	result = false;
				    }
			    }
			} catch (CacheException e) {
			    m_log.warn("IpMacFilter checkIpAndMac Is valid failed for ", e);
			}
		}
		if(ipfilter == I_IpFilerwhiteAndBlack){
			try {
				boolean ipwhite = false;
			    Cache whiteCache = cacheManager.getCache("ipwhite");
			    if(whiteCache != null){
			    	String tmac = (String)whiteCache.retrieve(ip);
			    	if(tmac == null){
			    		ipwhite = false;
			    	}
			    	// In combined mode a white entry whose MAC is not valid admits the IP on the
			    	// IP alone, unlike white-only mode. A valid MAC must still match the live
			    	// address.
			    	if(tmac != null){
				    	if(NicMac.isMacValied(tmac)){
					    	//结果相等证明合法跳过检查
					    	ipwhite = NicMac.getMacByIp(ip).equalsIgnoreCase(tmac);
					    }else{
					    	ipwhite = true;
					    }
			    	}
			    }
			    	
			    Cache blackCache = cacheManager.getCache("ipblack");
			    if(blackCache != null){
				    String tmac =(String)blackCache.retrieve(ip);
				    if(tmac == null){	
				    	//不在黑名单中，视为合法
				    	result = true;
				    }else{
				    	result = false;
				    }
			    }
			    // Both checks must pass. For example, an IP in both lists gets ipwhite true but
			    // result false from the black check, so it is rejected. If the black cache lookup
			    // returns null, result stays false.
			    if(ipwhite && result){
			    	result = true;
			    }else{
			    	result = false;
			    }
			} catch (CacheException e) {
			    m_log.warn("IpMacFilter checkIpAndMac Is valid failed for ", e);
			}
		}
		return result;
    }

    /**
     * Stores each IpMac's MAC under its IP, removing any existing entry first so the new MAC
     * replaces it. IPs missing from later maps are never removed here, so entries persist across
     * reloads.
     */
    private static void updateLocalCache(Cache cache,Iterator<IpMac> it){
		while(it.hasNext()){
		    IpMac ipmac = it.next();
		    if (cache.retrieve(ipmac.getIp()) != null){
			cache.remove(ipmac.getIp());
		    }
		    cache.store(ipmac.getIp(), ipmac.getMac());	    
		}
		
    }


    /**
     * Demo: loads one IpMac with only its IP set into the white map under mode 3, then prints the
     * check for that IP.
     */
    public static void main(String[] arg) throws Exception {
    	HashMap whitelist = new HashMap();
    	HashMap blacklist = new HashMap();
    	IpMac ipmac = new IpMac();
    	ipmac.setIp("192.168.2.178");
    	whitelist.put(ipmac, ipmac);
    	IpMacFilter.updateCache(I_IpFilerwhiteAndBlack, blacklist, whitelist);
    	System.out.print("check ip and mac is result:" + IpMacFilter.checkIpAndMacIsVaild(I_IpFilerwhiteAndBlack,"192.168.2.178"));
    }


}
