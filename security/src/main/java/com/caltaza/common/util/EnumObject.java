package com.caltaza.common.util;

import java.io.Serializable;

public abstract class EnumObject implements Serializable {
    public int toInt() {
        return m_val;
    }
    
    /**
     * Equal only with the same concrete class and the same value. A plain ErrorCode with -1 is not
     * equal to E.E_Unknown.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof EnumObject)) {
            return false;
        }
        EnumObject eo = (EnumObject)obj;
        return obj.getClass() == this.getClass() &&
                this.m_val == eo.m_val;
    }

    /**
     * Equal objects have the same value, so the value serves as the hash code.
     */
    public int hashCode() {
        return m_val;
    }

    /**
     * For example "com.caltaza.common.exception.E:-1". ErrorCode builds its default message key
     * from this text.
     */
    public String toString() {
        return this.getClass().getName() + ":" + m_val;
    }

    protected EnumObject(int v) {
        m_val = v;
    }

    public static final int I_Invalid = -1;
    public static final int I_Initial = 0;
    protected int m_val;
}
