/*
 * Contract for sending one Command with request attributes and getting the reply attributes back,
 * after config has supplied the channel settings.
 */
package com.caltaza.common.client;

import com.caltaza.common.client.util.ChannelInfo;
import com.caltaza.common.client.util.Command;
import com.caltaza.common.client.util.DataAttributes;
import com.caltaza.common.exception.Ex;

public interface IServiceCommand {

	void config(ChannelInfo channelInfo);

	boolean configured();

	DataAttributes execCommand(Command command, DataAttributes dataAttributes) throws Ex;

}
