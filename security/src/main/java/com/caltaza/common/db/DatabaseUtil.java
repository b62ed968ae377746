/*
 * Wraps one pooled JDBC DataSource built from a Jdbc configuration and offers static helpers for
 * running SQL and for closing statements and connections. config(Jdbc) must run before
 * getDataSource; it creates a DbPoolUtil, sets up the driver and keeps the resulting DataSource.
 * SQL text is found by key in resource bundles chosen per database type and can be filled in with
 * parameters. query runs that text, while getProperty returns it. execute(Connection, Reader)
 * splits a script on a separator that is also read from the bundle.
 */
package com.caltaza.common.db;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.config.nodes.Jdbc;
import com.caltaza.common.db.pooling.DbPoolUtil;
import com.caltaza.common.db.sqlbundle.DBType;
import com.caltaza.common.db.sqlbundle.SQLResourceBundle;
import com.caltaza.common.db.sqlbundle.SimpleDBTypeMapper;
import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;
import com.caltaza.common.util.StringUtil;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

import javax.sql.DataSource;

import org.apache.commons.dbcp.PoolableConnection;
import org.apache.log4j.Category;
import org.logicalcobwebs.proxool.ProxyConnection;

public class DatabaseUtil {

    /**
     * Returns null until config(Jdbc) has stored a configuration; getDbUser behaves the same way.
     */
    public String getDbHost() {

    	if(jdbc!=null){
    		return jdbc.getDbHost();
    	}
    	else{
    		return null;
    	}
    }

    public String getDbUser() {

    	if(jdbc!=null){
    		return jdbc.getDbUser();
    	}
    	else{
    		return null;
    	}
    }

    public DataSource getDataSource() throws Ex, SQLException {
        // Only the flag is checked, so after config(String) alone the returned m_ds is still null.
        if (!configured()) {
            throw new ExConfig().set(EConfig.E_NotConfigured);
        }
        return m_ds;
    }

    public Connection getConnection() throws Ex, SQLException {
        return m_ds.getConnection();
    }

    public void config(String configPath) throws Ex {
        m_configured = true;
    }

    public void config(Jdbc jdbc) throws Ex {
    	this.jdbc=jdbc;
        // Appending the current time and a random number to the JDBC name gives each configuration
        // its own pool context, even when names repeat.
        String context = jdbc.getJdbcName() + "-" + System.currentTimeMillis() + Math.random();
        m_pool = new DbPoolUtil(context);
        try {
            m_pool.setupDriver(jdbc.getDriverClass(), jdbc.getDbUrl(), jdbc.getDbUser(), jdbc.getPassword());
            m_ds = m_pool.getDataSource();
        } catch (Exception x) {
            // Any failure while setting up the driver is wrapped as a configuration error, and
            // m_configured stays false.
            throw new ExConfig().set(x);
        }
        m_configured = true;
    }

    public boolean configured() {
        return m_configured;
    }

    public static ResultSet query(Connection conn, String sqlKey, String[] params) throws Ex, SQLException {
        DBType dbType = SimpleDBTypeMapper.getDBType(conn);
        String bundleName = SqlBundleName;
        String key = sqlKey;
        // A key of the form bundle:key selects another bundle. With sqlKey "a.b:find", iColon is
        // 3, so bundleName is "a.b" and key is "find". A colon at index 0 is not taken as a
        // separator, so ":x" is looked up whole in the default bundle.
        int iColon = sqlKey.indexOf(':');
        if (iColon > 0) {
            bundleName = sqlKey.substring(0, iColon);
            key = sqlKey.substring(iColon + 1, sqlKey.length());
        }
        // The bundle depends on the connection's database type, so one key can map to different
        // SQL for each vendor.
        SQLResourceBundle bundle = SQLResourceBundle.getSQLBundle(dbType, bundleName);
        String sql = bundle.getSQL(key);
        if (sql == null) {
            throw new Ex().set(E.E_DatabaseError, null, "Failed to retrieve SQL statement for the key: '{0}'.", sqlKey);
        }
        if (params != null && params.length > 0) {
            // MessageFormat replaces {0}, {1}, ... with params in order and treats single quotes
            // as quoting, so a literal quote in the SQL must be doubled, but only when params are
            // given.
            sql = MessageFormat.format(sql, params);
        }
        Statement stmt = conn.createStatement();
        return stmt.executeQuery(sql);
    }

    /**
     * Does the same key splitting, lookup and formatting as query, but returns the SQL text
     * instead of running it.
     */
    public static String getProperty(Connection conn, String sqlKey, String[] params) throws Ex, SQLException {
        DBType dbType = SimpleDBTypeMapper.getDBType(conn);
        String bundleName = SqlBundleName;
        String key = sqlKey;
        int iColon = sqlKey.indexOf(':');
        if (iColon > 0) {
            bundleName = sqlKey.substring(0, iColon);
            key = sqlKey.substring(iColon + 1, sqlKey.length());
        }
        SQLResourceBundle bundle = SQLResourceBundle.getSQLBundle(dbType, bundleName);
        String sql = bundle.getSQL(key);
        if (sql == null) {
            throw new Ex().set(E.E_DatabaseError, null, "Failed to retrieve SQL statement for the key: '{0}'.", sqlKey);
        }
        if (params != null && params.length > 0) {
            sql = MessageFormat.format(sql, params);
        }
        return sql;
    }

    public static void closeStatement(Statement stmt) throws Ex {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException sqlEx) {
                throw new Ex().set(E.E_DatabaseError, new Message("Failed to close statement."));
            }
        }
    }

    public static void execute(Connection conn, String sqlString) throws Ex {
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            stmt.executeUpdate(sqlString);
        } catch (SQLException sqlEx) {
            throw new Ex().set(E.E_DatabaseError, sqlEx, new Message("Failed to execute sql string: {0}", sqlString));
        } finally {
            // The statement is closed in finally, so it is released whether or not the update
            // succeeded.
            closeStatement(stmt);
        }
    }

    public static void execute(Connection conn, Reader reader) throws Ex {
        // Reads the whole script into memory one char at a time before it is split.
        StringBuffer sb = new StringBuffer();
        try {
            int b;
            while ((b = reader.read()) != -1) {
                sb.append((char) b);
            }
        } catch (IOException ioEx) {
            throw new Ex().set(ioEx);
        }
        String script = sb.toString();
        if (m_logger.isDebugEnabled()) {
            m_logger.debug("init script:\n" + script);
        }
        String strExeString;
        try {
            // The separator between script statements comes from the bundle key exestring for this
            // connection's database type, with no parameters.
            strExeString = getProperty(conn, "exestring", null);
        } catch (SQLException sqlEx) {
            throw new Ex().set(E.E_DatabaseError, sqlEx, new Message("Failed to get resource bundle property: exestring"));
        }
        String[] subs = StringUtil.seperate(script, strExeString);
        for (int i = 0; i < subs.length; i++) {
            String s = subs[i];
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("script " + i + ":\n" + s);
            }
            Statement stmt = null;
            try {
                stmt = conn.createStatement();
                stmt.execute(s);
            } catch (SQLException sqlEx) {
                // A failing statement is logged and skipped so the rest of the script still runs,
                // and no error reaches the caller.
                m_logger.error("Failed to execute script: " + s, sqlEx);
            } finally {
                closeStatement(stmt);
            }
        }
    }
    /**
     * DBCP and Proxool pooled connections are closed for real instead of being handed back to
     * their pool; any other non-null connection is simply closed, and null is ignored.
     */
    public static void reallyConnectionClose(Connection conn) throws Ex
	{
		if(conn instanceof PoolableConnection){
			PoolableConnection poolConn= (PoolableConnection)conn;
			try {
				poolConn.reallyClose();
			} catch (Exception e) {
				if(m_logger.isDebugEnabled())
					m_logger.debug("Failed to really close connection.");
				throw new Ex().set(E.E_DatabaseError,e);
			}
		}
        else if(conn instanceof ProxyConnection){
            ProxyConnection poolConn= (ProxyConnection)conn;
            try {
                poolConn.reallyClose();
            } catch (Exception e) {
                if(m_logger.isDebugEnabled())
                    m_logger.debug("Failed to really close connection.");
                throw new Ex().set(E.E_DatabaseError,e);
            }
        }
		else if( conn!= null )
		{
			try{
				conn.close();
			}
			catch(SQLException e){
				throw new Ex().set(E.E_DatabaseError,e,new Message("Failed to really close connection."));
			}
		}
	}

    public static void ConnectionClose(Connection conn) throws Ex
	{
        try {
            // Unlike reallyConnectionClose, this calls plain close(), which pooled wrappers use to
            // hand the connection back; null or already closed connections are skipped.
            if(conn != null && !conn.isClosed()){
                conn.close();
            }

		}
        catch(SQLException e){
            throw new Ex().set(E.E_DatabaseError,e,new Message("Failed to database close connection."));
        }
	}



    /**
     * Releases the whole pool created by config(Jdbc), and does nothing if no pool was ever
     * created.
     */
    public void trueClose() throws Ex {
        if (m_pool != null) {
            m_pool.release();
        }
    }


    /**
     * Set by either config method and read by configured() and getDataSource.
     */
    boolean m_configured = false;
    DataSource m_ds = null;
    DbPoolUtil m_pool = null;

    Jdbc jdbc;
    private static final String SqlBundleName = "com.caltaza.common.db.DatabaseUtil.sql";
    public static Category m_logger = Category.getInstance("com.caltaza.common.db.DatabaseUtil");


}
