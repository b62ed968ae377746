/*
 * Checked exception that carries an ErrorCode, a Message and a cause kept in its own field. Every
 * set overload ends in set(ErrorCode, Throwable, Message) and returns this, so callers write new
 * Ex().set(...). A null key falls back to the code's default key, which is its class name and
 * value. getMessage builds a default Message when none was set. The printStackTrace overloads
 * print the nested exception's trace after this one's.
 */
package com.caltaza.common.exception;

import com.caltaza.common.i18n.Key;
import com.caltaza.common.i18n.Message;

import java.io.PrintStream;
import java.io.PrintWriter;

public class Ex extends Exception {
    public Ex(ErrorCode errcode, Throwable nested, Message message) {
        // message must be non-null here because toString is called before set. getMessage is
        // overridden, so it reads m_message and not this text.
        super(message.toString());
        set(errcode, nested, message);
    }

    /**
     * The message passed to Exception stays null. The code starts as E_Unknown with "Unknown
     * Error" until a set call replaces both.
     */
    public Ex() {
        set(E.E_Unknown, new Message(Ex.KEYUNKNOWNERROR));
    }

    public Ex set(ErrorCode errcode, Throwable nested, Message message) {
        m_errcode = errcode;
        // A null nested keeps any earlier cause, so a second set call without a cause keeps the
        // first one.
        if (nested != null) {
            initCause(nested);
        }
        m_message = message;
        return this;
    }

    /**
     * With a null key, the text is like "com.caltaza.common.exception.E:-109". It has no
     * placeholder, so MessageFormat drops param.
     */
    public Ex set(ErrorCode errcode, Exception nested, Key key, String param) {
        if (key == null) {
            key = errcode.getDefaultMsgKey();
        }
        return set(errcode, nested, new Message(key, param));
    }

    public Ex set(ErrorCode errcode, Exception nested, Key key, String param1, String param2) {
        if (key == null) {
            key = errcode.getDefaultMsgKey();
        }
        return set(errcode, nested, new Message(key, param1, param2));
    }

    public Ex set(ErrorCode errcode, Exception nested) {
        return set(errcode, nested, new Message(errcode.getDefaultMsgKey()));
    }

    public Ex set(ErrorCode errcode, Message message) {
        return set(errcode, null, message);
    }

    public Ex set(ErrorCode errcode, Key key, String param) {
        if (key == null) {
            key = errcode.getDefaultMsgKey();
        }
        return set(errcode, null, new Message(key, param));
    }

    public Ex set(ErrorCode errcode, Key key, String param1, String param2) {
        if (key == null) {
            key = errcode.getDefaultMsgKey();
        }
        return set(errcode, null, new Message(key, param1, param2));
    }

    public Ex set(ErrorCode errcode) {
        // The casts pick the Throwable/Message overload; a bare null would be ambiguous with
        // set(ErrorCode, Key, String). The null message is filled in lazily by getMessage.
        return set(errcode, (Exception) null, (Message) null);
    }

    public Ex set(Message message) {
        return set(E.E_Unknown, null, message);
    }

    /**
     * Shares ex's Message object rather than building a new one.
     */
    public Ex set(Ex ex) {
        return set(ex.getErrcode(), ex.getCause(), ex.getMsg());
    }

    /**
     * The message has no arguments, so x's text is returned as it is, braces included.
     */
    public Ex set(Exception x) {
        return set(E.E_Unknown, x, new Message(x.getMessage()));
    }

    public String getMessage() {
        if (m_message == null) {
            m_message = new Message(m_errcode.getDefaultMsgKey());
        }
        return m_message.toString();
    }

    public ErrorCode getErrcode() {
        return m_errcode;
    }

    public Message getMsg() {
        return m_message;
    }

    /**
     * Keeps the cause in m_nested, not in Throwable, so a later set can replace it.
     */
    public Throwable initCause(Throwable x) {
        m_nested = x;
        return this;
    }

    public Throwable getCause() {
        return m_nested;
    }

    public void printStackTrace() {
        super.printStackTrace();
        if (m_nested != null) {
            System.err.println("Nested Exception:");
            m_nested.printStackTrace();
        }
    }

    public void printStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
        if (m_nested != null) {
            ps.println("Nested Exception:");
            m_nested.printStackTrace(ps);
        }
    }

    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        if (m_nested != null) {
            pw.println("Nested Exception:");
            m_nested.printStackTrace(pw);
        }
    }

    private ErrorCode m_errcode;
    private Message m_message;
    private Throwable m_nested;

    public static final Key KEYUNKNOWNERROR = new Key("Unknown Error");

    /**
     * Shared instances whose stack trace is recorded when the class initializes. A set call on
     * them changes them for every user.
     */
    public static final Ex EX_INVALIDEXCEPTIONCLASS = (new Ex()).set(E.E_InvalidExceptionClass);
    public static final Ex EX_NOTIMPLEMENTED = (new Ex()).set(E.E_NotImplemented);

}
