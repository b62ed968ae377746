/*
 * Round-trips LogHelper and LogHelperNew records through their byte encodings and checks what
 * lands in a LogCachce when helpers log. It also checks how transferred flux is summed per batch,
 * the JSON forms of a record, and that LogHelperFactory.init leaves no cache when its appender
 * can't be made.
 */
package com.caltaza.common.logs;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.exception.Ex;
import com.caltaza.common.logs.util.AppenderConfig;
import com.caltaza.common.logs.util.LogCachce;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class LogHelperTest {

    @Test
    void logHelperNewReadsBackItsAuditRecord() {
        LogHelperNew log = new LogHelperNew();
        log.setApptype("db");
        log.setDestid("d9");
        log.setClientip("10.0.0.1");
        log.setSourceid("7");
        log.setMessage("say \"hi\"");
        log.setDbname("audit");
        log.setTablename("users");
        // Encoding with toByteArrays and decoding with getLogHelper keeps each field, quotes in
        // the message included, and empty input decodes to an empty array.
        LogHelperNew back = LogHelperNew.getLogHelper(log.toByteArrays())[0];
        assertEquals("db", back.getApptype());
        assertEquals("d9", back.getDestid());
        assertEquals("10.0.0.1", back.getClientip());
        assertEquals("7", back.getSourceid());
        assertEquals("say \"hi\"", back.getMessage());
        assertEquals(0, LogHelperNew.getLogHelper(new byte[0]).length);
        // Both single-record decoders, the current one and the _old one, must return dbname,
        // tablename, source and dest.
        for (LogHelperNew one : new LogHelperNew[] {LogHelperNew.getLogHelperObject(log.toByteArrays()),
                LogHelperNew.getLogHelperObject_old(log.toByteArrays())}) {
            assertEquals("audit", one.getDbname());
            assertEquals("users", one.getTablename());
            assertEquals("7", one.getSourceid());
            assertEquals("d9", one.getDestid());
        }
    }

    @Test
    void helpersWithNoTypeLogAtTheirLevel() throws Exception {
        // Each log call puts one encoded record on the cache's query queue. Two polls joined
        // together make a buffer that getLogHelper splits back into two records, one per level.
        LogCachce cache = new LogCachce();
        LogHelper log = new LogHelper(false, cache);
        log.info("no type set");
        log.warn("careful");
        String records = cache.query.poll() + cache.query.poll();
        // Records are encoded in LogHelper.Str_CharacterSet, so the test decodes with the same
        // charset.
        assertEquals(List.of("info", "warn"), Arrays.stream(LogHelper.getLogHelper(records.getBytes(LogHelper.Str_CharacterSet)))
                .map(LogHelper::getLevel).collect(Collectors.toList()));

        new LogHelperNew(false, cache).info("no type set");
        assertEquals("no type set", LogHelperNew.getLogHelper(cache.getValue().readAllBytes())[0].getMessage());
    }

    @Test
    void transferredFluxIsMergedPerBatch() throws Exception {
        LogCachce cache = new LogCachce();
        LogHelperNew log = new LogHelperNew(false, cache);
        // Under the operation "transferred", calls are merged. Each batch of 2000 calls at flux 10
        // becomes one record with flux 20000, followed by one single-call record of 10. The sleep
        // of 1100 ms comes before the closing call, and the closed record keeps the last flux set,
        // 10.
        log.setOpertion("transferred");
        // two batches of 2000, each sent by the call after it, then one of a single call
        for (int i = 0; i < 4003; i++) {
            log.setFlux("10");
            log.info("bytes sent");
        }
        Thread.sleep(1100);
        log.setOpertion("closed");
        log.info("done");
        LogHelperNew[] records = LogHelperNew.getLogHelper(cache.getValue().readAllBytes());
        assertEquals(List.of("bytes sent 20000", "bytes sent 20000", "bytes sent 10", "done 10"),
                Arrays.stream(records).map(r -> r.getMessage() + " " + r.getFlux()).collect(Collectors.toList()));
    }

    @Test
    void sipAndPlainRecordsAreJson() {
        LogHelper log = new LogHelper();
        log.setMessage("call set up");
        log.setFlux("12");
        log.setSourceDbName("src");
        // The message passed to assertFalse prints the JSON if a semicolon turns up.
        assertFalse(log.toStringJSO().contains(";"), log.toStringJSO());
        // LogHelper's sip JSON holds the message under appinfo, while LogHelperNew's uses
        // app_info.
        assertEquals("call set up", JSONObject.fromObject(log.toStringSipJSO()).getString("appinfo"));
        assertEquals("12", JSONObject.fromObject(log.toStringSipJSO()).getString("flux"));

        LogHelperNew logNew = new LogHelperNew();
        logNew.setMessage("call set up");
        logNew.setDestid("d9");
        JSONObject sip = JSONObject.fromObject(logNew.toStringSipJSO());
        assertEquals("call set up", sip.getString("app_info"));
        assertEquals("d9", sip.getString("destid"));
    }

    @Test
    void appenderThatCannotBeMadeFailsTheStart() {
        // An http appender naming a class that can't be loaded makes init throw Ex, and m_cachce
        // stays null.
        Properties props = new Properties();
        props.setProperty(AppenderConfig.Str_protocol, "http");
        props.setProperty(AppenderConfig.Str_HttpappenderClassName, "com.caltaza.common.logs.util.NoSuchAppender");
        props.setProperty(AppenderConfig.Str_Url, "http://127.0.0.1:9");
        props.setProperty(AppenderConfig.Str_Port, "9");
        assertThrows(Ex.class, () -> LogHelperFactory.init(props));
        assertNull(LogHelperFactory.m_cachce);

        // The file protocol with no file set fails with a RuntimeException, again leaving m_cachce
        // null.
        Properties file = new Properties();
        file.setProperty(AppenderConfig.Str_protocol, "file");
        assertThrows(RuntimeException.class, () -> LogHelperFactory.init(file));
        assertNull(LogHelperFactory.m_cachce);
    }
}
