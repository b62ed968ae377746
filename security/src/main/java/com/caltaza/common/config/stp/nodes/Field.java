package com.caltaza.common.config.stp.nodes;

/**
 * Field node under a table node.
 */
public class Field extends BasicNode {
	private String fieldName;

	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
