/*
 * Keeps the latest data received from each IP address in a named cache. Each getObject call builds
 * a new instance, and its constructor creates the "clamvCache" cache (max size 100000) and puts
 * that cache and the manager in static fields shared by all instances. ClamvData then looks the
 * cache up by name and stores the bytes, decoded as a String with the platform default charset,
 * under the ip key.
 */
package com.caltaza.common.security.filter;

import com.whirlycott.cache.Cache;
import com.whirlycott.cache.CacheConfiguration;
import com.whirlycott.cache.CacheException;
import com.whirlycott.cache.CacheManager;

import org.apache.log4j.Logger;

public class ClamvFilter {
    private final static Logger m_log = Logger.getLogger(IpMacFilter.class);
    private static Cache clamvCache = null;
    private static CacheManager cacheManager = null;
    private String type;

  	private static long seq = 0;  
  	
    public static ClamvFilter getObject(){
		return new ClamvFilter();
    }
    private ClamvFilter(){
	try {
		    cacheManager = CacheManager.getInstance();
		    CacheConfiguration clamv = new CacheConfiguration();
		    clamv.setName("clamvCache");
		    clamv.setMaxSize(100000);
		    
		    clamvCache = cacheManager.createCache(clamv);
		} catch (CacheException e) {
		    m_log.warn("IpMacFilter init failed for ", e);
		}
		
    }
    
    public boolean ClamvData(byte[] data,String ip) {
		try {
		    Cache cache = cacheManager.getCache("clamvCache");
		    
		    cache.store(ip, new String( data));
		    
		    
		} catch (CacheException ex) {
		    m_log.warn("ClamvFilter check video data  Is virus data failed for ", ex);
		}
		// Returns true whether or not the store succeeded, because a CacheException is only
		// logged.
		return true;
    }
}
