package com.caltaza.ichange.ukey;

import com.caltaza.common.security.ShutdownJob;

import java.util.TimerTask;

/**
 * Counts the time a trial licence has been used. Each run adds meanTime to the used time kept in
 * the key's data area as "#used_<ms>#endtime_<ms>$" (endtime is the time of the last count), and
 * raises a ShutdownJob once the used time reaches licenseTime or when the key fails.
 */
public class CumulativeTimeTask extends TimerTask {

    private final int meanTime;

    private final long licenseTime;

    public CumulativeTimeTask(int meanTime, long licenseTime) {
        this.meanTime = meanTime;
        this.licenseTime = licenseTime;
    }

    public void run() {
        HaspWrapper hasp = new HaspWrapper();
        try {
            hasp.login();
            byte[] bContent = new byte[48];
            hasp.read(bContent);
            String sContent = new String(bContent);
            long used = 0;
            if (sContent.startsWith("#used_")) {
                used = Long.parseLong(sContent.substring("#used_".length(), sContent.indexOf("#endtime_")));
            }
            used += meanTime;
            String iContent = "#used_" + used + "#endtime_" + System.currentTimeMillis() + "$";
            hasp.write(new byte[48]);
            hasp.write(iContent.getBytes());
            if (used >= licenseTime) {
                new ShutdownJob(ShutdownJob.S_LICENSE_ALREADY_END);
            }
        } catch (HaspException e) {
            new ShutdownJob(ShutdownJob.S_UKEY_ERROR);
        } finally {
            hasp.logout();
        }
    }
}
