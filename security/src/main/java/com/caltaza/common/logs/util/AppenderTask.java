/*
 * Background thread that drains the shared log cache into a configured appender. The constructor
 * loads the appender class named in LogHelperFactory.m_config, configures it with that same config
 * and takes LogHelperFactory.m_cachce, so both statics must be set before construction. run then
 * polls the cache without end.
 */
package com.caltaza.common.logs.util;

import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;
import com.caltaza.common.logs.Appender;
import com.caltaza.common.logs.LogHelperFactory;

import java.io.InputStream;

import org.apache.log4j.Logger;

public class AppenderTask extends Thread
{
    private Logger   m_log         = Logger.getLogger(AppenderTask.class);
    private Appender m_appAppender;
    private LogCachce m_logCachce;
    private int      m_sleepTime   = 1;

    public AppenderTask(int sleepTime) throws Ex
    {
        m_appAppender = getAppender();
        m_appAppender.config(LogHelperFactory.m_config);
        m_logCachce   = LogHelperFactory.m_cachce;
        m_sleepTime   = sleepTime;
    }

    public void run()
    {
        while (true)
        {
            try
            {
                // Sleeps m_sleepTime milliseconds. An interrupt is caught below like any other
                // exception, so the loop keeps running.
                sleep(m_sleepTime);

                if(m_appAppender != null && m_logCachce != null)
                {
                    InputStream in = m_logCachce.getValue();

                    if(in != null)
                    {
                        m_appAppender.appender(in);
                    }               
                }
            }
            catch (Exception e)
            {
                m_log.warn("日志发送错误.", e);
            }
        }
    }

    public Appender getAppender() throws Ex
    {
        try
        {
            // Loads and initializes the class through this class's loader, then calls its
            // no-argument constructor. A class that is not an Appender fails the cast with a
            // ClassCastException, which none of the catches below handle.
            return (Appender) Class.forName(LogHelperFactory.m_config.getAppenderClass(), true, AppenderTask.class.getClassLoader()).newInstance();
        }
        catch (ClassNotFoundException e)
        {
            throw new Ex().set(E.E_Unknown, new Message("日志存储处理类找不到.{0}", e.getMessage()));
        }
        catch (IllegalAccessException e)
        {
            throw new Ex().set(E.E_Unknown, new Message("日志存储处理类找不到.{0}", e.getMessage()));
        }
        catch (InstantiationException e)
        {
            throw new Ex().set(E.E_Unknown, new Message("日志存储处理类找不到.{0}", e.getMessage()));
        }
    }
}
