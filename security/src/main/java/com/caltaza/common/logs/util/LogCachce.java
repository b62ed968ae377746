package com.caltaza.common.logs.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The log cache between the records and the appender. query holds records as text until
 * SysLogSendService moves them into the cache with cachceLog; AppenderTask takes what the cache
 * holds with getValue.
 */
public class LogCachce {

    public final BlockingQueue<String> query = new LinkedBlockingQueue<String>();

    private ByteArrayOutputStream m_cache = new ByteArrayOutputStream();

    /**
     * Appends the bytes of one record; null is ignored.
     */
    public synchronized void cachceLog(byte[] log) {
        if (log != null) {
            m_cache.write(log, 0, log.length);
        }
    }

    /**
     * Takes every record cached so far, or returns null when there is none.
     */
    public synchronized InputStream getValue() {
        if (m_cache.size() == 0) {
            return null;
        }
        InputStream result = new ByteArrayInputStream(m_cache.toByteArray());
        m_cache = new ByteArrayOutputStream();
        return result;
    }
}
