package com.caltaza.common.db.sqlbundle;

import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Maps a connection to its DBType by the product name in the connection's metadata.
 */
public class SimpleDBTypeMapper {

    public static DBType getDBType(Connection conn) throws Ex, SQLException {
        String product = conn.getMetaData().getDatabaseProductName();
        if (product.toLowerCase().contains(DBType.PostgreSQL.getName())) {
            return DBType.PostgreSQL;
        }
        throw new Ex().set(E.E_DatabaseError, new Message("Unsupported database: {0}.", product));
    }
}
