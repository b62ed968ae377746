/*
 * Loads an X.509 license certificate once, when the class is initialized, and checks its validity
 * period on demand. The file is read from the ichange.home system property plus /license/license
 * and is MIME-Base64 decoded before parsing. Every load failure is logged and rethrown as an
 * Error, so the class never finishes initializing. verrify and getLicenseTime read the same static
 * certificate.
 */
package com.caltaza.common.security;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import org.apache.log4j.Logger;

import java.util.Base64;

public class CertificateVerify {
    static Logger log = Logger.getLogger(Object.class);
    /**
     * Set only by the static block; every static method below relies on it being non-null.
     */
    private static X509Certificate certify;

    private static CertificateVerify vertify;

    static{
          // The subclass catches must stay ahead of CertificateException, and
          // FileNotFoundException ahead of IOException, or the code will not compile.
          try{
            InputStream inStream = new FileInputStream(System.getProperty("ichange.home")+"/license/license");
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    certify = (X509Certificate)cf.generateCertificate(
                              new ByteArrayInputStream(Base64.getMimeDecoder().decode(inStream.readAllBytes())));
          } catch (CertificateNotYetValidException e){
                  log.error("软件证书还没有生效.");
                  throw new Error("软件证书还没有生效.");
           } catch (CertificateExpiredException e){
                  log.error("软件已经过期,请向公司重新申请软件证书.");
                  throw new Error("软件已经过期,请向公司重新申请软件证书.");
          } catch (CertificateException e){
                  log.error("验证证书的时候发生错误.");
                  throw new Error("验证证书的时候发生错误.");
          } catch (FileNotFoundException e){
                  log.error("没有找到证书.");
                  throw new Error("没有找到证书.");
         } catch (IOException | IllegalArgumentException e) {
                // IllegalArgumentException comes from the Base64 decoder when the file content is
                // malformed.
                log.error("读取证书失败.");
                throw new Error("读取证书失败.");
        }
        vertify = new CertificateVerify();
    }

     private CertificateVerify(){}

     /**
      * This is an instance method, so a caller needs an instance before it can get the one built
      * in the static block.
      */
     public CertificateVerify getInstatnce(){
         return vertify;
     }

     /**
      * Gives the length of the validity window in milliseconds, not the time left: a certificate
      * valid for 365 days gives 31536000000.
      */
     public static long getLicenseTime(){
         return certify.getNotAfter().getTime() - certify.getNotBefore().getTime();
     }

    /**
     * Compares the certificate's dates with the current time and ends the JVM when the time falls
     * outside them.
     */
    public static void verrify(){
         try{
             certify.checkValidity();
        } catch(CertificateExpiredException e){
            log.error("您的使用许可已经失效,不能继续使用本产品.");
            System.out.println("您的使用许可已经失效,不能继续使用本产品.");
            // Exits with status 0 even though the license is invalid.
            System.exit(0);
        } catch(CertificateNotYetValidException e){
            log.error("您的使用尚未生效,不能继续使用本产品.");
            System.out.println("您的使用尚未生效,不能继续使用本产品.");
            System.exit(0);
        }

    }
}
