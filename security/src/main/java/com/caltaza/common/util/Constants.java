/*
 * Holds string constants: property and key names, type codes ("DTP", "VMTP", "STP") and module
 * names. Only S_INTERNAL_PATH is computed; the others are literals.
 */
package com.caltaza.common.util;

public class Constants {
    /**
     * Evaluated once when the class loads. If ichange.home is unset, string concatenation gives
     * "null/repository/config.xml". A change to the property after loading is not seen.
     */
    public static final String S_INTERNAL_PATH = System.getProperty("ichange.home")+"/repository/config.xml";
    public static final String S_MY_CODE = "my.code";
    public static final String S_START_DATE = "startdate";
    public static final String S_END_DATE = "enddate";
    public static final String S_INCREASE = "increase";
    public static final String S_LICENSE_TO = "licenseto";
    public static final String S_DESC = "Sample Vendor Co";
    public static final String S_MODULES = "modules";
    public static final String S_CLASSPATH_HOME = "ichange.home";
    public static final String S_LICENSE_PATH = "/license/license";
    public static final String S_KEY_PATH = "/ichange";
    public static final String S_VENDOR_CODE = "vendor.code";
    public static final String S_KEY_ID = "keyid";
    public static final String S_IS_TRIAL = "istrial";
    public static final String S_TP_TYPE = "tptype";
    public static final String S_TP_TYPE_DTP = "DTP";
    public static final String S_TP_TYPE_VMTP = "VMTP";
    public static final String S_TP_TYPE_STP = "STP";
    public static final String S_MODULE_VIDEO = "VIDEO";
    public static final String S_MODULE_FILE  = "FILE";
    public static final String S_MODULE_PROXY = "PROXY";
    public static final String S_MODULE_FTP = "FTP";
    public static final String S_MODULE_AUTHPROXY = "AUTHPROXY";
    public static final String S_MODULE_REAUTHPROXY = "REAUTHPROXY";
    public static final String S_MODULE_DBSYNC = "DBSYNC";
    public static final String S_MaxConnet = "MAXCONNECT";
    public static final String S_MaxBandWidth = "MAXBANDWIDTH";
    public static final String S_MaxChannel = "MAXCHANNEL";
    
}
