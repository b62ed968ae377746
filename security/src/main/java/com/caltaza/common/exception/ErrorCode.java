package com.caltaza.common.exception;

import com.caltaza.common.i18n.Key;
import com.caltaza.common.util.EnumObject;

public class ErrorCode extends EnumObject {
	protected ErrorCode() {
		super(I_Unknown);
	}

	protected ErrorCode(int err) {
		super(err);
	}

	/**
	 * The key text is the class name and value, for example "com.caltaza.common.exception.E:-105",
	 * not the KEY_ constant of that code.
	 */
	public Key getDefaultMsgKey() {
		return new Key(this.toString());
	}

	public static final int NoError_Int = 0;
	public static final int I_Unknown = -1;
}
