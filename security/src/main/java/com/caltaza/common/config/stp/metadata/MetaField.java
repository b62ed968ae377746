/*
 * Plain serializable holder describing one column: its name, its JDBC and database type names, its
 * size, and its primary-key and nullability flags, each kept as a String.
 */
package com.caltaza.common.config.stp.metadata;

import java.io.Serializable;

public class MetaField implements Serializable {
    private String fieldName;

    private String jdbcType;

    /**
     * Kept as text rather than a boolean, and the class neither parses nor checks it, so its
     * meaning is up to whoever fills it.
     */
    private String isPk;

    /**
     * The size is a String, so no numeric checking or conversion happens here.
     */
    private String columnSize;

    private String isNull;

    private String dbType;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getJdbcType() {
        return jdbcType;
    }

    public void setJdbcType(String jdbcType) {
        this.jdbcType = jdbcType;
    }

    public String getPk() {
        return isPk;
    }

    public void setPk(String pk) {
        isPk = pk;
    }

    public String getColumnSize() {
        return columnSize;
    }

    public void setColumnSize(String columnSize) {
        this.columnSize = columnSize;
    }

    public String getNull() {
        return isNull;
    }

    public void setNull(String aNull) {
        isNull = aNull;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

}
