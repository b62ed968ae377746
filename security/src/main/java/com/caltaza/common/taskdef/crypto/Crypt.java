/*
 * Ant task that copies jar archives into an output directory, encrypting every class entry through
 * m_hasp on the way. init reads both destination directories and the ukey.code property from the
 * project, so it must run before execute. execute scans each nested fileset, sorts the included
 * relative paths into classes, jars and others by suffix, and passes the jar paths with the
 * fileset's base directory to encryptJars. encryptJars logs m_hasp in once, rewrites every archive
 * entry by entry, then logs out.
 */
package com.caltaza.common.taskdef.crypto;

import com.caltaza.ichange.ukey.HaspCrypt;
import com.caltaza.ichange.ukey.HaspException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.taskdefs.MatchingTask;
import org.apache.tools.ant.types.FileSet;

public class Crypt extends MatchingTask {

    static final String s_class_suffix = ".class";
    static final String s_jar_suffix = ".jar";
    static final String s_base_dir ="/";
    /**
     * Appended to the name of each encrypted class entry or file, so A.class becomes
     * A.class.crypt.
     */
    static final String s_crypt_suffix =".crypt";

    /**
     * Both destination directories come from project properties, not task attributes; a missing
     * one aborts the build here, before any file is read or written.
     */
    public void init(){
        jarDestDir = project.getProperty("encrypt.dir");
        classDestDir = project.getProperty("encrypt.classes.dir");
        if(classDestDir == null){
            throw new BuildException("property ${encrypt.classes.dir} not found in build system!");
        }

        if(jarDestDir == null){
            throw new BuildException("property ${encrypt.dir} not found in build system!");
        }

        // The vendor code is passed on as read from the project, so an unset ukey.code reaches
        // m_hasp as null.
        m_hasp.setTask(true);
        m_hasp.setVendorCode(project.getProperty("ukey.code"));
    }

    public void execute() throws BuildException {
        for (int i = 0; i < filesets.size(); i++) {
            FileSet fs = (FileSet) filesets.elementAt(i);
            DirectoryScanner ds;
            try {
                ds = fs.getDirectoryScanner(getProject());
            } catch (BuildException e) {
                // A scanner error ending in " not found." or " does not exist." only logs a
                // warning and skips this fileset; any other scanner error ends the build.
                if (e.getMessage().endsWith(" not found.") || e.getMessage().endsWith(" does not exist.")) {
                    log("Warning: " + e.getMessage());
                    continue;
                } else {
                    throw e;
                }
            }

            String[] includeFiles = ds.getIncludedFiles();
            ds.getExcludedFiles();
            ds.getDeselectedFiles();
            ds.getNotIncludedFiles();

            List classes = new ArrayList();
            List jars = new ArrayList();
            List others = new ArrayList();

            // Sorting is by case-sensitive suffix alone, so lib/a.jar goes to jars while lib/A.JAR
            // goes to others.
            for (int k = 0; k < includeFiles.length; k++) {
                if (includeFiles[k].endsWith(s_class_suffix)) {
                    classes.add(includeFiles[k]);
                } else if (includeFiles[k].endsWith(s_jar_suffix)) {
                    jars.add(includeFiles[k]);
                } else {
                    others.add(includeFiles[k]);
                }
            }

            //加密类包
            if (jars.size() > 0) {
                log("开始加密类包 ....");
                // The paths stay relative to the fileset's base directory; encryptJars joins them
                // to that directory for the source and to jarDestDir for the target.
                encryptJars((String[]) jars.toArray(new String[0]), fs.getDir(getProject()));
            }
        }
    }

    /**
     * Ant calls this once per nested fileset element, and execute handles the filesets in the
     * order they were added.
     */
    public void addFileset(FileSet fileset) {
        filesets.add(fileset);
    }

    /**
     * Reads each file named relative to path and hands its bytes to writeOtherFiles; an
     * IOException on one file is logged and the loop goes on with the next.
     */
    private void copyFiles(String[] files,File path){
        for (int i = 0; i < files.length; i++) {
            try {
                InputStream clazz = new BufferedInputStream(new FileInputStream(path.getPath()+File.separator+files[i]));
                byte[] classData = new byte[clazz.available()];
                while (clazz.read(classData) < 0) {
                    clazz.close();
                }
                writeOtherFiles(files[i],classData);
            } catch (IOException e) {
                log("异常: 复制文件 "+files[i]+" 失败:"+e.getMessage());
            }
        }
    }


    /**
     * Encrypts each class file between a single login and logout; read errors are logged per file,
     * while an encryption error becomes a BuildException that stops the loop.
     */
    private void encryptClasses(String[] files,File path)throws BuildException{
        m_hasp.login();
        for (int i = 0; i < files.length; i++) {
            try {
                InputStream clazz = new BufferedInputStream(new FileInputStream(path.getPath()+File.separator+files[i]));

                byte[] classData = new byte[clazz.available()];
                while (clazz.read(classData) < 0) {
                    clazz.close();
                }

                m_hasp.encrypt(classData);
                // writeFiles stores the bytes under classDestDir with the .crypt suffix added to
                // the relative name.
                writeFiles(files[i],classData);
            } catch (IOException e) {
                log("异常: 加密文件 "+files[i]+" 失败:"+e.getMessage());
            } catch (HaspException e) {
                 throw new BuildException(e);
            }
        }
        m_hasp.logout();
    }

    /**
     * 加密类包(实际上只对类加密)
     */
    private void encryptJars(String[] jars,File path)throws BuildException{
        // One login covers every jar in this call, and the matching logout follows the loop.
        m_hasp.login();

        for (int i = 0; i < jars.length; i++) {
            String srcjarName = path.getPath()+File.separator+jars[i];
            // The relative path is reused under jarDestDir, so lib/a.jar in the fileset is written
            // to jarDestDir/lib/a.jar.
            String destjarName = jarDestDir+File.separator+jars[i];
            // The target's parent directory is taken as the text before the last backslash, and it
            // is created if it does not exist.
            File dir = new File(destjarName.substring(0,destjarName.lastIndexOf("\\")));
            if(!dir.exists()) dir.mkdirs();
            ZipFile zip = null;
            ZipOutputStream out = null;
            try {
                zip = new ZipFile(srcjarName);
                Enumeration entries = zip.entries();
              out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destjarName)));
                ZipEntry entry;

                while (entries.hasMoreElements()) {
                    entry = (ZipEntry)entries.nextElement();
                    // Directory entries are not copied; the output holds only file entries, and
                    // their parent paths survive in the entry names.
                    if (!entry.isDirectory()) {
                        InputStream fis = null;
                        try{
                            ZipEntry newEntry = null;
                            // A class entry is renamed, for example com/x/A.class to
                            // com/x/A.class.crypt, while other entries keep their names; every new
                            // entry gets the current time, not the source entry's time.
                            if(entry.getName().endsWith(Crypt.s_class_suffix))
                                newEntry = new ZipEntry(entry.getName()+Crypt.s_crypt_suffix);
                            else
                                newEntry = new ZipEntry(entry.getName());
                            newEntry.setTime(System.currentTimeMillis());
                            out.putNextEntry(newEntry);

                           fis = new BufferedInputStream(zip.getInputStream(entry));
                            int t = 0;
                            byte[] classData = new byte[fis.available()];
                            while (true) {
                                t = fis.read(classData);
                                if (t <= 0)
                                    break;
                            }

                            // Only class entries pass through m_hasp.encrypt, and resources are
                            // copied unchanged. In both cases the bytes written are whatever
                            // classData holds after this branch.
                            if(entry.getName().endsWith(Crypt.s_class_suffix)){
                                m_hasp.encrypt(classData);
                                out.write(classData);
                            }else{
                                out.write(classData);
                            }
                        } finally{
                            if(fis!=null) fis.close();
                        }
                        out.closeEntry();
                    }
                }
                out.flush();
                log("成功加密类包:"+srcjarName);
            } catch(FileNotFoundException e){
                throw new BuildException(e);
            } catch (IOException e) {
                log("异常: 加密类包 "+jars[i]+" 中的文件 "+jars[i]+" 失败:"+e.getMessage());
                throw new BuildException(e);
            }  catch (HaspException e) {
                throw new BuildException(e);
            } finally{
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    throw new BuildException(e);
                }
            }
        }

        m_hasp.logout();
    }

    /**
     * Saves encrypted bytes to classDestDir plus the relative name plus .crypt, creating the
     * parent directory first. A FileNotFoundException is only logged, and other I/O errors end the
     * build.
     */
    private void writeFiles(String fileName,byte[] cryptedCode)throws BuildException{
        try {

            String fullName = classDestDir+File.separator+fileName;
            File dir = new File(fullName.substring(0,fullName.lastIndexOf("\\")));
            if(!dir.exists()) dir.mkdirs();

            BufferedOutputStream out = new BufferedOutputStream(
                    new FileOutputStream(fullName+s_crypt_suffix));
            out.write(cryptedCode);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            log("异常: 保存文件 "+fileName+" 失败:"+e.getMessage());
        }  catch (IOException e) {
            throw new BuildException(e);
        }
    }

    /**
     * Names ending in .jar are written under jarDestDir and all others under classDestDir, keeping
     * the relative name and content unchanged.
     */
    private void writeOtherFiles(String fileName,byte[] conetent){
         try {

            String fullName = null;
            if(fileName.endsWith(".jar"))
                fullName = jarDestDir+File.separator+fileName;
            else
                fullName = classDestDir+File.separator+fileName;

            File dir = new File(fullName.substring(0,fullName.lastIndexOf("\\")));
            if(!dir.exists()) dir.mkdirs();

            BufferedOutputStream out = new BufferedOutputStream(
                    new FileOutputStream(fullName));
            out.write(conetent);
            out.flush();
            out.close();
            log("复制文件:"+fileName);
        }  catch (FileNotFoundException e) {
            log("异常: 复制文件 "+fileName+" 失败:"+e.getMessage());
        }  catch (IOException e) {
            throw new BuildException(e);
        }
    }

    /**
     * 加密后文件夹
     */
    private String jarDestDir;
    /**
     * 加密后文件夹
     */
    private String classDestDir;

    /**
     * vendor code
     */
    private String vendorCode;
    /**
     * The collection of file sets associated with this task.
     */
    private Vector filesets = new Vector();

    /**
     * One instance serves every file this task encrypts, and each encrypting method brackets its
     * use with login and logout.
     */
    private HaspCrypt m_hasp = new HaspCrypt();

}
