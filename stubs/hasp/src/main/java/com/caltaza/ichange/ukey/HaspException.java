/*
 * Stand-in for the HASP USB key library: no key is attached, so every key operation fails with
 * this exception.
 */
package com.caltaza.ichange.ukey;

public class HaspException extends Exception {

    public HaspException(String message) {
        super(message);
    }
}
