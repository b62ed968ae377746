package com.caltaza.common.stubs;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.client.ECommonUtilFactory;
import com.caltaza.common.client.IECommonUtil;
import com.caltaza.common.client.util.LicenseBean;
import com.caltaza.common.client.util.LogBean;
import com.caltaza.common.client.util.PingBean;
import com.caltaza.common.client.util.TelnetBean;
import com.caltaza.common.client.util.XChange;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The six commands of ECommonUtil, answered by the far-side stand-in on a free local port.
 */
class ECommonUtilTest {

    @Test
    void commandsReachTheFarSide(@TempDir Path home) throws Exception {
        Path logs = Files.createDirectories(home.resolve("logs"));
        Files.writeString(logs.resolve("a.log"), "first line\nsecond line\n");
        Files.writeString(logs.resolve("b.log"), "b");
        System.setProperty("ichange.home", home.toString());
        HttpServer server = new FarSideService(logs.toFile(), null).start(0);
        Files.createDirectories(home.resolve("repository"));
        Files.writeString(home.resolve("repository/config.xml"), "<ichange><channel channelValue=\"1\" tIp=\"127.0.0.1\" tPort=\""
                + server.getAddress().getPort() + "\" privated=\"false\"/></ichange>");

        IECommonUtil util = ECommonUtilFactory.createECommonUtil();
        LogBean[] files = util.getLogFiles();
        assertEquals("b.log", files[1].getLogFileName());
        assertEquals(23, files[0].getLogFileLength());
        files[0].setLogFileLocation(11);
        assertEquals("second line\n", new String(util.getLogFile(files[0])));

        TelnetBean telnet = new TelnetBean();
        telnet.setIp("127.0.0.1");
        try (ServerSocket listening = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            telnet.setPort(listening.getLocalPort());
            assertTrue(util.telnet(telnet));
        }
        assertFalse(util.telnet(telnet));

        PingBean ping = new PingBean();
        ping.setIp("127.0.0.1");
        ping.setCount(2);
        assertTrue(util.ping(ping).contains("127.0.0.1"));

        // no ip, no file name: the far side gets no value and the command fails
        assertEquals("", util.ping(new PingBean()));
        assertFalse(util.telnet(new TelnetBean()));
        assertNull(util.getLogFile(new LogBean()));

        LicenseBean licence = util.getLicense();
        assertNull(licence.getUkeyid());
        assertNull(licence.getEndDate());

        assertTrue(util.updateLicense("licence body"));
        assertEquals("licence body", Files.readString(home.resolve("license/license")));

        server.stop(0);
        assertThrows(XChange.class, util::getLogFiles);
    }
}
