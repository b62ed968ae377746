/*
 * Runs the operating system's ping command against a host and returns the text it printed. OSInfo
 * picks the flags: -n for the count on Windows and -c on Linux. Proc runs the command line and
 * collects its output.
 */
package com.caltaza.common.net;

import com.caltaza.common.exception.Ex;
import com.caltaza.common.util.OSInfo;
import com.caltaza.common.util.Proc;

public class Ping {

    /**
     * Returns the captured ping output, or an empty string when the system is neither Windows nor
     * Linux.
     */
    public static String exec(String ip, int count) throws Ex {
         String result = "";
        // Caps the count so a run cannot grow large: 50 becomes 30, while zero or negative counts
        // pass through unchanged.
        if (count > 30) {
            count = 30;
        }
        OSInfo osinfo = OSInfo.getOSInfo();
        if (osinfo.isWin()) {
            Proc proc = new Proc();
            proc.setDebug(true);
            proc.setChildText("ping");
            String pings ="ping " + ip + " -n " + count;
            proc.exec(pings);
            result = proc.getOutput();
            proc.stop();
        }
        // This is a separate if, not an else-if, so both branches would run if both OSInfo checks
        // held.
        if (osinfo.isLinux()) {
            Proc proc = new Proc();
            proc.setDebug(true);
            proc.setChildText("ping");
            String pings;
            if(ip.endsWith("255")) {//处理广播地址
                pings ="ping "+ ip + " -b -c " + count;
            } else {
                pings ="ping "+ ip + " -c " + count;
            }
            proc.exec(pings);
            result = proc.getOutput();
            proc.stop();
        }
        return result;
    }

    /**
     * Pings the host of the first argument, 192.168.1.252 without one.
     */
    public static void main(String[] arg) throws Exception{
        System.out.println(Ping.exec(arg.length > 0 ? arg[0] : "192.168.1.252", 3));
    }

}
