package com.caltaza.common.config.metadata;

import java.io.Serializable;

/**
 * Table metadata, keyed by name in MetaDB.
 */
public class MetaTable implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
