/*
 * Pairs a target database name with one Table configuration. SourceTable finds instances by this
 * name.
 */
package com.caltaza.common.config.nodes;

public class TargetDb extends BasicNode
{
    private String dbName = null;

    private Table table;

    public String getDbName()
    {
        return dbName;
    }

    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    public Table getTable()
    {
        return table;
    }

    public void setTable(Table table)
    {
        this.table = table;
    }
}
