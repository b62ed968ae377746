/*
 * Runs Ping and Telnet against loopback: Ping.exec returns the ping output for 2 packets, and
 * Telnet.exec reports whether a TCP connection to a port succeeds.
 */
package com.caltaza.common.net;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class NetToolsTest {

    @Test
    void pingReturnsPingsOutput() throws Exception {
        assertTrue(Ping.exec("127.0.0.1", 2).contains("2 received"));
    }

    @Test
    void connectsToAnOpenPortOnly() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port, which counts as closed once the server socket
        // is closed.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            assertTrue(Telnet.exec("127.0.0.1", server.getLocalPort()));
            closedPort = server.getLocalPort();
        }
        assertFalse(Telnet.exec("127.0.0.1", closedPort));
    }
}
