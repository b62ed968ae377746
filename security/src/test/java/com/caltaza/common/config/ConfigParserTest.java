/*
 * Checks that both configuration parsers, the one in this package and the one under stp, build
 * their node trees from the classpath samples ichange.xml and ichange_stp.xml, down to single
 * table fields. It also pins the error class each parser throws on bad input. It checks that each
 * package's ConfigLoadTask reloads its file after an edit. sample opens a resource by name, and
 * waitFor polls a Check so the reload test doesn't hang on the timer's exact timing.
 */
package com.caltaza.common.config;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.config.nodes.DataBase;
import com.caltaza.common.config.nodes.IChange;
import com.caltaza.common.config.nodes.IChangeUtils;
import com.caltaza.common.config.nodes.Type;
import com.caltaza.common.config.nodes.VideoChange;
import com.caltaza.common.exception.Ex;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigParserTest {

    /**
     * The name is prefixed with a slash so it resolves from the classpath root rather than this
     * class's package.
     */
    static InputStream sample(String name) {
        return ConfigParserTest.class.getResourceAsStream("/" + name);
    }

    /**
     * The assertions go one level deeper at a time: root attributes, the channel, the utility
     * settings with their SNMP and syslog client lists, JDBC entries by name, then a type, its
     * plugin's source video, target service and database.
     */
    @Test
    void plainTreeParsesAtEveryLevel() throws Ex {
        IChange root = new ConfigParser(sample("ichange.xml")).getRoot();
        assertEquals("changeit", root.getPrivatePassword());
        assertEquals("9260", root.getChannel().gettPort());
        assertTrue(root.getChannel().getPrivated());

        IChangeUtils utils = root.getIchangeUtils();
        assertEquals(80, utils.getCpuUse());
        assertEquals(30, utils.getSystemMeantime());
        assertEquals(162, utils.getSnmpClientSet()[0].getPort());
        // A syslog client prints as host and port joined by a colon, and the length check shows
        // the sample yields exactly one client.
        assertEquals("127.0.0.1:514", utils.getSysLogClientSet()[0].toString());
        assertEquals(1, utils.getSysLogClientSet().length);

        assertEquals("org.postgresql.Driver", root.getJdbc("audit").getDriverClass());
        assertEquals("encrypted", root.getAllJdbcs()[0].getPassword());

        Type type = root.getType("video1");
        assertTrue(type.isActive());
        assertEquals(2, type.getPriority());
        assertEquals(1, type.getInfoLevel());
        assertEquals("Source", type.getPlugin().getSourceClassName());

        VideoChange video = type.getPlugin().getSourceVideo();
        assertEquals(554, video.getPort());
        // The source video and the target service each carry their own filter mode, 3 and 1 here.
        assertEquals(3, video.getIpfilter());
        assertEquals("10.0.0.9", video.getIpblacklist()[0].getIp());
        assertEquals(1, video.getIpblacklist().length);
        assertEquals("00:00:00:00:00:00", video.getIpwhitelist()[0].getMac());
        assertEquals(1, type.getPlugin().getTargetService().getIpfilter());

        DataBase db = type.getPlugin().getDataBase();
        assertEquals(5, db.getInterval());
        // Tables are found by name within the database node and fields by name within a table.
        assertEquals(1, db.getTable("users").getSeqNumber());
        assertEquals("id", db.getTable("users").getField("id").getFieldName());
    }

    /**
     * The stp tree has its own node classes. Channels are looked up by key, as with
     * getChannel("1"), and a type carries an allow flag and a speed.
     */
    @Test
    void stpTreeParsesAtEveryLevel() throws Ex {
        com.caltaza.common.config.stp.nodes.IChange root =
                new com.caltaza.common.config.stp.ConfigParser(sample("ichange_stp.xml")).getRoot();
        assertEquals("127.0.0.1", root.getChannel("1").gettIp());
        assertEquals(70, root.getIchangeUtils().getMemUse());
        assertEquals(514, root.getIchangeUtils().getSysLogClientSet()[0].getPort());
        assertEquals(1, root.getIchangeUtils().getSysLogClientSet().length);
        assertEquals("security", root.getJdbc("audit").getDbUser());

        com.caltaza.common.config.stp.nodes.Type type = root.getType("video1");
        assertTrue(type.isAllow());
        assertEquals(100, type.getSpeed());
        assertEquals(2, type.getPriority());
        com.caltaza.common.config.stp.nodes.VideoChange video = type.getPlugin().getSourceVideo();
        assertEquals(5000, video.getUdpPortMin());
        assertEquals("10.0.0.9", video.getIpblacklist()[0].getIp());
        assertEquals(1, video.getIpblacklist().length);
        assertEquals(8080, type.getPlugin().getTargetService().getPort());
        assertEquals("id", type.getPlugin().getDataBase().getTable("users").getField("id").getFieldName());
    }

    /**
     * Each anonymous subclass calls invalidate in an instance initializer, so the node starts out
     * marked invalid. isValid must still return true, which shows it runs the node's validation
     * again instead of reporting the flag that invalidate left.
     */
    @Test
    void nodeCheckedAgainIsValidWhenItsValidationPasses() {
        assertTrue(new com.caltaza.common.config.nodes.HostPort() { { invalidate(); } }.isValid());
        assertTrue(new com.caltaza.common.config.stp.nodes.HostPort() { { invalidate(); } }.isValid());
    }

    /**
     * "high" is not an integer, so the priority attribute fails to parse. Each parser reports this
     * with its own ExConfig class, and the path constructor reports an unreadable file the same
     * way.
     */
    @Test
    void badIntegerAndMissingFileGiveExConfig() {
        byte[] bad = "<ichange><type typeName=\"t\" priority=\"high\"/></ichange>".getBytes();
        assertThrows(ExConfig.class, () -> new ConfigParser(new ByteArrayInputStream(bad)));
        assertThrows(com.caltaza.common.config.stp.ExConfig.class,
                () -> new com.caltaza.common.config.stp.ConfigParser(new ByteArrayInputStream(bad)));
        assertThrows(ExConfig.class, () -> new ConfigParser("/no/such/config.xml"));
    }

    /**
     * Copies both samples into a temporary directory and starts each load task on its copy with a
     * period of 1. It then edits the password in both files and waits until the tasks' roots show
     * the new value.
     */
    @Test
    void configLoadTaskPicksUpAChangedFile(@TempDir Path dir) throws Exception {
        Path plain = dir.resolve("config.xml");
        Path stp = dir.resolve("config_stp.xml");
        Files.copy(sample("ichange.xml"), plain);
        Files.copy(sample("ichange_stp.xml"), stp);
        // Parsing each copy once first makes a bad sample fail here, before any task is started.
        new ConfigParser(plain.toString());
        new com.caltaza.common.config.stp.ConfigParser(stp.toString());
        ConfigLoadTask.init(plain.toString(), 1);
        com.caltaza.common.config.stp.ConfigLoadTask.init(stp.toString(), 1);
        // getRoot can be null until a task's first load has run, so the test waits for both roots
        // before reading one.
        waitFor(() -> ConfigLoadTask.getConfigTask().getRoot() != null
                && com.caltaza.common.config.stp.ConfigLoadTask.getConfigTask().getRoot() != null);
        assertEquals("changeit", ConfigLoadTask.getConfigTask().getRoot().getPrivatePassword());

        // The edits change only the private password, so seeing "changed" proves that each task
        // parsed the file again.
        Files.writeString(plain, Files.readString(plain).replace("changeit", "changed"));
        Files.writeString(stp, Files.readString(stp).replace("changeit", "changed"));
        waitFor(() -> "changed".equals(ConfigLoadTask.getConfigTask().getRoot().getPrivatePassword())
                && "changed".equals(com.caltaza.common.config.stp.ConfigLoadTask.getConfigTask().getRoot().getPrivatePassword()));
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Polls up to 100 times with 100 ms sleeps, about ten seconds, and stops at the first true.
     * The closing assertTrue calls check once more, so a timeout fails as an assertion.
     */
    static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 100 && !check.ok(); i++) {
            Thread.sleep(100);
        }
        assertTrue(check.ok());
    }
}
