package com.caltaza.ichange.ukey;

import com.caltaza.common.security.License;

import java.util.TimerTask;

/**
 * Checks a licence's dates on each run; License.validator raises a ShutdownJob when the licence
 * has not started or has ended.
 */
public class IntervalCheckTask extends TimerTask {

    public void run() {
        License.validator();
    }
}
