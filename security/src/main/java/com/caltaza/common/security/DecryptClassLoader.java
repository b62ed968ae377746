/*
 * Loads classes whose bytecode is stored encrypted as resources named Name.class.crypt. HaspCrypt
 * decrypts the bytes before the class is defined. loadClassesFromJar logs in to HaspCrypt, then
 * walks a jar's entries and turns each encrypted entry path into a class name. It passes that name
 * to loadClass, which asks the parent loader first and falls back to findClass. It logs out in a
 * finally block.
 */
package com.caltaza.common.security;

import com.caltaza.ichange.ukey.HaspCrypt;
import com.caltaza.ichange.ukey.HaspException;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DecryptClassLoader extends ClassLoader {

    private static final String s_crypt_suffix = ".crypt";

    private static final String s_class_suffix = ".class";

    /**
     * Shared by findClass and loadClassesFromJar; its login and logout bracket the class loads
     * made during a jar scan.
     */
    private HaspCrypt hasp = new HaspCrypt();

    /**
     * Uses the loader that loaded this class as the parent for delegation.
     */
    public DecryptClassLoader() {
        super(DecryptClassLoader.class.getClassLoader());
    }

    public DecryptClassLoader(ClassLoader parent) {
        super(parent);
    }

    /**
     * Does not log in itself; inside loadClassesFromJar it runs between login and logout.
     */
    public Class findClass(String typeName) throws ClassNotFoundException {
        byte[] typeData = getClassContent(typeName);
        if (typeData == null) {
            throw new ClassNotFoundException(typeName);
        } else {
            try {
                // The return value is ignored, and defineClass is given the same array, so this
                // relies on decrypt rewriting the bytes in place.
                hasp.decrypt(typeData);
            } catch (HaspException e) {

                // Keeps the HaspException as the cause.
                throw new ClassNotFoundException(typeName, e);
            }
            return defineClass(typeName, typeData, 0, typeData.length);
        }
    }

    public void loadClassesFromJar(String jarName)
        throws ClassNotFoundException {
        loadClassesFromJar(jarName, false);
    }
    /**
     * resolve is passed to loadClass to link each class.
     */
    public void loadClassesFromJar(String jarName, boolean resolve)
        throws ClassNotFoundException {
        try {
            hasp.login();
            ZipFile zip = new ZipFile(jarName);
            Enumeration entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipfile = (ZipEntry) entries.nextElement();
                if (!zipfile.isDirectory() &&
                    zipfile.getName().endsWith(s_crypt_suffix)) {
                    // Turns the entry path into a class name, for example com/x/Foo.class.crypt
                    // into com.x.Foo once the suffix is cut below.
                    String fileName = zipfile.getName().replace('/', '.');
                    fileName = fileName.substring(0,
                        fileName.lastIndexOf(".class.crypt"));
                    // A class the parent can already supply is returned by the parent and never
                    // reaches findClass.
                    loadClass(fileName, resolve);
                }
            }
        } catch (FileNotFoundException e) {
            throw new ClassNotFoundException("", e);
        }catch (IOException e) {
            throw new ClassNotFoundException("", e);
        } catch (ClassNotFoundException e) {
             throw new ClassNotFoundException("", e);
        } finally {
            // Runs after success and after any failure, so a login is always paired with a logout.
            hasp.logout();
        }
    }

    /**
     * Reads the encrypted bytes through the resource lookup of this loader's own class, not
     * through itself.
     */
    private byte[] getClassContent(String typeName)
        throws ClassNotFoundException {
        try {
            // Maps com.x.Foo to /com/x/Foo.class.crypt; the leading slash makes the path absolute
            // rather than relative to this package.
            String fileName = "/" + typeName.replace('.', '/') + s_class_suffix +
                s_crypt_suffix;
            BufferedInputStream bis = new BufferedInputStream(getClass()
                .getResourceAsStream(fileName));
            // Sizes the array from available(), which the read that follows takes as the whole
            // resource.
            byte[] classData = new byte[bis.available()];
            while (bis.read(classData) < 0) {
                bis.close();
            }
            return classData;
        } catch (FileNotFoundException e) {
            throw new ClassNotFoundException("", e);
        } catch (IOException e) {
            throw new ClassNotFoundException("", e);
        }
    }



}
