package com.caltaza.common.stubs;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.client.IServiceCommand;
import com.caltaza.common.client.ServiceCommandFactory;
import com.caltaza.common.client.util.ChannelInfo;
import com.caltaza.common.client.util.Command;
import com.caltaza.common.client.util.DataAttributes;
import com.caltaza.common.config.stp.nodes.Channel;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrivateChannelTest {

    @Test
    void privateChannelUsesHttpsWithTheChannelsKeyStore(@TempDir Path dir) throws Exception {
        String keyStore = dir.resolve("channel.p12").toString();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "channel", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1",
                "-validity", "2", "-keystore", keyStore, "-storepass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        System.setProperty("service.keystore", keyStore);
        System.setProperty("service.password", "changeit");
        HttpServer server = new FarSideService(dir.toFile(), null).start(0);
        System.clearProperty("service.keystore");

        Channel channel = new Channel();
        channel.settIp("127.0.0.1");
        channel.settPort(String.valueOf(server.getAddress().getPort()));
        channel.setPrivated("true");
        ChannelInfo info = new ChannelInfo();
        info.set(channel, keyStore, "changeit");
        IServiceCommand command = ServiceCommandFactory.createServiceCommand(info);
        DataAttributes request = new DataAttributes();
        request.setProperty("TELNETIP", "127.0.0.1");
        request.setProperty("TELNETPORT", String.valueOf(server.getAddress().getPort()));
        assertEquals("true", command.execCommand(Command.C_Net_Telnet, request).getValue("TELNETResult"));
        server.stop(0);
    }
}
