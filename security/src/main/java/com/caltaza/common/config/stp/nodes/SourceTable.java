/*
 * Holds a table name and a set of TargetDb entries; lookups by name scan that set, and
 * getAllTargetDbNames gathers the names into a new set.
 */
package com.caltaza.common.config.stp.nodes;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SourceTable extends BasicNode
{
	private String tableName = null;

	private Set targetDbs = new HashSet();
	

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public TargetDb getTargetDb(final String name)
	{
		Iterator it = this.targetDbs.iterator();
		
		while(it.hasNext())
		{
			TargetDb db = (TargetDb)(it.next());
			
			// Returns the first name match; HashSet iteration order is not fixed, so which of two
			// same-named entries wins is undefined.
			if(db.getDbName().equals(name))
				return db;
		}
		
		// Also reached when the set is empty.
		return null;
	}

	public void setTargetDb(TargetDb targetDb)
	{
		this.targetDbs.add(targetDb);
	}
	

	public Set getAllTargetDbs()
	{
		return this.targetDbs;
	}
	
	public TargetDb[] getAllTargetDbstoArray()
	{
		return (TargetDb[])this.targetDbs.toArray(new TargetDb[0]);
	}
	
	public Set getAllTargetDbNames()
	{
		Set names = new HashSet();
		
		Iterator it = this.targetDbs.iterator();
		
		while(it.hasNext())
		{
			TargetDb db = (TargetDb)(it.next());
			
			names.add(db.getDbName());
		}
		
		return names;
	}
}
