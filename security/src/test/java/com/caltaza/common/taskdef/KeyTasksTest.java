/*
 * Runs LicenseTask, Crypt and HaspTask inside Ant projects. LicenseTask and Crypt need the HASP
 * key, which throws HaspException here, so the tests check that each task reaches the key and that
 * the failure arrives as the cause of a BuildException. LicenseTask's date check is shown to run
 * before the key is used. HaspTask needs no key: it writes the vendor code, encrypted with
 * DesEncrypterAsPassword, inside Base64 properties, and it writes a fixed command file.
 */
package com.caltaza.common.taskdef;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.security.DesEncrypterAsPassword;
import com.caltaza.common.taskdef.crypto.Crypt;
import com.caltaza.common.taskdef.hasp.HaspTask;
import com.caltaza.common.taskdef.license.LicenseTask;
import com.caltaza.ichange.ukey.HaspException;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tasks that use the HASP key, run in an Ant Project against the key stand-in.
 */
class KeyTasksTest {

    /** The task as Ant makes it from a taskdef: created, then initialised. */
    static Task task(Project project, String name, Class type) {
        // Registers the class under the name, then lets the project create the instance so it
        // holds its project reference. init is called explicitly, as Ant does before setting
        // attributes.
        project.addTaskDefinition(name, type);
        Task task = project.createTask(name);
        task.init();
        return task;
    }

    @Test
    void licenseTaskRejectsStartAfterEndAndFailsAtTheKey(@TempDir Path dir) {
        Project project = new Project();
        project.init();
        project.setProperty("ukey.id", "1001");
        LicenseTask task = (LicenseTask) task(project, "license", LicenseTask.class);
        task.setDest(dir.resolve("license").toString());
        task.setLicenseto("customer");
        task.setStart("2027-01-02");
        task.setEnd("2027-01-01");
        // A start of 2027-01-02 after an end of 2027-01-01 fails with this exact message before
        // the key is touched.
        assertEquals("授权起始日期不能大于结束日期.", assertThrows(BuildException.class, task::execute).getMessage());

        // The same task instance, now with a valid range, gets past the date check and fails at
        // the key.
        task.setEnd("2027-12-31");
        assertInstanceOf(HaspException.class, assertThrows(BuildException.class, task::execute).getCause());
    }

    @Test
    void cryptFailsAtTheKey(@TempDir Path dir) throws Exception {
        Path jars = Files.createDirectories(dir.resolve("jars"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jars.resolve("app.jar").toFile()))) {
            zip.putNextEntry(new ZipEntry("a/A.class"));
            zip.write(new byte[] {1, 2, 3});
        }
        // Crypt cuts the target folder at its last backslash, as Windows paths have it
        Files.createDirectories(dir.resolve("enc\\out"));
        Project project = new Project();
        project.init();
        // Where backslash is not a path separator, this is a single folder named enc\out, so the
        // value holds a backslash for Crypt to cut at.
        project.setProperty("encrypt.dir", dir.resolve("enc\\out").toString());
        project.setProperty("encrypt.classes.dir", dir.toString());
        Crypt task = (Crypt) task(project, "crypt", Crypt.class);
        // a fileset whose folder is missing is skipped with a warning
        FileSet missing = new FileSet();
        missing.setDir(dir.resolve("missing").toFile());
        task.addFileset(missing);
        FileSet files = new FileSet();
        files.setDir(jars.toFile());
        task.addFileset(files);
        // The missing fileset did not stop the task; it went on and failed with the key error as
        // the cause.
        assertInstanceOf(HaspException.class, assertThrows(BuildException.class, task::execute).getCause());
    }

    @Test
    void haspTaskWritesTheEncodedVendorCodeAndTheCommandFile(@TempDir Path dir) throws Exception {
        Project project = new Project();
        project.init();
        HaspTask task = (HaspTask) task(project, "hasp", HaspTask.class);
        task.setVendorCode("VENDOR-CODE-1");
        task.setPassword("ab");
        task.setDest(dir.resolve("hasp.properties").toString());
        task.setCommand(dir.resolve("install.bat").toString());
        task.execute();

        Properties props = new Properties();
        // The properties file is MIME Base64, which allows line breaks, of a properties text; it
        // is decoded first and then loaded.
        props.load(new ByteArrayInputStream(Base64.getMimeDecoder().decode(Files.readAllBytes(dir.resolve("hasp.properties")))));
        // my.code holds the encrypted vendor code as text, and its bytes decrypt back to the code
        // with the same password, ab.
        assertEquals("VENDOR-CODE-1", new String(new DesEncrypterAsPassword("ab").decrypt(props.getProperty("my.code").getBytes())));
        // The command file uses a Windows CRLF between its two lines and ends with no trailing
        // newline.
        assertEquals("@echo off\r\nservice install dbchange 6162", Files.readString(dir.resolve("install.bat")));
    }
}
