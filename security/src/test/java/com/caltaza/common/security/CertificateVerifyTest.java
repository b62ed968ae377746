/*
 * Checks that CertificateVerify.verrify throws an Error with this exact message when ichange.home
 * points at an empty folder that holds no licence file.
 */
package com.caltaza.common.security;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertificateVerifyTest {

    @Test
    void noLicenceFileFailsWithItsError(@TempDir Path home) {
        System.setProperty("ichange.home", home.toString());
        Error e = assertThrows(Error.class, CertificateVerify::verrify);
        assertEquals("没有找到证书.", e.getMessage());
    }
}
