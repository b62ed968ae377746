package com.caltaza.common.db.sqlbundle;

import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The SQL statements of one bundle for one database type, read from the resource bundle
 * bundleName + "_" + the type's name.
 */
public class SQLResourceBundle {
    private final ResourceBundle m_bundle;

    private SQLResourceBundle(ResourceBundle bundle) {
        m_bundle = bundle;
    }

    public static SQLResourceBundle getSQLBundle(DBType dbType, String bundleName) throws Ex {
        String name = bundleName + "_" + dbType.getName();
        try {
            return new SQLResourceBundle(ResourceBundle.getBundle(name));
        } catch (MissingResourceException e) {
            throw new Ex().set(E.E_DatabaseError, e, new Message("SQL bundle not found: {0}.", name));
        }
    }

    /**
     * Returns null for an unknown key.
     */
    public String getSQL(String key) {
        return m_bundle.containsKey(key) ? m_bundle.getString(key) : null;
    }
}
