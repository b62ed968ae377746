/*
 * Round-trips text through DesSecurity and bytes through DesEncrypterAsPassword, each time with a
 * fresh instance made from the same key. It also checks that decrypting with a different key
 * throws Ex rather than returning other data.
 */
package com.caltaza.common.security;

import static org.junit.jupiter.api.Assertions.*;

import com.caltaza.common.exception.Ex;

import org.junit.jupiter.api.Test;

class DesTest {

    @Test
    void desSecurityRoundTripAndWrongKey() throws Ex {
        String encrypted = new DesSecurity("12345678").encrypt("secret text");
        assertNotEquals("secret text", encrypted);
        assertEquals("secret text", new DesSecurity("12345678").decrypt(encrypted));
        assertThrows(Ex.class, () -> new DesSecurity("87654321").decrypt(encrypted));
    }

    @Test
    void desEncrypterAsPasswordRoundTripAndWrongKey() throws Ex {
        // String.getBytes and new String both use the platform charset, so this ASCII round trip
        // holds on any platform.
        byte[] encrypted = new DesEncrypterAsPassword("phrase").encrypt("dbpass".getBytes());
        assertEquals("dbpass", new String(new DesEncrypterAsPassword("phrase").decrypt(encrypted)));
        assertThrows(Ex.class, () -> new DesEncrypterAsPassword("other").decrypt(encrypted));
    }
}
