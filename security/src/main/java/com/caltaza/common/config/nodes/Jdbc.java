/*
 * Holds one database source's settings as plain strings that the setters store and the getters
 * return unchanged, with no parsing, defaults or checks.
 */
package com.caltaza.common.config.nodes;

/**
 * Node of one database source, keyed by jdbcName in IChange.
 * The password is the DesEncrypterAsPassword text that DbPoolUtil decrypts.
 */
public class Jdbc extends BasicNode {
	private String jdbcName;
	private String dbHost;
	private String dbUser;
	/**
	 * Only the class name text is kept; nothing here loads or verifies the driver.
	 */
	private String driverClass;
	/**
	 * Set separately from dbHost, and nothing here keeps the two consistent.
	 */
	private String dbUrl;
	private String password;

	public String getJdbcName() {
		return jdbcName;
	}
	public void setJdbcName(String jdbcName) {
		this.jdbcName = jdbcName;
	}
	public String getDbHost() {
		return dbHost;
	}
	public void setDbHost(String dbHost) {
		this.dbHost = dbHost;
	}
	public String getDbUser() {
		return dbUser;
	}
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}
	public String getDriverClass() {
		return driverClass;
	}
	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}
	public String getDbUrl() {
		return dbUrl;
	}
	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
