/*
 * Drives the licence checks with two licence files: one that decodes as Base64 but cannot be
 * opened, and one that is not Base64 at all. The HASP classes throw HaspException for every key
 * operation, so every check must refuse. Refusals are logged, some of them on other threads, so an
 * appender on the java.lang.Object logger collects the rendered messages and assertLogged polls
 * for them. setUpAgain defines a class again in a new loader, so its static set-up reruns against
 * another ichange.home.
 */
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
    /**
     * Both the test thread and the logging threads use this list, so every access locks on the
     * list itself.
     */
    static final List<String> errors = new ArrayList<>();

    @BeforeAll
    static void licenceFileWithoutKey(@TempDir Path home) throws Exception {
        Files.createDirectories(home.resolve("license"));
        // The file is valid Base64 of plain text, so it decodes, but the key step cannot open it;
        // the expected message differs from the one for the non-Base64 file below.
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

    /**
     * Polls for about five seconds, 50 tries 100 ms apart. It removes the matching message, so
     * each call consumes one occurrence and a repeated reason must be logged again.
     */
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

        // Each task is run directly on this thread rather than scheduled.
        new CumulativeTimeTask(1000, 5000).run();
        assertLogged("错误的USBkey.");

        new IntervalCheckTask().run();
        assertLogged("许可证结束时间已过.");
    }

    /** A copy of the class of its own, whose static set-up runs as in a new JVM. */
    static Class<?> setUpAgain(Class<?> c) throws Exception {
        // Reads the class's own bytecode from beside it, so the copy is the same class, defined a
        // second time.
        byte[] b = c.getResourceAsStream(c.getSimpleName() + ".class").readAllBytes();
        return Class.forName(c.getName(), true, new ClassLoader(c.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only this one name is defined anew; every other class comes from the parent
                // loader, so the copy shares the rest of the program with the original.
                return name.equals(c.getName()) ? defineClass(name, b, 0, b.length) : super.loadClass(name, resolve);
            }
        });
    }

    @Test
    void licenceFileThatIsNotBase64IsRefused(@TempDir Path home) throws Exception {
        Files.createDirectories(home.resolve("license"));
        Files.write(home.resolve("license/license"), "ab=cd".getBytes());
        // setProperty returns the previous value, which the finally block restores for the tests
        // that rely on the home set in @BeforeAll.
        String before = System.setProperty("ichange.home", home.toString());
        try {
            // The method is invoked reflectively because the reloaded License is a different class
            // from the one this test was compiled against.
            assertEquals(false, setUpAgain(License.class).getMethod("isOKay").invoke(null));
            assertLogged("错误的许可证.");
            // The static initialiser throws this Error itself while the class is set up, so
            // loading the class is what fails.
            Error e = assertThrows(Error.class, () -> setUpAgain(CertificateVerify.class));
            assertEquals("读取证书失败.", e.getMessage());
        } finally {
            System.setProperty("ichange.home", before);
        }
    }

    @Test
    void encryptedClassCannotBeLoaded() {
        ClassNotFoundException e = assertThrows(ClassNotFoundException.class,
                () -> new DecryptClassLoader().loadClass("com.caltaza.common.security.Sealed"));
        assertInstanceOf(HaspException.class, e.getCause());
    }
}
