/*
 * Checks NicMac.isMacValied: six hex pairs in either case, all joined by dashes or all by colons,
 * pass, while mixed separators, five pairs, a non-hex digit or null fail.
 */
package com.caltaza.common.net;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NicMacTest {

    @Test
    void isMacValied() {
        assertTrue(NicMac.isMacValied("00-1A-2b-3c-4D-5e"));
        assertTrue(NicMac.isMacValied("00:1a:2b:3c:4d:5e"));
        assertFalse(NicMac.isMacValied("00-1a:2b-3c:4d-5e"));
        assertFalse(NicMac.isMacValied("00-1a-2b-3c-4d"));
        assertFalse(NicMac.isMacValied("00-1a-2b-3c-4d-5g"));
        assertFalse(NicMac.isMacValied(null));
    }
}
