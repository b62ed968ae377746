/*
 * Groups MetaTable entries for one named database, indexed by each table's own name so they can be
 * looked up or listed.
 */
package com.caltaza.common.config.stp.metadata;

import java.io.Serializable;
import java.util.HashMap;

public class MetaDB implements Serializable {
    private String name;

    private HashMap tables;

    public MetaDB() {
        tables = new HashMap();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTable(MetaTable table) {
        // The key is table.getName(), so a second table with the same name replaces the first; a
        // null table throws here.
        tables.put(table.getName(), table);
    }

    public MetaTable getTable(String tableName) {
        return (MetaTable) tables.get(tableName);
    }

    public String[] getTableNames() {
        return (String[]) tables.keySet().toArray(new String[tables.size()]);
    }
}
