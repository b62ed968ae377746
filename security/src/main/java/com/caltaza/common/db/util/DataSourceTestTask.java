/*
 * Background thread that checks the database source through DataSourceFactory in an endless loop,
 * pausing between checks.
 */
package com.caltaza.common.db.util;

import com.caltaza.common.db.DataSourceFactory;

public class DataSourceTestTask extends Thread {

    /**
     * sleep time. unit : MiliSecond
     */
    private static int m_sleepTime = 60 * 1000;

    public DataSourceTestTask(int sleepTime) {
        // This overwrites a static field, so each new task changes the pause shared by all
        // instances.
        m_sleepTime = sleepTime;
    }

    @Override
    public void run() {
        while (true) {

            DataSourceFactory.testDatabaseSource();
            try {
                sleep(m_sleepTime);
            } catch (InterruptedException e) {

            }
        }
    }

}
