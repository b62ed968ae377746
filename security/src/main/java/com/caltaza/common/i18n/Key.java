/*
 * Holds one key string, which Message uses as a MessageFormat pattern. The copy constructor turns
 * a null Key into a null string.
 */
package com.caltaza.common.i18n;

import java.io.Serializable;

public class Key implements Serializable {
    protected String m_key;

    public Key(String key) {
        m_key = key;
    }

    public Key(Key key) {
        if (key == null) {
            m_key = null;
        } else {
            m_key = key.m_key;
        }
    }

    public String toString() {
        return m_key;
    }

    public void set(String key) {
        m_key = key;
    }

}
