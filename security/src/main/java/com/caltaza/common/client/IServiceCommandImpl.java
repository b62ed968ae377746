package com.caltaza.common.client;

import com.caltaza.common.client.util.ChannelInfo;
import com.caltaza.common.client.util.Command;
import com.caltaza.common.client.util.DataAttributes;
import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.config.stp.nodes.Channel;
import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Sends a command and its properties to the service of the untrusted side that the channel
 * names (tIp, tPort) as an HTTP POST to /service/ServiceServer, the command in the request header
 * "Command", and reads back the reply. A private channel uses HTTPS with the key store and
 * password of the channel info.
 */
public class IServiceCommandImpl implements IServiceCommand {

    public static final String S_SERVICE_PATH = "/service/ServiceServer";

    public static final String S_COMMAND_HEADER = "Command";

    private ChannelInfo m_channelInfo;

    public void config(ChannelInfo channelInfo) {
        m_channelInfo = channelInfo;
    }

    public boolean configured() {
        return m_channelInfo != null && m_channelInfo.getChannel() != null;
    }

    public DataAttributes execCommand(Command command, DataAttributes dataAttributes) throws Ex {
        if (!configured()) {
            throw new ExConfig().set(EConfig.E_NotConfigured);
        }
        Channel channel = m_channelInfo.getChannel();
        String url = (Boolean.TRUE.equals(channel.getPrivated()) ? "https" : "http") + "://"
                + channel.gettIp() + ":" + channel.gettPort() + S_SERVICE_PATH;
        try {
            HttpURLConnection conn = openPost(url, m_channelInfo.getPrivateKey(), m_channelInfo.getPrivatePassword());
            conn.setRequestProperty(S_COMMAND_HEADER, String.valueOf(command.toInt()));
            try (OutputStream out = conn.getOutputStream()) {
                dataAttributes.write(out);
            }
            try (InputStream in = conn.getInputStream()) {
                return DataAttributes.read(in);
            }
        } catch (IOException e) {
            throw new Ex().set(E.E_IOException, e, new Message("Command {0} to {1} failed.", command.toString(), url));
        }
    }

    /**
     * Opens a POST to url; an https url uses sslContext(keyStorePath, password).
     */
    public static HttpURLConnection openPost(String url, String keyStorePath, String password) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext(keyStorePath, password).getSocketFactory());
        }
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        return conn;
    }

    /**
     * TLS with the key store at keyStorePath, opened with password, for this side's key and for
     * the peers it trusts.
     */
    public static SSLContext sslContext(String keyStorePath, String password) throws IOException {
        try (InputStream in = new FileInputStream(keyStorePath)) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(in, password.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
