/*
 * Maps field names to MergeField entries for one merge table, whose name starts as an empty
 * string. setMergeField and setMergeFieldList both add by fieldName, so a later field with the
 * same name replaces an earlier one, even within one list.
 */
package com.caltaza.common.config.stp.nodes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MergeTable extends BasicNode{
	private Map fields = new HashMap();
	private String  mergeTableName = "";

	public String getMergeTableName() {
		return mergeTableName;
	}
	public void setMergeTableName(String mergeTableName) {
		this.mergeTableName = mergeTableName;
	}
	public void setMergeField(MergeField  field) {
        fields.put (field.getFieldName(), field);
    }
	public void setMergeFieldList(List<MergeField> fieldLists){
		// A null list throws NullPointerException here.
		Iterator<MergeField> it = fieldLists.iterator();
		while(it.hasNext()){
			MergeField field = it.next();
		    fields.put (field.getFieldName(), field);
		}		
	}
    public MergeField getField(String name)
    {
        return (MergeField)fields.get(name);
    }
    public MergeField[] getAllFields() {
        return ( MergeField[])fields.values().toArray(new MergeField[0]); 
    }
}
