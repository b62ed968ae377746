/*
 * Background thread that calls DataSourceFactory.testDatabaseSource forever, sleeping m_sleepTime
 * milliseconds between calls.
 */
package com.caltaza.common.db.stp.util;

import com.caltaza.common.db.stp.DataSourceFactory;

import org.apache.log4j.Logger;

public class DataSourceTestTask extends Thread {

	private static Logger m_logger = Logger.getLogger(DataSourceTestTask.class);

	private static int m_sleepTime = 30000;

	public DataSourceTestTask(int sleepTime) {
		// The field is static, so the last constructed task's value sets the pause for every
		// instance.
		m_sleepTime = sleepTime;
	}

	@Override
	public void run() {
		while (true) {
			DataSourceFactory.testDatabaseSource();
			try {
				sleep(m_sleepTime);
			} catch (InterruptedException e) {

			}
		}
	}

}
