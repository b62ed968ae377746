/*
 * Describes a database by its name and a HashMap of its MetaTable objects, keyed by each table's
 * name.
 */
package com.caltaza.common.config.metadata;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <p>Title: ichange meta data</p>
 * <p>Description: 定义数据库元数据对象</p>
 */

public class MetaDB implements Serializable {
    private String name;
    private HashMap tables;

    public MetaDB() {
        this.tables = new HashMap();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTable(MetaTable table) {
        // A table whose name matches an existing key replaces that entry; getTable returns null
        // for a name never set.
        this.tables.put(table.getName(), table);
    }

    public MetaTable getTable(String tableName) {
        return (MetaTable) this.tables.get(tableName);
    }

    public String[] getTableNames() {
        // Order follows the HashMap and is unspecified; with no tables, the result is an empty
        // array.
        return (String[]) tables.keySet().toArray(new String[this.tables.size()]);
    }

}
