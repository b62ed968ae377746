/*
 * Pairs a field name with the name it merges to; MergeTable stores each entry under fieldName,
 * which it reads only when the field is added, so fieldName must be set first.
 */
package com.caltaza.common.config.stp.nodes;

public class MergeField extends BasicNode{

	private String fieldName;
	private String mergeFieldName;
	public MergeField(){}
	public MergeField(String fieldName,String mergeFieldName){
		this.fieldName = fieldName;
		this.mergeFieldName = mergeFieldName;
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

}
