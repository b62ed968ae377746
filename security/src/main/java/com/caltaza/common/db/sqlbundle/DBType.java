package com.caltaza.common.db.sqlbundle;

import com.caltaza.common.util.EnumObject;

/**
 * Database types that SQL bundles are kept for. The name is the suffix of the bundle, so the
 * bundle "b" of PostgreSQL is the resource b_postgresql.properties.
 */
public final class DBType extends EnumObject {
    private final String m_name;

    private DBType(int v, String name) {
        super(v);
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public static final int I_PostgreSQL = 1;
    public static final DBType PostgreSQL = new DBType(I_PostgreSQL, "postgresql");
}
