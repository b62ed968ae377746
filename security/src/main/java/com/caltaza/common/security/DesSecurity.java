/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, keyed by the bytes of a
 * string. The constructor sets up the ciphers and the Base64 codecs once; encrypt and decrypt then
 * reuse them. Text is turned to bytes with the platform default charset. The ciphertext travels as
 * Base64.
 */
package com.caltaza.common.security;

import com.caltaza.common.exception.Ex;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import java.util.Base64;

public class DesSecurity {
    Base64.Encoder encoder;
    Base64.Decoder decoder;
    Cipher enCipher;


    Cipher deCipher;
    /**
     * Read by initCipher when the IV is built; DES in CBC mode needs exactly 8 bytes here.
     */
    byte[] secIv = new byte[8];

    public DesSecurity(String key) throws Ex {
        if (key == null)
            throw new NullPointerException("Parameter is null!");
        if (key.length() < 8)
        {
        }
        try {
            // DESKeySpec uses only the first 8 key bytes and rejects fewer. The resulting
            // exception is wrapped in Ex below.
            initCipher(key.getBytes());
            // Runs after initCipher, so the ciphers keep the 8-byte IV. Moving this above the call
            // would give an IV as long as the key.
            secIv = new byte[key.getBytes().length];
        } catch (Exception e) {
            throw new Ex().set(e);
        }
    }

    private void initCipher(byte[] secKey) throws Exception {
        DESKeySpec dks = new DESKeySpec(secKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        IvParameterSpec iv = new IvParameterSpec(secIv);
        enCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        enCipher.init(Cipher.ENCRYPT_MODE, key, iv);
        deCipher.init(Cipher.DECRYPT_MODE, key, iv);
        encoder = Base64.getEncoder();
        decoder = Base64.getMimeDecoder();
    }

    /**
     * A null argument throws NullPointerException, which is caught and wrapped in Ex like any
     * cipher failure.
     */
    public String encrypt(String data) throws Ex {
        try {
            return encoder.encodeToString(enCipher.doFinal(data.getBytes()));
        } catch (Exception e) {
            throw new Ex().set(e);
        }
    }

    /**
     * Reverses encrypt: it decodes the Base64 with the MIME decoder, then decrypts and builds a
     * String in the default charset.
     */
    public String decrypt(String data) throws Ex{
        try {
            return new String(deCipher.doFinal(decoder.decode(data)));
        } catch (Exception e) {
            throw new Ex().set(e);
        }
    }

}
