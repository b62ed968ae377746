/*
 * Starts FarSideService on a free port, points LogHelperFactory at it over HTTP, and logs records
 * through a LogHelper, a LogHelperNew and a second LogHelper. The test polls the audit file that
 * the service appends to until three records parse. It then finds each record by its message and
 * checks its fields. The proxy helper logs three times yet yields a single record whose flux is
 * 300, so repeated proxy records reach the server combined.
 */
package com.caltaza.common.stubs;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.logs.LogHelper;
import com.caltaza.common.logs.LogHelperFactory;
import com.caltaza.common.logs.LogHelperNew;
import com.caltaza.common.logs.util.AppenderConfig;
import com.caltaza.common.logs.util.HttpAppender;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Records logged through factory-made helpers reach the log server of the far-side stand-in.
 */
class AuditLoggingTest {

    /**
     * Returns the first element that matches the predicate, or null, which the next dereference by
     * the caller turns into a test failure.
     */
    static <T> T record(T[] records, java.util.function.Predicate<T> which) {
        return Arrays.stream(records).filter(which).findFirst().orElse(null);
    }

    @Test
    void recordsReachTheLogServer(@TempDir Path dir) throws Exception {
        Path audit = dir.resolve("audit.log");
        // Port 0 takes a free port, which is read back from the server address for both the URL
        // and the port setting.
        HttpServer server = new FarSideService(dir.toFile(), audit.toFile()).start(0);
        Properties props = new Properties();
        props.setProperty(AppenderConfig.Str_protocol, "http");
        props.setProperty(AppenderConfig.Str_HttpappenderClassName, HttpAppender.class.getName());
        props.setProperty(AppenderConfig.Str_Url, "http://127.0.0.1:" + server.getAddress().getPort());
        props.setProperty(AppenderConfig.Str_Port, String.valueOf(server.getAddress().getPort()));
        LogHelperFactory.init(props);

        LogHelper log = LogHelperFactory.createLogHelper(true);
        log.setAppType("file");
        log.setAppName("smb");
        log.setOperate("SyncFile");
        log.setUserName("guest");
        log.setClient_ip("10.0.0.1");
        log.setSource_id("7");
        log.warn("disk almost full");

        LogHelperNew logNew = LogHelperFactory.createLogHelperNew(false);
        logNew.setApptype("db");
        logNew.setOpertion("insert");
        logNew.setDestid("d9");
        logNew.setTablename("users");
        logNew.info("rows copied");

        LogHelper proxy = LogHelperFactory.createLogHelper(true);
        proxy.setAppType("proxy");
        proxy.setOperate("transferred");
        for (int i = 0; i < 3; i++) {
            proxy.setFlux("100");
            proxy.info("bytes sent");
        }

        LogHelper[] records = new LogHelper[0];
        // Up to 200 polls 100 ms apart, about twenty seconds in all; while the file is missing,
        // the previous result is kept.
        for (int i = 0; i < 200 && records.length < 3; i++) {
            Thread.sleep(100);
            records = Files.exists(audit) ? LogHelper.getLogHelper(Files.readAllBytes(audit)) : records;
        }
        // Exactly three records arrive, because the three proxy calls make one record, not three.
        assertEquals(3, records.length);

        LogHelper file = record(records, r -> "disk almost full".equals(r.getMessage()));
        assertEquals("smb", file.getAppName());
        assertEquals("SyncFile", file.getOperate());
        assertEquals("guest", file.getUserName());
        assertEquals("10.0.0.1", file.getClient_ip());
        assertEquals("7", file.getSource_id());

        // The same bytes are parsed again with LogHelperNew's own parser to read its fields.
        LogHelperNew db = record(LogHelperNew.getLogHelper(Files.readAllBytes(audit)), r -> "rows copied".equals(r.getMessage()));
        assertEquals("insert", db.getOpertion());
        assertEquals("d9", db.getDestid());
        assertEquals("users", db.getTablename());

        // Three sends with a flux of 100 arrive as one record with a flux of 300.
        assertEquals("300", record(records, r -> "bytes sent".equals(r.getMessage())).getFlux());
        server.stop(0);
    }
}
