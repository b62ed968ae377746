/*
 * Defines configuration error codes as public constants, each as a triple of fields: an int code,
 * a Key made from a name string, and one EConfig instance wrapping that same int. The node classes
 * pass these instances to ExConfig.set when a conversion fails, for example E_InvalidFormat for
 * bad numbers and booleans, and E_ConfigAttributeNotFound for a bad twoway flag.
 */
package com.caltaza.common.config.stp;

import com.caltaza.common.exception.ErrorCode;
import com.caltaza.common.i18n.Key;

public final
class EConfig extends ErrorCode
{
    /**
     * Protected in a final class, so only this class and its package can make codes; the int goes
     * to the superclass unchanged.
     */
    protected EConfig(int code)
    {
        super(code);
    }

    /**
     * The I_ fields are compile-time constants, so they can serve as switch labels; the first nine
     * run 10001 to 10009 and the rest 100010 to 100020, and nothing here checks that a new code
     * differs from all of them.
     */
    public static final int I_GeneralConfigError = 10001;
    /**
     * The string given to Key is the key's value, not the field name, and they often differ, as
     * TheObjectIsNotConfigured for KEY_NOTCONFIGURED or GeneralDatabaseError for KEY_SQLEXCEPTION,
     * so renaming a field leaves its key text as it was.
     */
    public static final Key KEY_GENERALCONFIGERROR =
        new Key("GeneralConfigurationError");

    /**
     * Each E_ field wraps the I_ field with the same suffix; because the I_ values are constants,
     * the order of the declarations cannot leave an E_ field built from 0.
     */
    public static final EConfig E_GeneralConfigError =
        new EConfig(I_GeneralConfigError);

    public static final int I_ConfigStorageError = 10002;
    public static final Key KEY_CONFIGSTORAGEERROR =
        new Key("ConfigurationStorageError");

    public static final EConfig E_ConfigStorageError =
        new EConfig(I_ConfigStorageError);

    public static final int I_InvalidFormat = 10003;
    public static final Key KEY_INVALIDFORMAT = new Key("InvalidFormat");
    public static final EConfig E_InvalidFormat = new EConfig(I_InvalidFormat);

    public static final int I_ConfigAttributeNotFound = 10004;
    public static final Key KEY_CONFIGATTRIBUTENOTFOUND =
        new Key("ConfigurationAttributeNotFound");

    public static final EConfig E_ConfigAttributeNotFound =
        new EConfig(I_ConfigAttributeNotFound);

    public static final int I_NotConfigured = 10005;
    public static final Key KEY_NOTCONFIGURED =
        new Key("TheObjectIsNotConfigured");

    public static final EConfig E_NotConfigured = new EConfig(I_NotConfigured);

    public static final int I_ClassNotFoundException = 10006;
    public static final Key KEY_CLASSNOTFOUNDEXCEPTION =
        new Key("TheClassCanNotBeFound");

    public static final EConfig E_ClassNotFoundException =
        new EConfig(I_ClassNotFoundException);

    public static final int I_SQLException = 10007;
    public static final Key KEY_SQLEXCEPTION = new Key("GeneralDatabaseError");
    public static final EConfig E_SQLException = new EConfig(I_SQLException);

    public static final int I_PluginAlreadyExisted = 10008;
    /**
     * Key field names switch to mixed case from here on, so references must use the exact
     * spelling, such as KEY_PluginAlreadyExisted.
     */
    public static final Key KEY_PluginAlreadyExisted =
        new Key("PluginAlreadyExisted");
    public static final EConfig E_PluginAlreadyExisted =
        new EConfig(I_PluginAlreadyExisted);

    public static final int I_PluginNotExisted = 10009;
    public static final Key KEY_PluginNotExisted = new Key("PluginNotExisted");
    public static final EConfig E_PluginNotExisted =
        new EConfig(I_PluginNotExisted);

    public static final int I_JdbcAlreadyExisted = 100010;
    public static final Key KEY_JdbcAlreadyExisted =
        new Key("JdbcAlreadyExsit");
    public static final EConfig E_JdbcAlreadyExisted =
        new EConfig(I_JdbcAlreadyExisted);

    public static final int I_JdbcNotExisted = 100011;
    public static final Key KEY_JdbcNotExisted = new Key("JdbcNotExisted");
    public static final EConfig E_JdbcNotExisted = new EConfig(I_JdbcNotExisted);

    public static final int I_AppNotExisted = 100012;
    public static final Key KEY_AppNotExisted = new Key("AppNotExisted");
    public static final EConfig E_AppNotExisted = new EConfig(I_AppNotExisted);

    public static final int I_AppAlreadyExisted = 100013;
    public static final Key KEY_AppAlreadyExisted = new Key("AppAlreadyExisted");
    public static final EConfig E_AppAlreadyExisted = new EConfig(I_AppAlreadyExisted);

    public static final int I_TableNotExisted = 100014;
    public static final Key KEY_TableNotExisted = new Key("TableNotExisted");
    public static final EConfig E_TableNotExisted = new EConfig(I_TableNotExisted);

    public static final int I_TableAlreadyExisted = 100015;
    public static final Key KEY_TableAlreadyExisted = new Key("TableAlreadyExisted");
    public static final EConfig E_TableAlreadyExisted = new EConfig(I_TableAlreadyExisted);

    public static final int I_FieldNotExisted = 100016;
    public static final Key KEY_FieldNotExisted = new Key("FieldNotExisted");
    public static final EConfig E_FieldNotExisted = new EConfig(I_FieldNotExisted);

    public static final int I_FieldAlreadyExisted = 100017;
    public static final Key KEY_FieldAlreadyExisted = new Key("FieldAlreadyExisted");
    public static final EConfig E_FieldAlreadyExisted = new EConfig(I_FieldAlreadyExisted);

    /**
     * The last three key strings match the names of the java.security.cert exception classes.
     */
    public static final int I_CertificateNotYetValidException = 100018;
    public static final Key KEY_CertificateNotYetValidException = new Key("CertificateNotYetValidException");
    public static final EConfig E_CertificateNotYetValidException = new EConfig(I_CertificateNotYetValidException);

    public static final int I_CertificateExpiredException = 100019;
    public static final Key KEY_CertificateExpiredException = new Key("CertificateExpiredException");
    public static final EConfig E_CertificateExpiredException = new EConfig(I_CertificateExpiredException);

    public static final int I_CertificateException = 100020;
    public static final Key KEY_CertificateException = new Key("CertificateException");
    public static final EConfig E_CertificateException = new EConfig(I_CertificateException);
}
