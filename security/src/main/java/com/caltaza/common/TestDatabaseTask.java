/*
 * Loads JDBC settings from a fixed XML path, initializes the data source factory with them, then
 * keeps the process running.
 */
package com.caltaza.common;

import com.caltaza.common.config.stp.ConfigParser;
import com.caltaza.common.db.stp.DataSourceFactory;

public class TestDatabaseTask {

	public static void main(String[] args) throws Exception {
		ConfigParser config =new ConfigParser("/usr/app/test/config_jdbc.xml");
		new DataSourceFactory();
		DataSourceFactory.init(config.getRoot().getAllJdbcs(),30000);
		// Never exits normally; the process stops only when killed or when an exception escapes
		// the sleep.
		while(true) {
			Thread.sleep(1000);
		}
	}

}
