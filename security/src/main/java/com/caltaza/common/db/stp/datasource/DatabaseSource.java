/*
 * Wraps a DatabaseUtil under a pool name and hands out connections that are probed before use. It
 * keeps one flag that records whether the source is usable. getConnection fetches a connection and
 * runs testConnection on it. On an Ex, SQLException or runtime failure it closes the connection,
 * clears the flag, logs, and returns null. returnConnection closes the connection through
 * DatabaseUtil.reallyConnectionClose, and testDatabase runs both calls to refresh the flag.
 */
package com.caltaza.common.db.stp.datasource;

import com.caltaza.common.db.stp.DatabaseUtil;
import com.caltaza.common.exception.Ex;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class DatabaseSource
{
	//生成该对象的日志对象
	private Logger m_log = Logger.getLogger(DatabaseSource.class);
	//该对象内部包含的DatabaseUtil对象
	private DatabaseUtil m_db = null;
	//数据库池的名称
	private String m_dataSourceName = null;
	
	public String getDbHost()
	{
		if (m_db != null)
		{
			return m_db.getDbHost();
		}
		return null;
	}
	public String getDbUser()
	{
		if (m_db != null)
		{
			return m_db.getDbUser();
		}
		return null;
	}
	
	public String getDataSourceName()
	{
		return m_dataSourceName;
	}
	
	//数据源是否可用
    public boolean isOkay(){	return m_bIsOkay;}
    public void setIsOkay( boolean m_bIsOkay) 
    {this.m_bIsOkay = m_bIsOkay;}
	    
    /**
     * Starts true, so the source reports usable until a connection attempt or probe fails.
     */
    private boolean m_bIsOkay = true;
	/**
	 * 构造方法
	 * @param dbutil
	 * @param name
	 */
    public DatabaseSource(DatabaseUtil dbutil,String name)
	{
		m_db = dbutil;
		m_dataSourceName = name;
	}
    
    /**
     * 
	 *@描述 从数据库池获得连接
     */
	public Connection getConnection() {
		Connection con = null;
		try {
			// A null m_db throws NullPointerException here, which the RuntimeException branch
			// catches, so the method returns null.
			con = m_db.getConnection();
			testConnection(con);
		} catch (Ex ex) {
			reallyConnectionClose(con);
			con = null;
			m_bIsOkay = false;
			m_log.warn(m_dataSourceName + " Database connection creater error.",
					ex);
		} catch (SQLException e) {
			reallyConnectionClose(con);
			con = null;
			m_bIsOkay = false;
			m_log.warn(m_dataSourceName + " Database connection creater error.",
					e);
		} catch (RuntimeException e) {
			reallyConnectionClose(con);
			con = null;
			m_bIsOkay = false;
			m_log.warn(m_dataSourceName + " Database connection creater error.",
					e);
		}
		return con;
	}
    
	/**
	 *@描述 关闭并归还连接
     */
    public void returnConnection(Connection con)
	{
		try 
		{
			// Null or already-closed connections are skipped.
			if (con != null && !con.isClosed())   
			{
				reallyConnectionClose(con);
			}
		}catch (SQLException e)
		{
			m_log.error(m_dataSourceName + "Database connection close error.",e);
		}
	}
     
	/**
	 *@描述 测试连接是否可用
     */
	private void testConnection(Connection conn) {
		if (conn != null) {
			Statement stmt = null;
			try {
				if (conn.isClosed()) {
					m_bIsOkay = false;
					reallyConnectionClose(conn);
				} else {
					DatabaseMetaData metaData = conn.getMetaData();
					// The source counts as usable only if the metadata lists at least one schema;
					// an empty list clears the flag without throwing.
					if (metaData != null && metaData.getSchemas().next()) {
						m_bIsOkay = true;
					} else {
						m_bIsOkay = false;
					}
				}
			} catch (SQLException e) {
				m_bIsOkay = false;
				m_log.error("Test Connection error.", e);
			} finally {
				closeStatement(stmt);
			}
		} else {
			m_bIsOkay = false;
		}
	}
    
    private void closeStatement(Statement stmt)
	{
		if (stmt != null)
		{
			try
			{
				stmt.close();
			}
			catch (SQLException sqlEx)
			{
				m_log.error("Close Statement error.",sqlEx);
			}
		}
	}

	public void reallyConnectionClose(Connection conn)
	{
		try {
			// Failures are logged, not thrown, so callers inside catch blocks need no further
			// handler.
			DatabaseUtil.reallyConnectionClose(conn);
		}
		catch (Ex ex) 
		{
			m_log.error("realLy Close Statement error.",ex);
		}
	}
    
    /**
     * 
	 *@描述 测试数据库的连接
     */
    public void testDatabase()
    {
    	// getConnection may return null, which returnConnection ignores, so this call only updates
    	// the flag.
    	Connection conn = getConnection();
    	returnConnection(conn);
    }
}
