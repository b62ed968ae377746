package com.caltaza.common.taskdef.perforce;

import org.apache.tools.ant.types.AbstractFileSet;

/**
 * LibSet is a set of Lib classes. It is used to add multiple libs at once
 * 
 */
public class LibSet extends AbstractFileSet {

	/**
	 * Constructor for an empty Libset
	 */
	public LibSet() {
		super();
	}

	/**
	 * Constructor for making a Libset that is a clone of another Libset
	 * 
	 * @param libset
	 *            the LibSet that this object is to be a clone of
	 */
	protected LibSet(LibSet libset) {
		super(libset);
	}

	/**
	 * @return a copy of this LibSet as directed by Ant docs
	 */
	public Object clone() {
		if (isReference()) {
			LibSet libset = new LibSet((LibSet) getRef(getProject()));
			return libset;
		}
		return new LibSet(this);
	}
}
