/*
 * Starts TLSServer through main and checks, over a plain Socket on port 50003, that a line sent to
 * it is answered with the handler's fixed reply line.
 */
package com.caltaza.common.http.ssl.server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class TLSServerTest {

    @Test
    void answersALineWithTheHandlersReply() throws Exception {
        // main must return before the socket opens, so the server accepts connections elsewhere.
        TLSServer.main(new String[0]);
        try (Socket socket = new Socket("127.0.0.1", 50003)) {
            new PrintWriter(socket.getOutputStream(), true).println("hello");
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            assertEquals("安全认证链接已建立!", in.readLine());
        }
    }
}
