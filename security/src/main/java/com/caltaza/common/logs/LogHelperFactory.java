package com.caltaza.common.logs;

import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.logs.queue.SysLogSendService;
import com.caltaza.common.logs.util.AppenderConfig;
import com.caltaza.common.logs.util.AppenderTask;
import com.caltaza.common.logs.util.LogCachce;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;

/**
 * Starts audit logging and hands out records bound to it. init configures the appender from its
 * Properties (see AppenderConfig), creates the one log cache, and starts SysLogSendService and an
 * AppenderTask on that cache; the records of createLogHelper and createLogHelperNew then reach the
 * appender.
 */
public class LogHelperFactory {

    public static AppenderConfig m_config;

    public static LogCachce m_cachce;

    /**
     * Address of this host, written into every record.
     */
    public static String m_ip;

    /**
     * Milliseconds between two polls of the cache by the AppenderTask.
     */
    public static final int I_AppenderSleepTime = 1000;

    /**
     * Does nothing once logging has started.
     */
    public static synchronized void init(Properties props) throws Ex {
        if (m_cachce != null) {
            return;
        }
        AppenderConfig config = new AppenderConfig();
        config.config(props);
        try {
            m_ip = InetAddress.getLocalHost().getHostAddress();
        } catch (IOException e) {
            throw new Ex().set(E.E_IOException, e);
        }
        m_config = config;
        LogCachce cachce = new LogCachce();
        m_cachce = cachce;
        try {
            AppenderTask appenderTask = new AppenderTask(I_AppenderSleepTime);
            appenderTask.setDaemon(true);
            appenderTask.start();
        } catch (Ex | RuntimeException ex) {
            m_cachce = null;
            throw ex;
        }
        SysLogSendService sendService = new SysLogSendService();
        sendService.init(cachce);
        sendService.setDaemon(true);
        sendService.start();
    }

    public static LogHelper createLogHelper(boolean bPrivate) {
        return new LogHelper(bPrivate, m_cachce);
    }

    public static LogHelperNew createLogHelperNew(boolean bPrivate) {
        return new LogHelperNew(bPrivate, m_cachce);
    }
}
