/*
 * Holds one license record (ukeyid, licenseid, start and end dates, day count, modules, license
 * text and tptype) as a Serializable bean to be carried in messages. The Str_ constants are the
 * message keys for these values. The public fields can be read directly or through getters and
 * setters that only assign and return.
 */
package com.caltaza.common.client.util;

import java.io.Serializable;
import java.util.Date;

/**
 * License information carried in messages.
 */
public class LicenseBean implements Serializable {


    /**
     * Key names used in messages. The trailing comment after each gives the value type expected
     * under that key, so Str_StartDate carries a Date and Str_LicenseDays an int.
     */
    public final static String Str_UkeyID = "LicenseUkeyId";//String
    public final static String Str_LicenseID = "LicenseId";//String
    public final static String Str_StartDate = "LicenseStartDate";//Date
    public final static String Str_EndDate = "LicenseEndDate";//Date
    public final static String Str_LicenseDays = "LicenseDays";//Int
    public final static String Str_Modules = "LicenseModules";
    public final static String Str_License = "License";//String
    public final static String Str_TpType = "LicenseTpType";//String

    /**
     * Key for the result of a license update; no field of this bean holds that value.
     */
    public final static String Str_LicenseUpdate_Result = "LicenseUpdate_Result";

    /**
     * ukeyid 字段
     */
    public String ukeyid;//String
    /**
     * modules 字段
     */
    public String modules;//String
    /**
     * startDate 字段
     */
    public Date startDate;//Date
    /**
     * endDate 字段
     */
    public Date endDate;
    /**
     * licenseDays 字段
     */
    public int licenseDays;//int
    /**
     * license 字段
     */
    public String license;

    /**
     * licenseId field 对应的value
     */

    public String licenseid;

    /**
     * Like the other reference fields, this stays null until set, while licenseDays starts at 0.
     */
    public String tptype;



    public String getUkeyid() {
        return ukeyid;
    }

    public void setUkeyid(String ukeyid) {
        this.ukeyid = ukeyid;
    }

    public String getModules() {
        return modules;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    /**
     * Returns the stored Date object itself, so a caller who changes it also changes this bean.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getLicenseDays() {
        return licenseDays;
    }

    public void setLicenseDays(int licenseDays) {
        this.licenseDays = licenseDays;
    }

    public String getLicense() {
        return license;
    }

    public String getLicenseid() {
        return licenseid;
    }

    public void setLicenseid(String licenseid) {
        this.licenseid = licenseid;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getTptype() {
        return tptype;
    }

    public void setTptype(String tptype) {
        this.tptype = tptype;
    }
}
