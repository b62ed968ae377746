/*
 * Represents a source database by name, together with its source tables. The tables are keyed by
 * their own table names, so storing a table replaces any earlier table with the same name.
 */
package com.caltaza.common.config.nodes;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SourceDb extends BasicNode
{
    private String dbName = null;
    private Map srcTables = new HashMap();

    public String getDbName()
    {
        return dbName;
    }
    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    public SourceTable getSrcTable(String name)
    {
        return (SourceTable)srcTables.get(name);
    }
    public void setSrcTable(SourceTable source)
    {
        // The key is read from the table when it is stored. Renaming the table afterwards does not
        // move its entry. A null argument throws NullPointerException.
        srcTables.put(source.getTableName(), source);
    }
    public SourceTable[] getAllSourceTables()
    {
        return (SourceTable[]) srcTables.values().toArray(new SourceTable[0]);
    }
    public Set getSourceTableNames()
    {
        // HashMap.keySet is a live view, so removing a name from it also removes that table.
        return srcTables.keySet();
    }

}
