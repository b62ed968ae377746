/*
 * Runs the same timed reload as the config package's ConfigLoadTask, but for the stp config: rules
 * come from /ichange_stp_rules.xml, the tree is an stp.nodes.IChange, and the preferred path is
 * stp.ConfigParser.m_confg. Its static fields belong to this class alone, so the two reload chains
 * run independently. Each run reparses the file and then schedules a fresh task on a new daemon
 * Timer. A parse error is logged and stops further reloads.
 */
package com.caltaza.common.config.stp;

import com.caltaza.common.config.stp.nodes.IChange;
import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * This class implemetns a method executed by Timer, in order to reload configuration file .
 * The time-interval is given in seconds to init(String, int).
 */
public class ConfigLoadTask extends TimerTask {
    static private Logger logger = Logger.getLogger(ConfigLoadTask.class);

    /**
     * Shared by all instances and replaced by each successful reload; getRoot reads it.
     */
    static private IChange m_ichange;
    static private boolean isConfigured = false;

    private static ConfigLoadTask configTask;
    private String m_conf;
    /**
     * Seconds between reloads, set only by init(String, int); left at 0, the task runs at once.
     */
    private static int nsec;

    public ConfigLoadTask(String m_conf) {
        this.m_conf = m_conf;
    }

    /**
     * Parses immediately without scheduling and leaves m_conf null, so init() must not run on this
     * instance.
     */
    public ConfigLoadTask(InputStream m_conf) throws Ex {
        try {
            Digester digester = DigesterLoader.createDigester
                    (this.getClass().getResource("/ichange_stp_rules.xml"));
            m_ichange = (IChange) digester.parse(m_conf);
        } catch (MalformedURLException e) {
            throw new ExConfig().set(EConfig.E_GeneralConfigError, e, new Message("There is something wrong occured in config file"));
        } catch (IOException e) {
            throw new ExConfig().set(E.E_IOException, e, new Message("IO exception when read config file"));
        } catch (SAXException e) {
            throw new ExConfig().set(e);
        }
        isConfigured = true;
    }

    public boolean configured() {
        return isConfigured;
    }


    public void init() throws Ex {
        try {
            Digester digester = DigesterLoader.createDigester
                    (this.getClass().getResource("/ichange_stp_rules.xml"));
            m_ichange = (IChange) digester.parse(new File(m_conf));
            Timer timer = new Timer(true);
            configTask = new ConfigLoadTask(m_conf);
            // The delay in milliseconds is nsec * 1000, e.g. 30 seconds gives 30000. A negative
            // result makes Timer.schedule throw IllegalArgumentException.
            timer.schedule(configTask, nsec * 1000);
        } catch (MalformedURLException e) {
            // Caught before IOException because MalformedURLException extends it.
            throw new ExConfig().set(EConfig.E_GeneralConfigError, e, new Message("There is something wrong occured in config file"));
        } catch (IOException e) {
            throw new ExConfig().set(E.E_IOException, e, new Message("IO exception when read config file"));
        } catch (SAXException e) {
            throw new ExConfig().set(e);
        }
        isConfigured = true;
    }

    public IChange getRoot() throws Ex {
        return m_ichange;
    }

    @Override
    public void run() {
        try {
            init();
        } catch (Ex ex) {
            logger.warn("ConfigLoad File Task load ConfigFile Error!", ex);
        }
    }

    public static void init(String config, int nsec) {
        Timer timer = new Timer(true);
        if (ConfigParser.m_confg != null) {
            configTask = new ConfigLoadTask(ConfigParser.m_confg);
        } else {
            configTask = new ConfigLoadTask(config);
        }
        ConfigLoadTask.nsec = nsec;
        // configTask above is not the task scheduled here; this separate task's run replaces
        // configTask after a successful parse.
        if (ConfigParser.m_confg != null) {
            timer.schedule(new ConfigLoadTask(ConfigParser.m_confg), nsec * 1000);
        } else {
            timer.schedule(new ConfigLoadTask(config), nsec * 1000);
        }
    }

    public static ConfigLoadTask getConfigTask() {
        return configTask;
    }
}
