/*
 * Tests whether a TCP connection to a host and port can be opened, using the Apache Commons Net
 * TelnetClient, and reports the result as a boolean.
 */
package com.caltaza.common.net;

import com.caltaza.common.exception.Ex;

import java.io.IOException;

import org.apache.commons.net.telnet.TelnetClient;

public class Telnet {

    public static boolean exec(String ip, int port) throws Ex {
        boolean result = false;
        TelnetClient client = new TelnetClient();
        try {
            // Allows up to 180000 ms, which is three minutes, for the connect before it fails.
            client.setConnectTimeout(180000);
            client.connect(ip, port);
            // Records the connection state right after connecting, before the disconnect tears it
            // down.
            result = client.isConnected();
            client.disconnect();
        } catch (IOException e) {
            // Any IOException, from a refused connection, a timeout or a failed disconnect, gives
            // false.
            result = false;
        }
        return  result;
    }

    /**
     * Connects to the host and port of the arguments, 192.168.1.252 and 222 without them.
     */
    public static void main(String[] arg) throws Exception{
        System.out.println(Telnet.exec(arg.length > 0 ? arg[0] : "192.168.1.252", arg.length > 1 ? Integer.parseInt(arg[1]) : 222));
    }

}
