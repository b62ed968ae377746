package com.caltaza.common.logs.util;

import com.caltaza.common.logs.LogHelper;

import java.io.UnsupportedEncodingException;

/**
 * Sends the flux that LogHelper.info batches for proxy "transferred" records once no such record
 * has come for I_QuietTime ms, so that a batch short of its 2000 records is not held back.
 */
public class LogCountThread extends Thread {

    public static final int I_QuietTime = 1000;

    private final LogHelper m_helper;

    public LogCountThread(LogHelper helper) {
        m_helper = helper;
        setDaemon(true);
    }

    public void run() {
        while (true) {
            try {
                sleep(I_QuietTime);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (m_helper) {
                LogHelper batch = m_helper.logHelperNew;
                if (batch != null && m_helper.m_count > 0
                        && System.currentTimeMillis() - batch.time > I_QuietTime) {
                    m_helper.setFlux(String.valueOf(batch.lflux));
                    try {
                        m_helper.m_loger.query.offer(new String(m_helper.toByteArrays(), LogHelper.Str_CharacterSet));
                    } catch (UnsupportedEncodingException e) {
                    }
                    m_helper.m_count = 0;
                    batch.lflux = 0;
                    m_helper.setFlux("0");
                }
            }
        }
    }
}
