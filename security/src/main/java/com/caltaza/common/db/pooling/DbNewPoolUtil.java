/*
 * Registers a named Proxool connection pool for a JDBC driver and URL, then hands out connections
 * from it. The constructor fixes the pool alias and the size bounds. setupDriver must run next: it
 * registers the pool under that alias and creates m_ds, which getAvailableSize and getDataSource
 * read. getConnection asks DriverManager for "proxool." plus the alias, so it needs the pool to be
 * registered first. release removes the pool by the same alias.
 */
package com.caltaza.common.db.pooling;

import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.security.DesEncrypterAsPassword;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.logicalcobwebs.proxool.ProxoolDataSource;
import org.logicalcobwebs.proxool.ProxoolException;
import org.logicalcobwebs.proxool.ProxoolFacade;

public class DbNewPoolUtil {

    private static Logger m_logger = Logger.getLogger(DbNewPoolUtil.class);

    private static final String Str_PoolName = "dbnewpool";
    private static final String Str_PoolingDriver = "org.logicalcobwebs.proxool.ProxoolDriver";
    private static final String Str_PrefixMyPoolDriver = "proxool.";

    private static final int Int_MaxActivePoolSize = 50;
    private static final int Int_MinActivePoolSize = 2;
    /**
     * Key for DesEncrypterAsPassword; setupDriver decrypts the supplied password with it, so
     * callers must pass the encrypted form.
     */
    private static final String Str_password = "DES_KEY_PLACEHOLDER";

    ProxoolDataSource m_ds = null;
    private String m_context;
    private int m_maxPoolSize;
    private int m_minPoolSize;


    /**
     * A null context falls back to "dbnewpool"; the size bounds start at 50 and 2 and can be
     * changed through the setters.
     */
    public DbNewPoolUtil(String poolContext) {
        if (poolContext == null)
            m_context = Str_PoolName;
        else
            m_context = poolContext;

        m_maxPoolSize = Int_MaxActivePoolSize;
        m_minPoolSize = Int_MinActivePoolSize;
    }

    public void release() throws Ex {
        try {
            // Removes the pool under the alias setupDriver registered; a failure is logged at
            // debug level only and then rethrown.
            ProxoolFacade.removeConnectionPool(m_context);
        } catch (ProxoolException e) {
            if (m_logger.isDebugEnabled())
                m_logger.debug("Failed to close database connection pool.");

            throw new Ex().set(E.E_IOException, e);
        }
    }

    public void setupDriver(String driverClass, String url,
                            String dbUser, String password)
            throws Exception {

        m_logger.debug("Driver Class name:" + driverClass);

        //Forname Class
        try {
            // A load failure here is only logged, and setupDriver goes on to register the pool
            // anyway.
            Class.forName(driverClass);
            Class.forName(Str_PoolingDriver);
        } catch (Exception e) {
            m_logger.error("Failed to load DB driver class, caused by className:" + driverClass, e);
        }

        Properties info = new Properties();
        // The maximum is read at this moment, so setMaxPoolSize must be called before setupDriver
        // to have any effect on the pool.
        info.setProperty("proxool.maximum-connection-count", String.valueOf(m_maxPoolSize));
        info.setProperty("user", dbUser);
        info.setProperty("password", new String(new DesEncrypterAsPassword(Str_password).decrypt(password.getBytes())));

        //proxool.<alias>:<driver-class>:<url>
        String urlinfo = Str_PrefixMyPoolDriver + m_context + ":" + driverClass + ":" +url;
        ProxoolFacade.registerConnectionPool(urlinfo, info);
        // The data source is bound by alias alone, so it refers to the pool registered just above.
        m_ds = new ProxoolDataSource(m_context);
    }

    public int getMaxPoolSize() {
        return m_maxPoolSize;
    }

    public void setMaxPoolSize(int maxConn) {
        m_maxPoolSize = maxConn;
    }

    public int getMinPoolSize() {
        return m_minPoolSize;
    }

    public void setMinPoolSize(int minConn) {
        m_minPoolSize = minConn;
    }

    /**
     * Returns the pool's maximum connection count as set through proxool.maximum-connection-count;
     * m_ds is null until setupDriver runs.
     */
    public int getAvailableSize() {
        return m_ds.getMaximumConnectionCount();
    }

    public String getPoolContext() {
        return m_context;
    }

    public DataSource getDataSource() {
        return m_ds;
    }

    public synchronized Connection getConnection() throws Ex {
        Connection conn;
        try {
            // Resolved by the Proxool driver loaded in setupDriver; with the default alias the URL
            // is "proxool.dbnewpool".
            conn = DriverManager.getConnection(Str_PrefixMyPoolDriver + m_context);
        } catch (SQLException e) {
            m_logger.error("Failed to get a connection from the pool", e);
            throw new Ex().set(E.E_DatabaseError, e);
        }
        return conn;
    }

    public synchronized void closeConnection(Connection conn) throws Ex {
        try {
            // For a pooled connection, close hands it back to the pool, which is why a failure is
            // logged as a failed return.
            conn.close();
        } catch (Exception e) {
            if (m_logger.isDebugEnabled())
                m_logger.debug("Failed to return connection.");

            throw new Ex().set(E.E_DatabaseError, e);
        }
    }

}
