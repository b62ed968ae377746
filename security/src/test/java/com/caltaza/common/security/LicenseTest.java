package com.caltaza.common.security;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.ichange.ukey.CumulativeTimeTask;
import com.caltaza.ichange.ukey.HaspException;
import com.caltaza.ichange.ukey.IntervalCheckTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Every check runs against the HASP stand-in, which has no key attached.
 */
class LicenseTest {
    static final List<String> errors = new ArrayList<>();

    @BeforeAll
    static void licenceFileWithoutKey(@TempDir Path home) throws Exception {
        Files.createDirectories(home.resolve("license"));
        Files.write(home.resolve("license/license"), Base64.getEncoder().encode("no key to open this".getBytes()));
        System.setProperty("ichange.home", home.toString());
        // ShutdownJob logs the reason on a thread of its own
        Logger.getLogger(Object.class).addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                synchronized (errors) {
                    errors.add(event.getRenderedMessage());
                }
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        });
    }

    static void assertLogged(String reason) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            synchronized (errors) {
                if (errors.remove(reason)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("not logged: " + reason + " in " + errors);
    }

    @Test
    void licenceChecksRefuseWithoutKey() throws Exception {
        assertFalse(License.isOKay());
        assertLogged("错误的USBkey.");

        new CumulativeTimeTask(1000, 5000).run();
        assertLogged("错误的USBkey.");

        new IntervalCheckTask().run();
        assertLogged("许可证结束时间已过.");
    }

    @Test
    void encryptedClassCannotBeLoaded() {
        ClassNotFoundException e = assertThrows(ClassNotFoundException.class,
                () -> new DecryptClassLoader().loadClass("com.caltaza.common.security.Sealed"));
        assertInstanceOf(HaspException.class, e.getCause());
    }
}
