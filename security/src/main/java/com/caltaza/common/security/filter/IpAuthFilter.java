package com.caltaza.common.security.filter;

import com.whirlycott.cache.Cache;
import com.whirlycott.cache.CacheConfiguration;
import com.whirlycott.cache.CacheException;
import com.whirlycott.cache.CacheManager;

import org.apache.log4j.Logger;

public class IpAuthFilter {

	private final static Logger m_log = Logger.getLogger(IpAuthFilter.class);

	private static Cache IpAuthCache = null;

	public static CacheManager cacheManager = null;

	/**
	 * Eager singleton: the constructor runs at class load and registers the "ipauth" cache. If
	 * creation fails, only a warning is logged and IpAuthCache stays null, so addCache,
	 * removeCache and getCurrentCacheSize would then throw NullPointerException.
	 */
	private static IpAuthFilter oneObject = new IpAuthFilter();

	public static IpAuthFilter getObject() {
		return oneObject;
	}

	private IpAuthFilter() {
		try {
			cacheManager = CacheManager.getInstance();
			CacheConfiguration ipAuth = new CacheConfiguration();
			ipAuth.setName("ipauth");

			ipAuth.setMaxSize(100000);

			IpAuthCache = cacheManager.createCache(ipAuth);

		} catch (CacheException e) {
			m_log.warn("IpAuthFilter init failed for ", e);
		}

	}

	// Add UserJid And IP to cache
	public static void addCache(String userid, String ip) {
		if (userid == null || ip == null) {
			m_log.warn("IpAuthFilter add Cache failed for userid or ip is null ");
			return;
		}

		// Keyed by ip, so each ip maps to at most one userid.
		IpAuthFilter.IpAuthCache.store(ip, userid);
	}

	// Remove UserJid And IP from cache
	public static void removeCache(String userid, String ip) {
		// Removal goes by ip only; userid is not compared.
		IpAuthFilter.IpAuthCache.remove(ip);
	}

	// get current Cache size
	public static int getCurrentCacheSize() {

		int result = 0;

		// Total Cache size
		result = IpAuthFilter.IpAuthCache.size();

		return result;
	}

	public static boolean checkUserIdAndIpIsAuthed(String userid, String ip) {
		boolean result = false;
		Cache cache = null;
		try {
			cache = cacheManager.getCache("ipauth");
		} catch (CacheException e) {
			m_log.warn("IpAuthFilter checkUserIdAndIpIsAuthed failed for ", e);
		}

		if (cache != null) {
			String user = null;
			try {

				// An empty cache skips the lookup, leaving user null and the result false.
				if (cache.size() > 0) {
					user = (String) cache.retrieve(ip);
				}
			} catch (NullPointerException e) {
				m_log.warn("IpAuthFilter checkUserIdAndIpIsAuthed cache is null ", e);
			}

			// The userid comparison ignores case; a null userid never matches.
			if (user != null && user.equalsIgnoreCase(userid)) {
				result = true;
			}

		}

		return result;
	}

	/**
	 * Returns the userid stored for ip, or null. If the "ipauth" lookup failed, cache is null and
	 * the NullPointerException from cache.size() is caught, so null is returned.
	 */
	public static String checkUserIdAndIpIsAuthed(String ip) {
		String result = null;
		Cache cache = null;
		try {
			cache = cacheManager.getCache("ipauth");
		} catch (CacheException e) {
			m_log.warn("IpAuthFilter checkUserIdAndIpIsAuthed failed for ", e);
		}

		String user = null;
		try {

			if (cache.size() > 0) {
				user = (String) cache.retrieve(ip);
			}
		} catch (NullPointerException e) {
			m_log.warn("IpAuthFilter checkUserIdAndIpIsAuthed cache is null ", e);
		}

		if (user != null) {
			result = user;
		}

		return result;
	}

	public static void main(String[] arg) throws Exception {
		String userid = "userid";
		String clientIp = "192.168.1.245";
		System.out.print("check userid and ip is result:" + checkUserIdAndIpIsAuthed(userid, "192.168.1.245"));
		System.out.println("check userid and ip is not:" + checkUserIdAndIpIsAuthed(clientIp));
		addCache(userid, clientIp);
	}

}
