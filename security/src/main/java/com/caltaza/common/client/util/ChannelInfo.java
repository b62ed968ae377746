package com.caltaza.common.client.util;

import com.caltaza.common.config.stp.nodes.Channel;

/**
 * The channel to the untrusted side, with the key store and its password that a private
 * (HTTPS) channel uses.
 */
public class ChannelInfo {
    private Channel channel;
    private String privateKey;
    private String privatePassword;

    public void set(Channel channel, String privateKey, String privatePassword) {
        this.channel = channel;
        this.privateKey = privateKey;
        this.privatePassword = privatePassword;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPrivatePassword() {
        return privatePassword;
    }
}
