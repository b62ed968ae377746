package com.caltaza.common.logs;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.exception.Ex;
import com.caltaza.common.logs.util.AppenderConfig;

import java.util.Properties;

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
        LogHelperNew back = LogHelperNew.getLogHelper(log.toByteArrays())[0];
        assertEquals("db", back.getApptype());
        assertEquals("d9", back.getDestid());
        assertEquals("10.0.0.1", back.getClientip());
        assertEquals("7", back.getSourceid());
        assertEquals("say \"hi\"", back.getMessage());
        assertEquals(0, LogHelperNew.getLogHelper(new byte[0]).length);
    }

    @Test
    void sipRecordsParseAsJson() {
        LogHelper log = new LogHelper();
        log.setMessage("call set up");
        log.setFlux("12");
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
        Properties props = new Properties();
        props.setProperty(AppenderConfig.Str_protocol, "http");
        props.setProperty(AppenderConfig.Str_HttpappenderClassName, "com.caltaza.common.logs.util.NoSuchAppender");
        props.setProperty(AppenderConfig.Str_Url, "http://127.0.0.1:9");
        props.setProperty(AppenderConfig.Str_Port, "9");
        assertThrows(Ex.class, () -> LogHelperFactory.init(props));
        assertNull(LogHelperFactory.m_cachce);

        Properties file = new Properties();
        file.setProperty(AppenderConfig.Str_protocol, "file");
        assertThrows(RuntimeException.class, () -> LogHelperFactory.init(file));
        assertNull(LogHelperFactory.m_cachce);
    }
}
