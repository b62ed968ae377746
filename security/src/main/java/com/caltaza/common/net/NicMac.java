package com.caltaza.common.net;

import com.caltaza.common.util.OSInfo;
import com.caltaza.common.util.Proc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Reads MAC addresses from this host's ARP table. It sends nothing on the network.
 */
public class NicMac {
    private static final Logger m_log = Logger.getLogger(NicMac.class);

    /**
     * Six hex pairs joined by one separator, "-" or ":".
     */
    private static final Pattern MAC = Pattern.compile("\\p{XDigit}{2}([-:])\\p{XDigit}{2}(\\1\\p{XDigit}{2}){4}");

    public static boolean isMacValied(String mac) {
        return mac != null && MAC.matcher(mac).matches();
    }

    /**
     * Returns the MAC that the ARP table holds for ip, written as the table writes it, or "" when
     * the table holds none. On Windows the table is the output of "arp -a", elsewhere
     * /proc/net/arp; in both, a row starts with the ip and holds the MAC in a later column.
     */
    public static String getMacByIp(String ip) {
        String table = "";
        if (OSInfo.getOSInfo().isWin()) {
            Proc proc = new Proc();
            proc.exec("arp -a");
            table = proc.getOutput();
        } else {
            try {
                table = new String(Files.readAllBytes(Paths.get("/proc/net/arp")));
            } catch (IOException e) {
                m_log.warn("NicMac cannot read the ARP table", e);
            }
        }
        for (String line : table.split("\\R")) {
            String[] columns = line.trim().split("\\s+");
            if (columns[0].equals(ip)) {
                for (String column : columns) {
                    if (isMacValied(column)) {
                        return column;
                    }
                }
            }
        }
        return "";
    }
}
