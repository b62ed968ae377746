package com.caltaza.common.net;

import com.caltaza.common.exception.Ex;

import java.io.IOException;

import org.apache.commons.net.telnet.TelnetClient;

public class Telnet {

    public static boolean exec(String ip, int port) throws Ex {
        boolean result = false;
        TelnetClient client = new TelnetClient();
        try {
            client.setConnectTimeout(180000);
            client.connect(ip, port);
            result = client.isConnected();
        } catch (IOException e) {
            result = false;
        }
        return  result;
    }

    public static void main(String[] arg) throws Exception{
        System.out.println(Telnet.exec("192.168.1.252", 222));
    }

}
