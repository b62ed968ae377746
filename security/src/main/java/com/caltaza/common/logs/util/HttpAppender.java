/*
 * Appender that posts log streams over the network through a LogNetWorkAppender built from the
 * AppenderConfig given to config, which must be called before appender.
 */
package com.caltaza.common.logs.util;

import com.caltaza.common.exception.Ex;
import com.caltaza.common.logs.Appender;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class HttpAppender implements Appender
{
    private Logger            m_log = Logger.getLogger(HttpAppender.class);
    private LogNetWorkAppender              m_LoggerDisposer;
    private boolean               m_bConfigurated = false;

    public void config(AppenderConfig config)
    {
        // The flag is cleared first so that, if building the LogNetWorkAppender throws,
        // configurated reports false.
        m_bConfigurated  = false;
        m_LoggerDisposer = new LogNetWorkAppender(config);
        m_bConfigurated  = true;
    }

    public boolean configurated()
    {
        return m_bConfigurated;
    }

    public void appender(InputStream in)
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug("Start appender log.");
        }

        try
        {
            // Streams reporting no available bytes are skipped; for the byte-array overload that
            // means an empty array posts nothing.
            if(in.available() > 0)
            {
                m_LoggerDisposer.disposeDataPost(in);
            }
        }
        catch (IOException e)
        {
            // Failures are logged and not rethrown, so a caller such as the polling loop in
            // AppenderTask never sees them.
            m_log.warn("\u951f\u82a5\u50a8\u951f\u65a4\u62f7\u5fd7\u951f\u65a4\u62f7\u951f\u65a4\u62f7", e);
        }
        catch (Ex ex)
        {
            m_log.warn("\u951f\u82a5\u50a8\u951f\u65a4\u62f7\u5fd7\u951f\u65a4\u62f7\u951f\u65a4\u62f7", ex);
        }
        catch (RuntimeException e)
        {
            m_log.warn("\u951f\u82a5\u50a8\u951f\u65a4\u62f7\u5fd7\u951f\u65a4\u62f7\u951f\u65a4\u62f7", e);
        }
    }

    public void appender(byte[] buff)
    {
        appender(new ByteArrayInputStream(buff));
    }
}
