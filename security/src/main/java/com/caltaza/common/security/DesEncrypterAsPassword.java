/*
 * Encrypts and decrypts byte arrays with a key derived from a passphrase by PBEWithMD5AndDES. The
 * fixed salt and the iteration count are fed both to key derivation and to the cipher parameters.
 * The constructor builds one encrypting and one decrypting Cipher. Every later call reuses them:
 * encrypt returns Base64 text bytes and decrypt expects them.
 */
package com.caltaza.common.security;

import com.caltaza.common.exception.Ex;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import java.util.Base64;

public class DesEncrypterAsPassword {

	/**
	 * Each doFinal resets the cipher to its initialized state, so one instance serves repeated
	 * calls. A Cipher is not thread-safe, though, so one object should not be shared across
	 * threads at once.
	 */
	Cipher ecipher;
	Cipher dcipher;

	// 8-byte Salt
	byte[] salt = {0, 0, 0, 0, 0, 0, 0, 0 };

	// Iteration count
	static final int iterationCount = 19;

	/**
	 * A null passphrase throws NullPointerException from toCharArray, outside the wrapping below.
	 */
	public DesEncrypterAsPassword(String passPhrase) throws Ex{
		try {

			// Create the key

			KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), salt,
					iterationCount);

			SecretKey key = SecretKeyFactory.getInstance(
					"PBEWithMD5AndDES").generateSecret(keySpec);

			// Taking the algorithm name from the generated key keeps both ciphers matched to the
			// key factory.
			ecipher = Cipher.getInstance(key.getAlgorithm());
			dcipher = Cipher.getInstance(key.getAlgorithm());

			// Prepare the parameter to the ciphers

			AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt,
					iterationCount);

			/* Create the ciphers */

			// Encryption Cipher
			ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);

			// Decryption Cipher
			dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

		} catch (InvalidAlgorithmParameterException e) {
			// Each checked setup failure is wrapped in Ex, so callers handle a single exception
			// type.
			throw new Ex().set(e);
		} catch (InvalidKeySpecException e) {
			throw new Ex().set(e);
		} catch (NoSuchPaddingException e) {
			throw new Ex().set(e);
		} catch (NoSuchAlgorithmException e) {
			throw new Ex().set(e);
		} catch (InvalidKeyException e) {
			 throw new Ex().set(e);
		}
    }

	/**
	 * For example, 5 input bytes pad to one 8-byte block, which Base64 turns into 12 bytes.
	 */
	public byte[] encrypt(byte[] str) throws Ex {
		try {
			// Encrypt the bytes
			byte[] enc = ecipher.doFinal(str);
			// Encode bytes to base64 to get a string
			return Base64.getEncoder().encode(enc);
		} catch (BadPaddingException e) {
			throw new Ex().set(e);
		} catch (IllegalBlockSizeException e) {
			throw new Ex().set(e);
		}
	}

	/**
	 * Line breaks in the input are ignored by the MIME decoder. Base64 errors it rejects surface
	 * as an unwrapped IllegalArgumentException.
	 */
	public byte[] decrypt(byte[] str) throws Ex{
		try {
			// Decode base64 to get bytes
			byte[] dec = Base64.getMimeDecoder().decode(str);
			// Decrypt
			return dcipher.doFinal(dec);
		} catch (BadPaddingException e) {
			// A wrong passphrase usually ends up here, when the padding check fails.
			throw new Ex().set(e);
		} catch (IllegalBlockSizeException e) {
			throw new Ex().set(e);
		}
	}
}
