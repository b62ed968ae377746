/*
 * Builds an Apache DBCP connection pool and hands out connections from it. The constructor creates
 * an empty GenericObjectPool with default sizes, which a caller may change before calling one of
 * the two setup methods. Setup configures the pool, attaches a connection factory, registers the
 * pool with the DBCP pooling driver under the context name and wraps it in a DataSource.
 * getConnection and closeConnection borrow and return through that DataSource, and release closes
 * the registered pool by the same name. The two setup methods differ only in whether the password
 * is DES-decrypted first.
 */
package com.caltaza.common.db.pooling;

import com.caltaza.common.exception.E;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.security.DesEncrypterAsPassword;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

/**
 * <p>Title: DbPoolUtil.java </p>
 */
public class DbPoolUtil {
	
	private static Logger m_logger = Logger.getLogger(DbPoolUtil.class);
	
	private static final String Str_PoolName = "dbpool";
    private static final String Str_PoolingDriver = "org.apache.commons.dbcp.PoolingDriver";
    private static final String Str_PrefixMyPoolDriver = "jdbc:apache:commons:dbcp:";
    private static final int Int_MaxActivePoolSize = 50;
    /**
     * The minimum is used only to derive the idle limit, so with these defaults at most 50 - 2 =
     * 48 connections stay idle.
     */
    private static final int Int_MinActivePoolSize = 2;
    private static final String Str_password = "REPLACE_WITH_DES_PASSWORD_KEY";
    /**
     * 连接池对象(Apache Pool)
     */
    GenericObjectPool m_objectPool = null;
    /**
     * dbcp驱动连接池
     */
     PoolingDriver m_poolDriver = null;
    /**
     * 数据源
     */
    DataSource m_ds = null;
    /**
     * 连接池名称
     */
    private String m_context;
    /**
     * 最大活动连接数
     */
    private int m_maxPoolSize;
    /**
     * 最小活动连接数
     */
    private int m_minPoolSize;
    
    
    public DbPoolUtil(String poolContext) {
        if (poolContext == null) {
            // A null context falls back to "dbpool", which is also the name release later closes.
            m_context = Str_PoolName; //字符串常量
        } else {
            m_context = poolContext;
        }
        // The pool starts with no factory; constructing a PoolableConnectionFactory in a setup
        // method installs it as the factory, so no connection can be borrowed before setup.
        m_objectPool = new GenericObjectPool(null);
        m_maxPoolSize = Int_MaxActivePoolSize;
        m_minPoolSize = Int_MinActivePoolSize;
    }
    
    /**
     * 释放连接池
     * @throws Ex
     */
    public void release() throws Ex{
        // m_poolDriver is only assigned during setup, so without a prior setup call this does
        // nothing.
        if (m_poolDriver != null) {
        	 try {
 				m_poolDriver.closePool(m_context);
 			} catch (SQLException e) {
 				if(m_logger.isDebugEnabled())
 				    m_logger.debug("Failed to close database connection pool.");
                throw new Ex().set(E.E_IOException, e);
 			}
        }
    }

    /**
     * 
     * @param driverClass 驱动类名称
     * @param url 数据库URL
     * @param dbUser 数据库用户名
     * @param password 数据库密码
     * @throws Exception
     */
    public void setupDriver(String driverClass, String url, String dbUser, String password) throws Exception {
    	
        m_logger.debug("Driver Class name:"+driverClass);
        try {
            Class.forName(driverClass);
            // Loading PoolingDriver runs its static registration with DriverManager, which the
            // getDriver call below relies on; a failure here is only logged, so getDriver then
            // throws instead.
            Class.forName(Str_PoolingDriver);
        } catch (Exception e) {
            m_logger.error("Failed to load DB driver class, caused by className:" + driverClass,e);
        }

        // The size fields are read at this moment, so setMaxPoolSize and setMinPoolSize must be
        // called before setup to have any effect.
        m_objectPool.setMaxActive(m_maxPoolSize);
        m_objectPool.setMaxIdle(m_maxPoolSize - m_minPoolSize);
        
        // The evictor runs every 60,000 ms and, with testWhileIdle on, checks idle connections on
        // each run.
        m_objectPool.setTimeBetweenEvictionRunsMillis(1000*60);
        
        m_objectPool.setTestWhileIdle(true);
        m_objectPool.setTestOnBorrow(true);
        m_objectPool.setTestOnReturn(true);
        
        // The password's bytes are DES-decrypted with a key built from Str_password and turned
        // back into a String using the platform default charset.
        DriverManagerConnectionFactory driverFactory = new DriverManagerConnectionFactory(url, dbUser, new String(new DesEncrypterAsPassword(Str_password).decrypt(password.getBytes())));
        // The arguments pass no statement pool factory and no validation query, and set read-only
        // to false and auto-commit to true; the object is not stored because its constructor
        // registers it with the pool.
        new PoolableConnectionFactory(driverFactory, m_objectPool,
                null, null, false, true);
        m_poolDriver = (PoolingDriver) DriverManager.getDriver(Str_PrefixMyPoolDriver);
        // The pool is registered under m_context, the same name release passes to closePool.
        m_poolDriver.registerPool(m_context, m_objectPool);
        m_ds = new PoolingDataSource(m_objectPool);
    }

    /**
     * 不解密密码的初始化连接池方法
     * @param driverClass
     * @param url
     * @param dbUser
     * @param password
     * @throws Exception
     */
    public void setupNoDesDriver(String driverClass, String url, String dbUser,
                          String password) throws Exception {
        m_logger.debug("Driver Class name:" + driverClass);
        try {
            Class.forName(driverClass);
            Class.forName(Str_PoolingDriver);
        } catch (Exception e) {
            m_logger.error("Failed to load DB driver class, caused by className:" + driverClass, e);
        }

        m_objectPool.setMaxActive(m_maxPoolSize);
        m_objectPool.setMaxIdle(m_maxPoolSize - m_minPoolSize);

        m_objectPool.setTimeBetweenEvictionRunsMillis(1000 * 60);

        m_objectPool.setTestWhileIdle(true);
        m_objectPool.setTestOnBorrow(true);
        m_objectPool.setTestOnReturn(true);

        // The password is used exactly as given, with no decryption.
        DriverManagerConnectionFactory driverFactory = new DriverManagerConnectionFactory(
                url, dbUser, password);
        new PoolableConnectionFactory(driverFactory, m_objectPool,
                                      null, null, false, true);
        m_poolDriver = (PoolingDriver) DriverManager.getDriver(
                Str_PrefixMyPoolDriver);
        m_poolDriver.registerPool(m_context, m_objectPool);
        m_ds = new PoolingDataSource(m_objectPool);
    }

    /**
     * 获取连接池的最大活动连接数
     * @return 连接池的最大活动连接数
     */
    public int getMaxPoolSize() {
        return m_maxPoolSize;
    }

    /**
     * 设置连接池的最大活动连接数
     * @param maxConn 最大活动连接数
     */
    public void setMaxPoolSize(int maxConn) {
        // Takes effect only on the next setup call, since setup reads this field.
        m_maxPoolSize = maxConn;
    }

    /**
     * 获取连接池的最小活动连接数
     * @return 连接池的最小活动连接数
     */
    public int getMinPoolSize() {
        return m_minPoolSize;
    }

    /**
     *  设置连接池的最小活动连接数
     * @param minConn 最小活动连接数
     */
    public void setMinPoolSize(int minConn) {
        m_minPoolSize = minConn;
    }

    /**
     * 获取连接池可用连接数
     * @return 连接池可用的连接数
     */
    public int getAvailableSize()
    {
        // Counts only idle connections, not those currently borrowed.
        return m_objectPool.getNumIdle();
    }
    
    /**
     * 获取连接池的名称
     * @return 连接池的名称
     */
    public String getPoolContext() {
        return m_context;
    }    

    /**
     * 获取数据源
     * @return 连接池的数据源
     */
    public DataSource getDataSource()
    {
    	return m_ds;
	}    
    
    /**
     * 获得连接
     * @return 连接池数据库连接
     */
    public Connection getConnection() throws Ex {
    	Connection conn = null;
    	try {
    		// m_ds is null until a setup method has run.
    		conn = m_ds.getConnection();
    	}
    	catch (SQLException e){
    		m_logger.error("Failed to get a connection from the pool", e);
    		throw new Ex().set(E.E_DatabaseError, e);
    	}
        return conn;
    }

    /**
     * 关闭数据连接
     * @param conn 数据库连接
     * @throws com.caltaza.common.exception.Ex
     *             关闭连接出现异常
     */
    public synchronized void closeConnection(Connection conn) throws Ex {
        try {
            // A connection from PoolingDataSource goes back to the pool on close; a null conn
            // throws NullPointerException, which is caught and wrapped as Ex.
            conn.close();
        } catch (Exception e) {
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("Failed to return connection.");
            }
            throw new Ex().set(E.E_DatabaseError, e);
        }
    }
}
