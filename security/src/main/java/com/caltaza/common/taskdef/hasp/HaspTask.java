/*
 * Ant task that writes two files from its attributes. First it writes a properties file whose
 * my.code entry is the vendor code encrypted with the password, then reads that file back and
 * replaces it with its Base64 form. Last it writes a batch command file that installs a service
 * and passes the password hex-encoded. Each step must finish before the next, because the second
 * reads back what the first wrote.
 */
package com.caltaza.common.taskdef.hasp;

import com.caltaza.common.exception.Ex;
import com.caltaza.common.security.DesEncrypterAsPassword;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.codec.binary.Hex;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.MatchingTask;

import java.util.Base64;

public class HaspTask extends MatchingTask {
    public void execute() throws BuildException{
        //create properties file
        Properties prop = new Properties();
        try {
            DesEncrypterAsPassword des = new DesEncrypterAsPassword(password);
            byte[] crypted = des.encrypt(vendorCode.getBytes());
            // The encrypted bytes become a String through the platform default charset before they
            // are stored.
            prop.setProperty("my.code",new String(crypted));
            // Properties.store writes the comment and a timestamp line ahead of the entry.
            prop.store(new FileOutputStream(dest),"Example Corp Ltd");
        } catch (IOException e) {
            throw new BuildException(e);
        } catch (Ex x){
            throw new BuildException(x);
        }

        //encode properties file
        try {
            // The whole file is replaced by its Base64 encoding, so the three bytes abc become
            // YWJj and the final file is no longer plain properties text.
            FileInputStream fis = new FileInputStream(dest);

            byte[] contents = new byte[fis.available()];
            while (fis.read(contents) < 0) {
                fis.close();
            }

            FileOutputStream fos = new FileOutputStream(dest);
            fos.write(Base64.getEncoder().encode(contents));
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            throw new BuildException("读取license文件失败.");
        } catch (IOException e) {
            throw new BuildException("操作license文件失败.");
        }

        //create command file
        try {
            // Each password byte becomes two lowercase hex digits, so the password ab gives the
            // line service install dbchange 6162.
            String cmd = "@echo off\r\n"+
                    "service install dbchange "+new String(
                    (new Hex()).encode(password.getBytes()));
            FileOutputStream fos = new FileOutputStream(command);
            fos.write(cmd.getBytes());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Both failure paths report the command destination property as misconfigured.
            throw new BuildException("属性 ${command.dest.dir} 配置不正确.");
        } catch (IOException e) {
            throw new BuildException("属性 ${command.dest.dir} 配置不正确.");
        }
    }

    public void setVendorCode(String code){
        this.vendorCode = code;
    }

    public void setPassword(String pwd){
        this.password = pwd;
    }

    public void setDest(String dest){
        this.dest = dest;
    }

    public void setCommand(String command){
        this.command = command;
    }
    private String command ;
    private String dest;
    private String vendorCode ;
    private String password;
}
