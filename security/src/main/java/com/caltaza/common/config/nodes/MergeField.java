/*
 * Maps one field name to its merge field name inside a MergeTable, which stores entries under
 * getFieldName().
 */
package com.caltaza.common.config.nodes;

/**
 *
 * 数据合并节点下field节点
 *
 */
public class MergeField extends BasicNode{
    public MergeField(){
    }
    public MergeField(String fieldName,String mergefieldName){
        this.fieldName = fieldName;
        this.mergeFieldName = mergefieldName;
    }

    public String getMergeFieldName() {
        return mergeFieldName;
    }

    public void setMergeFieldName(String mergeFieldName) {
        this.mergeFieldName = mergeFieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    private String mergeFieldName;
    private String fieldName;
}
