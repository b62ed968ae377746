/*
 * Keeps a static, process-wide list of named DatabaseSource entries built from Jdbc configurations
 * and starts a DataSourceTestTask with the sleep time. init fills the list before it starts the
 * task; findDataSource matches names while ignoring case; testDatabaseSource tests each entry in
 * list order.
 */
package com.caltaza.common.db;

import com.caltaza.common.config.nodes.Jdbc;
import com.caltaza.common.db.datasource.DatabaseSource;
import com.caltaza.common.db.util.DataSourceTestTask;
import com.caltaza.common.exception.Ex;

import java.util.ArrayList;

public class DataSourceFactory {
    /**
     * Default sleep time: 5*60*1000 = 300000.
     */
    public static final int I_dbTestSleepTime = 5*60*1000;
    private static int m_dbSleepTime=I_dbTestSleepTime;
    public static ArrayList m_dbList;
    /**
     * Each constructor replaces the shared static list, which drops any sources already added.
     */
    public DataSourceFactory(){
        m_dbList = new ArrayList();
    }
    public DataSourceFactory(int nDbSleepTime){
        m_dbList = new ArrayList();
        m_dbSleepTime = nDbSleepTime;
    }
    public static void init(Jdbc[] jdbcs,int nSleepTime) throws Ex {
        // Because the list is rebuilt, a second init drops earlier sources; if one
        // addDatabaseSource throws, the task is never started and only the entries added before it
        // remain.
        m_dbList = new ArrayList();
        for (int i = 0; i < jdbcs.length; i++) {
            addDatabaseSource(jdbcs[i]);
        }
        m_dbSleepTime = nSleepTime;
        DataSourceTestTask dbTask = new DataSourceTestTask(m_dbSleepTime);
        dbTask.start();
    }
    public static DatabaseSource findDataSource(String sourceName){
        DatabaseSource db = null;
        for (int i=0;i<m_dbList.size();i++){
            db = (DatabaseSource)m_dbList.get(i);
            if(db.getDataSourceName().equalsIgnoreCase(sourceName))
                break;
            else
                db = null;
        }
        return db;
    }
    public static void addDatabaseSource(Jdbc jdbc) throws Ex{
        DatabaseUtil dbUtil = new DatabaseUtil();
        dbUtil.config(jdbc);
        DatabaseSource db = new DatabaseSource(dbUtil,jdbc.getJdbcName());
        m_dbList.add(db);
    }
    public static void testDatabaseSource(){
        for (int i=0;i<m_dbList.size();i++){
            ((DatabaseSource)m_dbList.get(i)).testDatabase();
        }
    }


}
