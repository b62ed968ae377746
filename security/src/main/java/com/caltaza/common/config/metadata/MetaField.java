/*
 * Holds one column's metadata: fieldName, jdbcType, a primary-key marker, columnSize, a
 * nullability marker and dbType, all kept as Strings.
 */
package com.caltaza.common.config.metadata;

import java.io.Serializable;

/**
 * <p>Title: ichange meta data</p>
 * <p>Description: 定义数据字段元数据对象</p>
 */

public class MetaField implements Serializable {
    private String fieldName;
    private String jdbcType;
    /**
     * isPk and isNull are Strings, not booleans, reached through getPk/setPk and getNull/setNull;
     * no allowed values are enforced here.
     */
    private String isPk;
    /**
     * Kept as text, so callers must parse it before using it as a number.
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
