package com.caltaza.common.client.util;

import java.io.Serializable;

/**
 * Host and port that the untrusted side tries to connect to.
 */
public class TelnetBean implements Serializable {
    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
