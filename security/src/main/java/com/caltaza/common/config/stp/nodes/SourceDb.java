/*
 * Keeps a database name and a map of SourceTable objects keyed by each table's getTableName, which
 * every lookup and listing method reads.
 */
package com.caltaza.common.config.stp.nodes;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SourceDb extends BasicNode
{
	private String dbName = null;

	private Map srcTables = new HashMap();
	

	public String getDbName()
	{
		return this.dbName;
	}

	public void setDbName(String dbName)
	{
		this.dbName = dbName;
	}

	public SourceTable getSrcTable(String name)
	{
		return (SourceTable) this.srcTables.get(name);
	}

	public void setSrcTable(SourceTable source)
	{
		// Adding a table whose name is already present replaces the earlier one.
		this.srcTables.put(source.getTableName(), source);
	}
	
	public SourceTable[] getAllSourceTables()
	{
		return (SourceTable[])this.srcTables.values().toArray(new SourceTable[0]);
	}
	
	public Set getSourceTableNames()
	{
		return this.srcTables.keySet();
	}
}
