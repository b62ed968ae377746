/*
 * Stand-in for the HASP USB key library's class crypto. It always refuses, as a key that is not
 * attached: login leaves it unlogged, and encrypt and decrypt throw HaspException.
 */
package com.caltaza.ichange.ukey;

public class HaspCrypt {

    /** Whether the caller is a build task; a missing key refuses either way. */
    public void setTask(boolean task) {
    }

    /** The vendor code opens a real key; with no key attached it is not used. */
    public void setVendorCode(String vendorCode) {
    }

    public void login() {
    }

    public void logout() {
    }

    public void encrypt(byte[] data) throws HaspException {
        throw new HaspException(HaspWrapper.S_NO_KEY);
    }

    public void decrypt(byte[] data) throws HaspException {
        throw new HaspException(HaspWrapper.S_NO_KEY);
    }
}
