/*
 * Pairs a DatabaseUtil with a name and tracks whether the database last looked reachable.
 * getConnection takes a pooled connection and checks it, setting the okay flag and returning null
 * on failure, and returnConnection closes what callers got. testDatabase runs that pair once, and
 * DataSourceFactory.testDatabaseSource calls it for every source to refresh the flag.
 */
package com.caltaza.common.db.datasource;

import com.caltaza.common.db.DatabaseUtil;
import com.caltaza.common.exception.Ex;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class DatabaseSource {
    private Logger m_log = Logger.getLogger(DatabaseSource.class);
    private DatabaseUtil m_db;
    private String m_dataSourceName;

    public String getDbHost() {

        if(m_db!=null){
            return m_db.getDbHost();
        }
        else{
            return null;
        }
    }

    public String getDbUser() {

        if(m_db!=null){
            return m_db.getDbUser();
        }
        else{
            return null;
        }
    }

    public String getDataSourceName(){
        return m_dataSourceName;
    }
    public boolean isOkay() {
        return m_bIsOkay;
    }

    public void setIsOkay(boolean m_bIsOkay) {
        this.m_bIsOkay = m_bIsOkay;
    }

    /**
     * Starts true, so a source counts as okay until a connection attempt or test fails; setIsOkay
     * lets callers change it directly.
     */
    private boolean m_bIsOkay=true;
    public DatabaseSource(DatabaseUtil  dbutil,String name){
        m_db = dbutil;
        m_dataSourceName =name;
    }

    /**
     * Never throws for Ex, SQLException or runtime errors. Instead the connection, if one was
     * obtained, is closed for real rather than returned to the pool, the flag goes false, a
     * warning is logged and null comes back, so callers must check for null.
     */
    public Connection getConnection(){
        Connection con = null;

        try {
            con =  m_db.getConnection();
            testConnection(con);
        } catch ( Ex ex) {
            reallyConnectionClose(con);
            con = null;
            m_bIsOkay = false;
            m_log.warn(m_dataSourceName+" Database connection creater error.",ex);
        }catch (SQLException e) {
            reallyConnectionClose(con);
            con = null;
            m_bIsOkay = false;
            m_log.warn(m_dataSourceName+" Database connection creater error.",e);
        } catch(RuntimeException e) {
            reallyConnectionClose(con);
            con = null;
            m_bIsOkay = false;
            m_log.warn(m_dataSourceName+" Database connection creater error.",e);
        }
        return con;
    }
    public void returnConnection(Connection con) {
        try {
            if(con != null && !con.isClosed()){
                con.close();
            }
        }catch (SQLException e) {
            m_log.error(m_dataSourceName +"Database connection close error.",e);
        }
    }

    /**
     * Marks the source healthy when metadata can be read and the connection is still open; a null
     * connection or a metadata error marks it not okay. Null metadata or a closed connection
     * leaves the flag as it was.
     */
    private void testConnection(Connection conn)
    {
        if(conn != null ){
            Statement stmt = null;
            try {
                DatabaseMetaData metaData = conn.getMetaData();
                if(metaData!=null){
                    if(!conn.isClosed()){
                        m_bIsOkay = true;
                    }
                }
            }catch (SQLException e) {
                m_bIsOkay = false;
                m_log.error("Test Connection error.",e);
            }
            finally
            {
                closeStatement(stmt);
            }
        }
        else{
            m_bIsOkay = false;
        }



    }

    private void closeStatement(Statement stmt){
        if(stmt !=null){
            try {
                stmt.close();
            }
            catch (SQLException sqlEx) {
                m_log.error("Close Statement error.",sqlEx);
            }
        }
    }
    /**
     * Wraps the static close so that failures are only logged; a null connection is passed through
     * and ignored there.
     */
    public void reallyConnectionClose(Connection conn){
        try {
            DatabaseUtil.reallyConnectionClose(conn);
        }
        catch (Ex ex) {
            m_log.error("realLy Close Statement error.",ex);
        }
    }

    public void testDatabase(){
        Connection conn = getConnection();
        returnConnection(conn);
    }
}
