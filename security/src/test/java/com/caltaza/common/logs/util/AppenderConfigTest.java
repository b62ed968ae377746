/*
 * Checks how AppenderConfig.config reads an appender from Properties. The protocol matches
 * regardless of case, and the http URL gets the service path appended. The port is parsed as an
 * int and a size such as "512KB" converts to bytes. With no protocol set, config throws
 * LogException.
 */
package com.caltaza.common.logs.util;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.logs.exception.LogException;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class AppenderConfigTest {

    @Test
    void httpSettings() throws LogException {
        Properties props = new Properties();
        props.setProperty(AppenderConfig.Str_protocol, "HTTP");
        props.setProperty(AppenderConfig.Str_HttpappenderClassName, "com.caltaza.common.logs.util.HttpAppender");
        props.setProperty(AppenderConfig.Str_Url, "http://localhost:9260");
        props.setProperty(AppenderConfig.Str_Port, "9260");
        AppenderConfig config = new AppenderConfig();
        config.config(props);
        assertTrue(config.isHttp());
        // The configured base URL has "/service/ServiceServer" appended.
        assertEquals("http://localhost:9260/service/ServiceServer", config.getUrl());
        assertEquals(9260, config.getPort());
        assertEquals("com.caltaza.common.logs.util.HttpAppender", config.getAppenderClass());
    }

    @Test
    void fileSettings() throws LogException {
        Properties props = new Properties();
        props.setProperty(AppenderConfig.Str_protocol, "file");
        props.setProperty(AppenderConfig.Str_File, "/tmp/audit.log");
        props.setProperty(AppenderConfig.Str_MaxFileSize, "512KB");
        AppenderConfig config = new AppenderConfig();
        config.config(props);
        assertTrue(config.isFile());
        assertEquals("/tmp/audit.log", config.getFile());
        // 512KB is 512 × 1024 = 524288 bytes.
        assertEquals(512 * 1024, config.getFilesize());
    }

    @Test
    void missingProtocolFails() {
        assertThrows(LogException.class, () -> new AppenderConfig().config(new Properties()));
    }
}
