/*
 * Pairs a target database name with one Table node, both stored and returned as plain references.
 */
package com.caltaza.common.config.stp.nodes;

public class TargetDb extends BasicNode {
	private String dbName = null;
	private Table table;
	public TargetDb() {
	}
	public String getDbName() {
		return dbName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public Table getTable() {
		return table;
	}
	public void setTable(Table table) {
		this.table = table;
	}
}
