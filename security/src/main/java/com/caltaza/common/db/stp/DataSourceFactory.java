/*
 * Keeps a static, process-wide list of configured database sources and finds them by name. init
 * rebuilds the list from Jdbc entries and then starts a DataSourceTestTask with the sleep time,
 * while testDatabaseSource runs each source's test. Both constructors also replace the shared
 * list, which drops any sources added before.
 */
package com.caltaza.common.db.stp;

import com.caltaza.common.config.stp.nodes.Jdbc;
import com.caltaza.common.db.stp.datasource.DatabaseSource;
import com.caltaza.common.db.stp.util.DataSourceTestTask;
import com.caltaza.common.exception.Ex;

import java.util.ArrayList;

public class DataSourceFactory {

	public static final int I_dbTestSleepTime = 300000;
	/**
	 * Defaults to 300000 unless a constructor or init overrides it.
	 */
	private static int m_dbSleepTime = I_dbTestSleepTime;
	public static ArrayList m_dbList;
	public DataSourceFactory(){
		m_dbList = new ArrayList();
	}
	
	public DataSourceFactory(int dbSleepTime){
		m_dbList = new ArrayList();
		m_dbSleepTime = dbSleepTime;
	}
	
	//配置数据库资源，并以 dbSleepTime 为休眠时间启动数据库测试线程
	public static void init(Jdbc[] jdbcs,int dbSleepTime)throws com.caltaza.common.exception.Ex{
		// The list is replaced before the loop, so if one addDatabaseSource call throws, only the
		// earlier entries remain and no test task is started.
		m_dbList = new ArrayList();
		for(int i = 0;i < jdbcs.length; i ++){
			addDatabaseSource(jdbcs[i]);
		}
		m_dbSleepTime = dbSleepTime;
		DataSourceTestTask dbTask = new DataSourceTestTask(m_dbSleepTime);
		dbTask.start();
		
	}

	//根据库名，查找配置好的数据库资源
	public static DatabaseSource findDataSource(String sourceName){
		DatabaseSource db = null;
		for(int i = 0; i < m_dbList.size(); i ++){
			db = (DatabaseSource)m_dbList.get(i);
			// Matches names case-insensitively and stops at the first match; db is cleared after
			// each miss, so no match returns null.
			if(db.getDataSourceName().equalsIgnoreCase(sourceName)){
				break;
			}
			db = null;
		}
		return db;
	}
	
	//添加数据库资源
	public static void addDatabaseSource(Jdbc jdbc)throws com.caltaza.common.exception.Ex {
        DatabaseUtil dbUtil = new DatabaseUtil();
        dbUtil.config (jdbc);
        DatabaseSource db = new DatabaseSource(dbUtil,jdbc.getJdbcName());
        m_dbList.add(db);
	} 
	
	//进行数据库测试
	public static void testDatabaseSource(){
		for(int i = 0; i < m_dbList.size(); i ++){
			((DatabaseSource)m_dbList.get(i)).testDatabase();
		}
	}
	


}
