/*
 * Stand-in for the HASP USB key library (the key's data area, id and crypto). It is a licence
 * device, so it always refuses, as a key that is not attached: login throws HaspException, and so
 * does every operation that needs a logged-in key.
 */
package com.caltaza.ichange.ukey;

public class HaspWrapper {

    static final String S_NO_KEY = "HASP key not attached";

    /** Whether the caller is a build task; a missing key refuses either way. */
    public void setTask(boolean task) {
    }

    /** The vendor code opens a real key; with no key attached it is not used. */
    public void setVendorCode(String vendorCode) {
    }

    public void login() throws HaspException {
        throw new HaspException(S_NO_KEY);
    }

    public void logout() {
    }

    public String getUkeyId() throws HaspException {
        throw new HaspException(S_NO_KEY);
    }

    public void read(byte[] data) throws HaspException {
        throw new HaspException(S_NO_KEY);
    }

    public void write(byte[] data) throws HaspException {
        throw new HaspException(S_NO_KEY);
    }

    public void encrypt(byte[] data) throws HaspException {
        throw new HaspException(S_NO_KEY);
    }

    public void decrypt(byte[] data) throws HaspException {
        throw new HaspException(S_NO_KEY);
    }
}
