/*
 * Parses an ichange XML config into an IChange tree, using Digester rules from /ichange_rules.xml
 * on the classpath. Each instance keeps its own root for getRoot. The path constructor also
 * records the path in static m_confg, which ConfigLoadTask.init(String, int) prefers over its own
 * argument.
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

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

public class ConfigParser {

    /**
     * Configuration object of IChange which loaded from config file
     */
    private IChange m_ichange;

    /**
     * Flag that configuration file loaded successfully
     */
    static private boolean isConfigured = false;

    /**
     * configuration file path
     */
    public static String m_confg;

    /**
     * Constructor
     *
     * @param m_conf config file path
     */
    public ConfigParser(String m_conf) throws Ex {
        try {
            Digester digester = DigesterLoader.createDigester
                    (this.getClass().getResource("/ichange_rules.xml"));
            m_ichange = (IChange) digester.parse(new File(m_conf));
            // Set only after the parse succeeds, so a failed file never becomes the reload path;
            // each later successful path construction overwrites it.
            m_confg = m_conf;
        } catch (MalformedURLException e) {
            throw new ExConfig().set(EConfig.E_GeneralConfigError, e, new Message("There is something wrong occured in config file"));
        } catch (IOException e) {
            throw new ExConfig().set(E.E_IOException, e, new Message("IO exception when read config file"));
        } catch (SAXException e) {
            throw new ExConfig().set(e);
        }
        // The flag is static, so after one successful parse, configured() answers true on every
        // instance.
        isConfigured = true;
    }

    /**
     * Parses the stream but leaves m_confg unchanged, so reloads never pick up this source.
     */
    public ConfigParser(InputStream m_conf) throws Ex {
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
        isConfigured = true;
    }

    /**
     * Called to check if the component is setted properly.
     */
    public boolean configured() {
        return isConfigured;
    }

    /**
     * Returns the tree built when this instance was made. ConfigLoadTask reloads into its own
     * static copy, so this reference is never replaced.
     */
    public IChange getRoot() throws Ex {
        return m_ichange;
    }

}
