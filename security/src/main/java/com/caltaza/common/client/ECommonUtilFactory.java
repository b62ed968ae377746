/*
 * Hands out a new ECommonUtil on every call. All instances share one ChannelInfo, built from the
 * internal configuration file on the first call and kept in a static field. The method is
 * synchronized, so only one caller at a time can build that field.
 */
package com.caltaza.common.client;

import com.caltaza.common.client.util.ChannelInfo;
import com.caltaza.common.config.ConfigParser;
import com.caltaza.common.config.stp.nodes.Channel;
import com.caltaza.common.config.nodes.IChange;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.util.Constants;

import org.apache.log4j.Logger;

public class ECommonUtilFactory {
	static Logger logger = Logger.getLogger(ECommonUtilFactory.class);
	
	/**
	 * Shared by every instance created here; once set it is not rebuilt by later calls.
	 */
	private static ChannelInfo channelInfo = null;
	
	public static synchronized IECommonUtil createECommonUtil() {
		IECommonUtil result = new ECommonUtil();
		try {
			if (channelInfo == null) {
				ConfigParser parser = new ConfigParser(Constants.S_INTERNAL_PATH);
				channelInfo = new ChannelInfo();
				logger.info("createECommonUtil ChannelInfo is init 1!");
				IChange ichange = parser.getRoot();
				logger.info("createECommonUtil ChannelInfo is init 2!");
				Channel channel = ichange.getChannel();
				logger.info("createECommonUtil ChannelInfo is init 3!");
				channelInfo.set(channel, ichange.getPrivateKey(), ichange.getPrivatePassword());
				logger.info("createECommonUtil ChannelInfo is init okay!");
			}
			result.init(channelInfo);
		} catch (Ex ex) {
			// On Ex the instance is still returned; if the failure came before init, its
			// channelInfo is null and ECommonUtil reads the configuration itself on first use.
			logger.warn("ECommonUtilFactory createECommonUtil error:", ex);
		}
		return result;
	}
	
}
