/*
 * Builds an IServiceCommandImpl and configures it with the given channel settings, or with
 * settings read from the internal configuration file when none are given.
 */
package com.caltaza.common.client;

import com.caltaza.common.client.util.ChannelInfo;
import com.caltaza.common.config.ConfigParser;
import com.caltaza.common.config.stp.nodes.Channel;
import com.caltaza.common.config.nodes.IChange;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.util.Constants;

public class ServiceCommandFactory {
  public static IServiceCommand createServiceCommand(ChannelInfo channelInfo) {
      IServiceCommand result = new IServiceCommandImpl();
	  ChannelInfo channelInfo1 = channelInfo;
	  if (null == channelInfo) {
		  try {
			  ConfigParser parser = new ConfigParser(Constants.S_INTERNAL_PATH);
			  channelInfo1 = new ChannelInfo();
			  IChange ichange = parser.getRoot();
			  Channel channel = ichange.getChannel();
			  channelInfo1.set(channel, ichange.getPrivateKey(), ichange.getPrivatePassword());
		  } catch (Ex ex) {
			  // A parse failure is only printed; config then gets whatever channelInfo1 holds,
			  // which is null if the ConfigParser constructor threw.
			  ex.printStackTrace();
		  }
	  }
	  result.config(channelInfo1);
      return result;
  }
}
