/*
 * Defines the fixed set of general error codes, each as an int value, a Key holding English
 * message text and an E instance. Ex takes an E and, optionally, a Key and one or two string
 * parameters, and Message fills any {0} or {1} placeholders in the key text. An E does not find
 * its own KEY_ constant: ErrorCode.getDefaultMsgKey builds its text from the class name and value.
 * To get the readable text, pass the matching KEY_ constant to Ex.set.
 */
package com.caltaza.common.exception;

import com.caltaza.common.i18n.Key;

public final class E extends ErrorCode {
	/**
	 * Protected on a final class, so only code in this class or package can make new codes. Two E
	 * objects with the same value are equal and hash alike, because EnumObject compares only the
	 * class and the value.
	 */
	protected E(int err) {
		super(err);

	}

	public static final Key KEY_NOERROR = new Key("No Error");
	public static final E NoError = new E(ErrorCode.NoError_Int);

	public static final Key KEY_UNKNOWN = new Key("Unknown Error");
	public static final E E_Unknown = new E(ErrorCode.I_Unknown);

	/**
	 * Apart from 0 and -1, which come from ErrorCode, codes go -2 and then -100 down by one to
	 * -118. A new code needs an unused value, or it would be equal to an existing code.
	 */
	public static final int I_NotImplemented = -2;
	public static final Key KEY_NOTIMPLEMENTED = new Key("Not Implemented function");
	public static final E E_NotImplemented = new E(I_NotImplemented);

	public static final int I_InvalidObjectType = -100;
	public static final Key KEY_INVALIDOBJECTTYPE = new Key("Invalid object type");
	public static final E E_InvalidObjectType = new E(I_InvalidObjectType);

	public static final int I_InvalidObject = -101;
	public static final Key KEY_INVALIDOBJECT = new Key("Invalid object");
	public static final E E_InvalidObject = new E(I_InvalidObject);

	public static final int I_InvalidExceptionClass = -102;
	public static final Key KEY_INVALIDEXCEPTIONCLASS = new Key("An invalid exception class is specified");
	public static final E E_InvalidExceptionClass = new E(I_InvalidExceptionClass);

	public static final int I_InstantiationError = -103;
	public static final Key KEY_INSTANTIATIONERROR = new Key("Instantiation error");
	public static final E E_InstantiationError = new E(I_InstantiationError);

	public static final int I_DatabaseError = -104;
	public static final Key KEY_DATABASEERROR = new Key("Database error");
	public static final E E_DatabaseError = new E(I_DatabaseError);

	public static final int I_FileNotFound = -105;
	/**
	 * Pass the file name as the single parameter. For example, set(E_FileNotFound,
	 * KEY_FILENOTFOUND, "a.txt") stores the argument array {"a.txt"}, and MessageFormat turns it
	 * into "File a.txt not found".
	 */
	public static final Key KEY_FILENOTFOUND = new Key("File {0} not found");
	public static final E E_FileNotFound = new E(I_FileNotFound);

	public static final int I_ObjectNotFound = -106;
	public static final Key KEY_OBJECTNOTFOUND = new Key("Object {0} not found");
	public static final E E_ObjectNotFound = new E(I_ObjectNotFound);

	public static final int I_InconsistentData = -107;
	public static final Key KEY_INCONSISTENTDATA = new Key("Inconsistent data");
	public static final E E_InconsistentData = new E(I_InconsistentData);

	public static final int I_OperationFailed = -108;
	public static final Key KEY_OPERATIONFAILED = new Key("Operation {0} Failed");
	public static final E E_OperationFailed = new E(I_OperationFailed);

	public static final int I_InvalidArgument = -109;
	public static final Key KEY_INVALIDARGUMENT = new Key("Invalid argument {0}");
	public static final E E_InvalidArgument = new E(I_InvalidArgument);

	public static final int I_OperationError = -110;
	public static final Key KEY_OPERATIONERROR = new Key("Operation error");
	public static final E E_OperationError = new E(I_OperationError);

	public static final int I_DuplicateKey = -111;
	public static final Key KEY_DUPLICATEKEY = new Key("Duplicate Key: {0}");
	public static final E E_DuplicateKey = new E(I_DuplicateKey);

	public static final int I_InvalidEnum = -112;
	public static final Key KEY_INVALIDENUM = new Key("Invalid enumerate value: {0}");
	public static final E E_InvalidEnum = new E(I_InvalidEnum);

	public static final int I_NullPointer = -113;
	public static final Key KEY_NULLPOINTER = new Key("Null pointer {0} encountered.");
	public static final E E_NullPointer = new E(I_NullPointer);

	public static final int I_FormatError = -114;
	public static final Key KEY_FORMATERROR = new Key("Format error {0}");
	public static final E E_FormatError = new E(I_FormatError);

	public static final int I_VersionError = -115;
	/**
	 * Needs the two-parameter set overloads. For example, params "2" and "1" give "Version error;
	 * expected: 2, actual: 1.".
	 */
	public static final Key KEY_VERSIONERROR = new Key("Version error; expected: {0}, actual: {1}.");
	public static final E E_VersionError = new E(I_VersionError);

	public static final int I_IOException = -116;
	public static final Key KEY_IOEXCEPTION = new Key("IO Exception: {0}");
	public static final E E_IOException = new E(I_IOException);

	public static final int I_DividedByZero = -117;
	public static final Key KEY_DIVIDEDBYZERO = new Key("Divided by 0");
	public static final E E_DividedByZero = new E(I_DividedByZero);

	public static final int I_DatabaseConnectionError = -118;
	public static final Key KEY_DATABASECONNECTIONERROR = new Key("Database connection error");
	public static final E E_DatabaseConnectionError = new E(I_DatabaseConnectionError);

}
