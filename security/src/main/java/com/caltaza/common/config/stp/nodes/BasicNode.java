/*
 * Base for the configuration nodes: it turns attribute text into boolean, int, long and double
 * values and keeps a cached validity flag. In every typed getter the parameter named key is the
 * value text itself, not a name to look up. The overloads with a default return it only for null
 * text, while malformed text throws ExConfig with E_InvalidFormat. Subclasses may override
 * validate and call invalidate so that isValid rechecks on its next call.
 */
package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;

public
abstract class BasicNode
{
    /**
     * A null string gives def, but empty or unknown text still throws, so def is no fallback for
     * bad text.
     */
    public
    boolean getBoolean(String key, boolean def) throws Ex
    {
        if (key == null)
        {
            return def;
        }
        return convertToBoolean(key);
    }

    /**
     * key must not be null here: Str_Trues[i].equalsIgnoreCase(null) is false, so a null reaches
     * key.equalsIgnoreCase and throws NullPointerException, not ExConfig.
     */
    public
    boolean getBoolean(String key) throws com.caltaza.common.exception.Ex
    {
        return convertToBoolean(key);
    }

    public
    int getInt(String key, int def) throws Ex
    {
        if (key == null)
        {
            return def;
        }
        return convertToInt(key);
    }

    /**
     * Integer.parseInt takes an optional sign and decimal digits only, so "08" gives 8 but " 8"
     * with a space throws ExConfig.
     */
    public
    int getInt(String key) throws Ex
    {
        return convertToInt(key);
    }

    public
    double getDouble(String key, double def) throws Ex
    {
        if (key == null)
        {
            return def;
        }
        return convertToDouble(key);
    }
    public
    long getLong(String key, long def) throws Ex
    {
        if (key == null)
        {
            return def;
        }
        return convertToLong(key);
    }
    public
    long getLong(String key) throws Ex
    {
        return convertToLong(key);
    }

    public
    double getDouble(String key) throws Ex
    {
        return convertToDouble(key);
    }

    /**
     * Returns a value indicating whether this object has been successfully
     * initialized.
     */
    public
    boolean isValid()
    {
        // A new node reports false, because the cached flag starts set and m_bValid starts false.
        // validate() runs only after invalidate(). If it throws, false is cached, else true.
        if (!m_bValidValid)
        {
            try
            {
                validate();
                m_bValidValid = true;
                m_bValid = true;
            }
            catch (Ex ex)
            {
                m_bValidValid = true;
                m_bValid = false;
            }
        }
        return m_bValid;
    }

    /**
     * Accepts the strings in Str_Trues and Str_Falses, ignoring case.
     */
    private
    boolean convertToBoolean(String key) throws ExConfig
    {
        // The true list is checked first and the loop stops once b is set, so "yes" returns true
        // after two comparisons.
        boolean b = false;
        for (int i = 0; (!b) && (i < Str_Trues.length); ++i)
        {
            if (Str_Trues[i].equalsIgnoreCase(key))
            {
                b = true;
            }
        }
        if (!b)
        {
            // The empty-bodied loop leaves i at the first matching false entry, or at the list
            // length when none matches, which the check below treats as invalid; "n" stops at i =
            // 2 and returns false.
            int i;
            for ( i = 0; i < Str_Falses.length 
                  && !key.equalsIgnoreCase(Str_Falses[i]);
                  ++i)
            {
            }
            if (i >= Str_Falses.length)
            {
                throw (ExConfig) new ExConfig()
                    .set(EConfig.E_InvalidFormat,
                         new Message("Invalid boolean string at {0}.", key));
            }
        }
        return b;
    }

    private
    int convertToInt(String key) throws ExConfig
    {
        try
        {
            return Integer.parseInt(key);
        }
        catch (NumberFormatException x)
        {
            throw (ExConfig) new ExConfig()
                .set(EConfig.E_InvalidFormat, x,
                     new Message("Invalid integer format at {0}.", key));
        }
    }

    private
    double convertToDouble(String key) throws ExConfig
    {
        try
        {
            // Double.parseDouble trims surrounding whitespace and accepts forms such as 1e3 or
            // NaN, unlike the int and long parsers.
            return Double.parseDouble(key);
        }
        catch (NumberFormatException x)
        {
            throw (ExConfig) new ExConfig()
                .set(EConfig.E_InvalidFormat, x,
                     new Message("Invalid double format at {0}.", key));
        }
    }
    private
    long convertToLong(String key) throws ExConfig
    {
        try
        {
            return Long.parseLong(key);
        }
        catch (NumberFormatException x)
        {
            throw (ExConfig) new ExConfig()
                .set(EConfig.E_InvalidFormat, x,
                     new Message("Invalid double format at {0}.", key));
        }
    }

    /**
     * Empty here, so a node without an override counts as valid once isValid runs it; a subclass
     * reports a problem by throwing.
     */
    protected
    void validate() throws Ex
    {
    }

    protected
    void invalidate()
    {
        m_bValidValid = false;
    }

    protected boolean m_bValidValid = true;
    protected boolean m_bValid = false;

    private static final String[] Str_Trues = { "TRUE", "YES", "T" };
    private static final String[] Str_Falses = { "FALSE", "NO", "N" };
}
