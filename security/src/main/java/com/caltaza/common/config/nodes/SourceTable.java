/*
 * Represents a source table by name, with the set of target databases it feeds. Lookups by
 * database name scan the whole set, and the name list is rebuilt on every call.
 */
package com.caltaza.common.config.nodes;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SourceTable extends BasicNode
{
   private String tableName = null;
   
   /**
    * A HashSet, so duplicates are detected by TargetDb's equals and hashCode, not by database
    * name. Two targets with the same name can both be stored.
    */
   private Set targetDbs = new HashSet();

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public TargetDb
        getTargetDb(String name)
    {
        // A linear scan that returns the first target whose name equals the argument, or null if
        // none does. Each stored TargetDb needs a name, because equals is called on it.
        Iterator it = targetDbs.iterator();
        for (; it.hasNext();)
        {
            TargetDb db = (TargetDb)it.next();
            if (db.getDbName().equals(name))
                return db;
        }
        return null;
    }
    public void
        setTargetDb(TargetDb targetDb)
    {
        targetDbs.add(targetDb);
    }
    public Set getAllTargetDbs()
    {
        // Returns the live set, so callers can add or remove targets through it.
        return targetDbs;
    }
    public TargetDb[]
        getAllTargetDbstoArray()
    {
        return (TargetDb[])targetDbs.toArray(new TargetDb[0]);
    }
    public Set
        getAllTargetDbNames()
    {
        // A new set on each call. Targets that share a name contribute one entry.
        Set names = new HashSet();
        Iterator it = targetDbs.iterator();
        for (; it.hasNext();)
        {
            TargetDb db = (TargetDb)it.next();
            names.add(db.getDbName());
        }
        return names;
    }

}
