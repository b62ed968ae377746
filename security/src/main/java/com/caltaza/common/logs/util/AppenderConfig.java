/*
 * Holds the settings for one log channel: config fills them from a Properties object, and getters
 * and the isHttp, isHttps and isFile tests read them back. config reads log.appender.protocol. For
 * file it fills the path and maximum size, for http the URL and port, and for https the URL, key
 * path and password. It then appends the service path to the URL. The is-tests read m_type, which
 * stays null until config sets it, so config must run first.
 */
package com.caltaza.common.logs.util;

import com.caltaza.common.exception.E;
import com.caltaza.common.i18n.Message;
import com.caltaza.common.logs.exception.LogException;

import java.util.Properties;

import org.apache.log4j.Logger;

public class AppenderConfig
{
    private Logger      m_log                           = Logger.getLogger(AppenderConfig.class);

    public final static String Str_FileappenderClassName = "log.appender.fileappenderClassName";
    public final static String Str_HttpappenderClassName = "log.appender.httpappenderClassName";
    public final static String Str_MaxFileSize = "log.appender.MaxFileSize";
    public final static String Str_File = "log.appender.File";
    public final static String Str_protocol = "log.appender.protocol";
    public final static String Str_Url = "log.appender.url";
    public final static String Str_Privatekey = "log.appender.privatekey";
    public final static String Str_Accesspassword = "log.appender.accesspassword";
    public final static String Str_Port = "log.appender.port";
    /**
     * Base URL read from log.appender.url; after config it also carries the /service/ServiceServer
     * suffix that initUrl adds.
     */
    private String      m_url                           = null;

    public String getFile()
    {
        return m_file;
    }

    public void setFile(String file)
    {
        this.m_file = file;
    }

    private String      m_file                          = null;
    private boolean     m_bPrivate                      = false;
    private String      m_type                          = null;
    private static String Str_ChannelType_Http          = "http";
    private static String Str_ChannelType_Https         = "https";
    private static String Str_ChannelType_File          = "file";
    private String      m_password                      = null;
    private String      m_privateKeyPath                = null;

    public int getPort()
    {
        return m_port;
    }

    public void setPort(int port)
    {
        this.m_port = port;
    }

    /**
     * Default port, kept for the https and file protocols, since only the http branch reads
     * log.appender.port.
     */
    private int         m_port                          = 9260;

    public String getAppenderClass()
    {
        return m_appenderClass;
    }

    public void setAppenderClass(String appenderClass)
    {
        this.m_appenderClass = appenderClass;
    }

    private String      m_appenderClass                 = null;
    /**
     * Maximum file size in bytes; it stays 0 unless the file branch parses a size with a KB, MB or
     * GB unit.
     */
    private long        m_filesize                      = 0;

    public long getFilesize()
    {
        return m_filesize;
    }

    public void setFilesize(long filesize)
    {
        this.m_filesize = filesize;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        this.m_password = password;
    }

    public String getPrivateKeyPath()
    {
        return m_privateKeyPath;
    }

    public void setPrivateKeyPath(String privateKeyPath)
    {
        this.m_privateKeyPath = privateKeyPath;
    }

    /**
     * Each branch compares the protocol case-insensitively but stores the lowercase constant in
     * m_type. Any failure inside is rethrown as a LogException with E_OperationFailed. Failures
     * include a missing protocol property, a size string shorter than two characters, a
     * non-numeric size or a missing or non-numeric http port.
     */
    public void config(Properties props) throws LogException
    {
        try
        {
            String value = props.getProperty(Str_protocol);

            if (value.equalsIgnoreCase(Str_ChannelType_File))
            {
                m_type = Str_ChannelType_File;
                m_appenderClass = props.getProperty(Str_FileappenderClassName);
                m_file = props.getProperty(Str_File);
                String maxFileSize = props.getProperty(Str_MaxFileSize);

                if (maxFileSize == null)
                {
                    // The default applies only when the property is absent; an empty value goes on
                    // to the parsing below and fails there.
                    maxFileSize = "10MB";
                }

                // size is a number followed by a two-letter unit (KB, MB or GB)
                String unit = maxFileSize.substring(maxFileSize.length() - 2);
                // Example: "10MB" gives unit "MB" and number "10", so m_filesize becomes 10 * 1024
                // * 1024 = 10485760.
                String number = maxFileSize.substring(0, maxFileSize.length() - 2);

                // The unit checks are separate ifs. A unit other than KB, MB or GB matches none of
                // them and leaves m_filesize unchanged.
                if (unit.equalsIgnoreCase("KB"))
                {
                    m_filesize = Long.parseLong(number) * 1024;
                }

                if (unit.equalsIgnoreCase("MB"))
                {
                    m_filesize = Long.parseLong(number) * 1024 * 1024;
                }

                if (unit.equalsIgnoreCase("GB"))
                {
                    m_filesize = Long.parseLong(number) * 1024 * 1024 * 1024;
                }
            }

            if (value.equalsIgnoreCase(Str_ChannelType_Http))
            {
                m_type = Str_ChannelType_Http;
                m_appenderClass = props.getProperty(Str_HttpappenderClassName);
                m_url = props.getProperty(Str_Url);
                // Integer.parseInt throws on a missing or non-numeric port, which ends config with
                // a LogException.
                m_port = Integer.parseInt(props.getProperty(Str_Port));
            }

            // The https branch reads no port, so m_port keeps 9260 or whatever setPort stored.
            if (value.equalsIgnoreCase(Str_ChannelType_Https))
            {
                m_type = Str_ChannelType_Https;
                m_appenderClass = props.getProperty(Str_HttpappenderClassName);
                m_url = props.getProperty(Str_Url);
                m_privateKeyPath = props.getProperty(Str_Privatekey);
                m_password = props.getProperty(Str_Accesspassword);
            }

            // Runs for every protocol value, including one that matched no branch above.
            initUrl();
        }
        catch (Exception e)
        {
            throw (LogException) new LogException().set(E.E_OperationFailed, new Message("配置日志信息错误."));
        }

    }

    /**
     * Each call adds another suffix, so running config twice on one instance appends it twice.
     */
    private void initUrl()
    {
        m_url = m_url + "/service/ServiceServer";
    }

    public String getUrl()
    {
        return m_url;
    }

    public String getSourcePath()
    {
        return m_file;
    }

    public boolean isPrivate()
    {
        return m_bPrivate;
    }

    public boolean isHttp()
    {
        // m_type must already be set by config, otherwise toLowerCase throws a
        // NullPointerException.
        m_type = m_type.toLowerCase();

        return m_type.equalsIgnoreCase(Str_ChannelType_Http);
    }

    public boolean isHttps()
    {
        m_type = m_type.toLowerCase();

        return m_type.equalsIgnoreCase(Str_ChannelType_Https);
    }

    public boolean isFile()
    {
        m_type = m_type.toLowerCase();

        return m_type.equalsIgnoreCase(Str_ChannelType_File);
    }
}
