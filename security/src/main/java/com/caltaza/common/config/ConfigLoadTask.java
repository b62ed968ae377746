/*
 * Reloads the ichange XML config on a timer and keeps the latest parse in static m_ichange for
 * getRoot. The static init(String, int) stores the interval and schedules a first task. Each run
 * calls init(), which parses the file with Digester rules from /ichange_rules.xml and then
 * schedules a fresh task on a new daemon Timer after the same delay, so reloads chain one after
 * another. The path comes from ConfigParser.m_confg whenever a ConfigParser has parsed a file by
 * path. A parse error is logged by run, and because rescheduling follows the parse, it ends the
 * chain.
 */
package com.caltaza.common.config;

import com.caltaza.common.config.nodes.IChange;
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
    /** 
     * Logger for this class 
     */
    private static Logger logger = Logger.getLogger(ConfigLoadTask.class);
    /**
     * Configuration object of IChange loaded from config file
     */
    static private IChange m_ichange;
    /**
     * Flag that configuration file loaded successfully
     */
    static private boolean isConfigured = false;

    /**
     * Shared ConfigLoadTask instance
     */
    private static ConfigLoadTask configTask;
    private String m_conf;
    /**
     * Interval in seconds shared by every task. It stays 0 until init(String, int) sets it, and 0
     * makes the task run at once.
     */
    private static int nsec;

    public ConfigLoadTask(String m_conf) {
        this.m_conf = m_conf;
    }

    /**
     * Parses at once and schedules nothing; m_conf stays null, so init() must not be called on
     * this instance.
     */
    public ConfigLoadTask(InputStream m_conf) throws Ex {
        try {
            Digester digester = DigesterLoader.createDigester
                    (this.getClass().getResource("/ichange_rules.xml"));
            m_ichange = (IChange) digester.parse(m_conf);
        } catch (MalformedURLException e) {
            throw new ExConfig().set(EConfig.E_GeneralConfigError, e, new Message("There is something wrong occured in config file"));
        } catch (IOException e) {
            throw new ExConfig().set(E.E_IOException, e, new Message("IO exception when read config file"));
        } catch (SAXException e) {
            throw new ExConfig().set(e);
        }
        // Static and never reset: once any parse succeeds, configured() stays true even if later
        // reloads fail.
        isConfigured = true;
    }

    /**
     * Called to check if the component is setted properly.
     */
    public boolean configured() {
        return isConfigured;
    }

    /**
     * Parse config file and schedule the next reload.
     */
    public void init() throws Ex {
        try {
            Digester digester = DigesterLoader.createDigester
                    (this.getClass().getResource("/ichange_rules.xml"));
            m_ichange = (IChange) digester.parse(new File(m_conf));
            Timer timer = new Timer(true);
            configTask = new ConfigLoadTask(m_conf);
            // The delay is nsec * 1000 ms, e.g. 60 seconds gives 60000. The int product overflows
            // above 2147483 seconds, and a negative delay makes Timer.schedule throw
            // IllegalArgumentException.
            timer.schedule(configTask, nsec * 1000);
        } catch (MalformedURLException e) {
            // MalformedURLException extends IOException, so it must be caught first to get its own
            // error code.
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
        // The instance stored in configTask above is not the one scheduled here. configTask is
        // replaced when this separate task's run parses successfully.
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
