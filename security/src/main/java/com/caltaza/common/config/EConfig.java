/*
 * Defines the error codes for local configuration problems as a fixed set of shared constants.
 * Each error has three fields that follow the naming pattern I_x, KEY_x and E_x: an int code, a
 * Key built from a message name, and an EConfig instance built from that int. Callers pass the E_
 * instance to Ex.set; for example, the BasicNode parsers raise an ExConfig carrying
 * E_InvalidFormat. The instances are created once when the class loads, and their codes must stay
 * distinct from one another.
 */
package com.caltaza.common.config;

import com.caltaza.common.exception.ErrorCode;
import com.caltaza.common.i18n.Key;

/**
 * 本地配置相关的错误码
 *
 */
public final class EConfig extends ErrorCode{
	/**
	 * The constructor is protected and the class is final, so the static fields below are the only
	 * EConfig instances; a new error code is added as another constant here, not by calling the
	 * constructor.
	 */
	protected EConfig(int errcod) {
		super(errcod);
	}

	/**
	 * internal code for GeneralConfigError
	 */
	public final static int I_GeneralConfigError = 10001;
	/**
	 * The Key is built separately from E_GeneralConfigError. Its string is the message name, and
	 * it is independent of the field name, so renaming a field leaves the message lookup
	 * unchanged.
	 */
	public final static Key KEY_GENERALCONFIGERROR = new Key("GeneralConfigurationError");
	/**
	 * The E_ instance carries only the int code, so the I_ value is the real identity of the error
	 * and must not repeat one already used here.
	 */
	public final static EConfig E_GeneralConfigError = new EConfig(I_GeneralConfigError);
	/**
	 * internal code for ConfigStorageError
	 */
	public final static int I_ConfigStorageError = 10002;
	public final static Key KEY_CONFIGSTORAGEERROR = new Key("ConfigurationStorageError");
	public final static EConfig E_ConfigStorageError = new EConfig(I_ConfigStorageError);

	/**
	 * internal code for InvalidFormat
	 */
	public final static int I_InvalidFormat = 10003;
	public final static Key KEY_INVALIDFORMAT = new Key("InvalidFormat");
	/**
	 * E_InvalidFormat is what the BasicNode converters raise for unparsable int, long, double or
	 * boolean text, and what the DataBase and IChangeUtils setters raise when they rewrap those
	 * failures.
	 */
	public final static EConfig E_InvalidFormat = new EConfig(I_InvalidFormat);

	/**
	 * internal code for ConfigAttributeNotFound
	 */
	public final static int I_ConfigAttributeNotFound = 10004;
	public final static Key KEY_CONFIGATTRIBUTENOTFOUND = new Key("ConfigurationAttributeNotFound");
	/**
	 * DataBase.setTwoway uses this code for bad boolean text and attaches the parse exception as
	 * the cause.
	 */
	public final static EConfig E_ConfigAttributeNotFound = new EConfig(I_ConfigAttributeNotFound);

	/**
	 * internal code for TheObjectIsNotConfigured
	 */
	public final static int I_NotConfigured = 10005;
	public final static Key KEY_NOTCONFIGURED = new Key("TheObjectIsNotConfigured");
	public final static EConfig E_NotConfigured = new EConfig(I_NotConfigured);

	/**
	 * internal code for ClassNotFoundException
	 */
	public final static int I_ClassNotFoundException = 10006;
	public final static Key KEY_CLASSNOTFOUNDEXCEPTION = new Key("TheClassCanNotBeFound");
	public final static EConfig E_ClassNotFoundException = new EConfig(I_ClassNotFoundException);

	/**
	 * internal code for GeneralDataBaseError
	 */
	public final static int I_SQLException = 10007;
	public final static Key KEY_SQLEXCEPTION = new Key("GeneralDatabaseError");
	public final static EConfig E_SQLException = new EConfig(I_SQLException);
    /**
     * internal code for PluginAlreadyExisted
     */
    public final static int I_PluginAlreadyExisted = 10008;
    public final static Key KEY_PluginAlreadyExisted = new Key("PluginAlreadyExisted");
    public final static EConfig E_PluginAlreadyExisted = new EConfig(I_PluginAlreadyExisted);
    /**
     * internal code for PluginNotExisted
     */
    public final static int I_PluginNotExisted = 10009;
    public final static Key KEY_PluginNotExisted = new Key("PluginNotExisted");
    public final static EConfig E_PluginNotExisted = new EConfig(I_PluginNotExisted);
    /**
     * internal code for jdbc already existed
     */
    public final static int I_JdbcAlreadyExisted = 100010;
    /**
     * From this entry on, the values are six digits long and continue from 100010, not from 10010.
     * Any new code must avoid both ranges.
     */
    public final static Key KEY_JdbcAlreadyExisted = new Key("JdbcAlreadyExsit");
    public final static EConfig E_JdbcAlreadyExisted = new EConfig(I_JdbcAlreadyExisted);
    /**
     * internal code for jdbc not existed
     */
    public final static int I_JdbcNotExisted = 100011;
    public final static Key KEY_JdbcNotExisted = new Key("JdbcNotExisted");
    public final static EConfig E_JdbcNotExisted = new EConfig(I_JdbcNotExisted);
    /**
     * internal code for app not existed
     */
    public final static int I_AppNotExisted = 100012;
    public final static Key KEY_AppNotExisted = new Key("AppNotExisted");
    public final static EConfig E_AppNotExisted = new EConfig(I_AppNotExisted);
    /**
     * internal code for app already existed
     */
    public final static int I_AppAlreadyExisted = 100013;
    public final static Key KEY_AppAlreadyExisted = new Key("AppAlreadyExisted");
    public final static EConfig E_AppAlreadyExisted = new EConfig(I_AppAlreadyExisted);
    /**
     * internal code for table not existed
     */
    public final static int I_TableNotExisted = 100014;
    public final static Key KEY_TableNotExisted = new Key("TableNotExisted");
    public final static EConfig E_TableNotExisted = new EConfig(I_TableNotExisted);
    /**
     * internal code for table already existed
     */
    public final static int I_TableAlreadyExisted = 100015;
    public final static Key KEY_TableAlreadyExisted = new Key("TableAlreadyExisted");
    public final static EConfig E_TableAlreadyExisted = new EConfig(I_TableAlreadyExisted);
    /**
     * internal code for field not existed
     */
    public final static int I_FieldNotExisted = 100016;
    public final static Key KEY_FieldNotExisted = new Key("FieldNotExisted");
    public final static EConfig E_FieldNotExisted = new EConfig(I_FieldNotExisted);
    /**
     * internal code for field already existed
     */
    public final static int I_FieldAlreadyExisted = 100017;
    public final static Key KEY_FieldAlreadyExisted = new Key("FieldAlreadyExisted");
    public final static EConfig E_FieldAlreadyExisted = new EConfig(I_FieldAlreadyExisted);
    /**
     * internal code for CertificateNotYetValidException
     */
    public final static int I_CertificateNotYetValidException = 100018;
    /**
     * The three certificate errors are numbered 100018 to 100020 and keep the same I_, KEY_, E_
     * pattern, with the Key string equal to the exception-style name.
     */
    public final static Key KEY_CertificateNotYetValidException = new Key("CertificateNotYetValidException");
    public final static EConfig E_CertificateNotYetValidException = new EConfig(I_CertificateNotYetValidException);
    /**
     * internal code for CertificateExpiredException
     */
    public final static int I_CertificateExpiredException = 100019;
    public final static Key KEY_CertificateExpiredException = new Key("CertificateExpiredException");
    public final static EConfig E_CertificateExpiredException = new EConfig(I_CertificateExpiredException);
    /**
     * internal code for CertificateException
     */
    public final static int I_CertificateException = 100020;
    public final static Key KEY_CertificateException = new Key("CertificateException");
    public final static EConfig E_CertificateException = new EConfig(I_CertificateException);
}
