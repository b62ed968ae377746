/*
 * Sends one stream of cached log records as the body of a single POST and checks the reply status.
 * The connection comes from IServiceCommandImpl.openPost, built from the url, key path and
 * password of the AppenderConfig.
 */
package com.caltaza.common.logs.util;

import com.caltaza.common.client.IServiceCommandImpl;
import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Posts cached log records to AppenderConfig.getUrl(); an https url uses the key store and access
 * password of the config.
 */
public class LogNetWorkAppender {

    private final AppenderConfig m_config;

    public LogNetWorkAppender(AppenderConfig config) {
        m_config = config;
    }

    /**
     * All of in is copied and the request stream is closed before the status is read. This method
     * does not close in; the caller keeps it.
     */
    public void disposeDataPost(InputStream in) throws Ex, IOException {
        HttpURLConnection conn = IServiceCommandImpl.openPost(m_config.getUrl(), m_config.getPrivateKeyPath(), m_config.getPassword());
        try (OutputStream out = conn.getOutputStream()) {
            in.transferTo(out);
        }
        int code = conn.getResponseCode();
        // Any status other than 200 becomes an Ex with E_IOException, naming the url and the code.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new Ex().set(E.E_IOException, new Message("Log server {0} answered {1}.", m_config.getUrl(), String.valueOf(code)));
        }
        // The reply body is not read, only closed.
        conn.getInputStream().close();
    }
}
