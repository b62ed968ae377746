package com.caltaza.common.client.util;

import java.io.Serializable;

/**
 * Host to ping from the untrusted side, and how many packets to send.
 */
public class PingBean implements Serializable {
    private String ip;
    private int count;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
