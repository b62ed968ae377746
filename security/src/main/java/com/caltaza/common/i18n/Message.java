/*
 * Pairs a key pattern with optional arguments and formats them in toString. With arguments, the
 * key goes through MessageFormat, so "Invalid argument {0}" with "x" gives "Invalid argument x".
 * Without arguments, the key text comes back unchanged. Int arguments are boxed, so MessageFormat
 * formats them as numbers using the default locale.
 */
package com.caltaza.common.i18n;

import java.text.MessageFormat;

public class Message extends Key {
    public Message(Key key) {
        super(key);
    }

    public Message(Key key, Object[] args) {
        super(key);
        m_args = args;
    }

    public Message(Key key, String strArg) {
        super(key);
        String[] args = { strArg };
        m_args = args;
    }

    public Message(Key key, String strArg1, String strArg2) {
        super(key);
        String[] args = { strArg1, strArg2 };
        m_args = args;
    }

    public Message(String key) {
        super(key);
        m_args = null;
    }

    public Message(String key, String strArg) {
        super(key);
        String[] args = { strArg };
        m_args = args;
    }

    public Message(String key, String strArg1, String strArg2) {
        super(key);
        String[] args = { strArg1, strArg2 };
        m_args = args;
    }

    public Message(String key, int intArg) {
        super(key);
        Integer[] args = { new Integer(intArg) };
        m_args = args;
    }

    public String toString() {
        if (m_args != null) {
            MessageFormat format = new MessageFormat(m_key);
            return format.format(m_args);
        } else {
            return m_key;
        }
    }

    protected Object[] m_args = null;

}
