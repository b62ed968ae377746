package com.caltaza.common.security.filter;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.config.ConfigLoadTask;
import com.caltaza.common.config.ConfigParser;
import com.caltaza.common.config.nodes.IpMac;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilterTest {

    /**
     * Builds a one-entry map whose key is the entry itself, the shape that updateCache takes for
     * each list.
     */
    static Map<IpMac, IpMac> list(String ip, String mac) {
        IpMac entry = new IpMac();
        entry.setIp(ip);
        entry.setMac(mac);
        Map<IpMac, IpMac> result = new HashMap<>();
        result.put(entry, entry);
        return result;
    }

    @Test
    void ipMacFilterModes() {
        // updateCache takes the mode, then the black list, then the white list; here the white
        // list is empty.
        IpMacFilter.updateCache(IpMacFilter.I_IpFilerBlack, list("10.0.0.66", "00-00-00-00-00-00"), new HashMap<>());
        assertFalse(IpMacFilter.checkIpAndMacIsVaild(IpMacFilter.I_IpFilerBlack, "10.0.0.66"));
        assertTrue(IpMacFilter.checkIpAndMacIsVaild(IpMacFilter.I_IpFilerBlack, "10.0.0.67"));

        // this host's ARP table holds no such MAC for the ip
        IpMacFilter.updateCache(IpMacFilter.I_IPFilterWhite, new HashMap<>(), list("10.0.0.68", "02:00:00:00:00:68"));
        assertFalse(IpMacFilter.checkIpAndMacIsVaild(IpMacFilter.I_IPFilterWhite, "10.0.0.68"));

        assertTrue(IpMacFilter.checkIpAndMacIsVaild(IpMacFilter.I_IPFilterDisabled, "10.0.0.66"));
    }

    @Test
    void ipAuthFilterAddCheckRemove() {
        IpAuthFilter.addCache("alice", "10.0.1.1");
        // User ids match regardless of case, so ALICE matches alice, while a different user on the
        // same ip is refused.
        assertTrue(IpAuthFilter.checkUserIdAndIpIsAuthed("ALICE", "10.0.1.1"));
        assertFalse(IpAuthFilter.checkUserIdAndIpIsAuthed("bob", "10.0.1.1"));
        // The one-argument overload returns the user authed on that ip, or null once the entry is
        // removed.
        assertEquals("alice", IpAuthFilter.checkUserIdAndIpIsAuthed("10.0.1.1"));
        IpAuthFilter.removeCache("alice", "10.0.1.1");
        assertNull(IpAuthFilter.checkUserIdAndIpIsAuthed("10.0.1.1"));
    }

    @Test
    void typeTaskLoadsTheBlackListOfALoadedConfig(@TempDir Path dir) throws Exception {
        Path config = dir.resolve("config.xml");
        Files.writeString(config, "<ichange><type typeName=\"filtered\"><plugin><sourceVideo ipfilter=\"2\">"
                + "<ipblacklist ip=\"10.0.2.2\"/></sourceVideo></plugin></type></ichange>");
        // Parsing comes first. ConfigLoadTask.init then loads on its own schedule, so the loop
        // waits up to about ten seconds for the root and the type to appear.
        new ConfigParser(config.toString());
        ConfigLoadTask.init(config.toString(), 1);
        for (int i = 0; i < 100 && (ConfigLoadTask.getConfigTask().getRoot() == null
                || ConfigLoadTask.getConfigTask().getRoot().getType("filtered") == null); i++) {
            Thread.sleep(100);
        }
        // Before the task runs, the static black list does not hold the config's ip, so the ip
        // passes.
        assertTrue(IpMacFilter.checkIpAndMacIsVaild(IpMacFilter.I_IpFilerBlack, "10.0.2.2"));
        // The task takes an interval and a type name. Calling run() directly loads that type's
        // ipblacklist into the cache.
        new IpMacLoadOfTypeTask(3600, "filtered").run();
        assertFalse(IpMacFilter.checkIpAndMacIsVaild(IpMacFilter.I_IpFilerBlack, "10.0.2.2"));
    }
}
