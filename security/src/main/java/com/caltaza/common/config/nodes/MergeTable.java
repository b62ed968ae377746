/*
 * Holds a merge target table's name, which defaults to an empty string, and its MergeField entries
 * keyed by field name.
 */
package com.caltaza.common.config.nodes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用于封装数据合并任务中的mergeTable数据
 */
public class MergeTable extends BasicNode {
    public MergeTable(){

    }

    public void setMergeField(MergeField field) {
     // Entries are keyed by field name, so a repeated name replaces the earlier field.
     this.fields.put(field.getFieldName(),field);
    }

    public MergeField[] getAllFields(){
        return (MergeField[])this.fields.values().toArray(new MergeField[0]);
    }

    /**
     * The list's entries are added to the existing ones rather than replacing them. Later
     * duplicates in the list override earlier ones.
     */
    public void setMergeFieldList(List<MergeField> fieldList) {
        Iterator<MergeField> it = fieldList.iterator();
        while (it.hasNext())
        {
            MergeField field=it.next();
            this.fields.put(field.getFieldName(),field);
        }
    }

    public MergeField getField(String name){
        return (MergeField)this.fields.get(name);
    }



    public String getMergeTableName() {
        return mergeTableName;
    }

    public void setMergeTableName(String mergeTableName) {
        this.mergeTableName = mergeTableName;
    }

    private Map fields = new HashMap();
    private String mergeTableName ="";
}
