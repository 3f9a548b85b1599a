/*
 * Encrypts UTF-8 text with an RSA public key given as hex and returns the ciphertext as upper-case
 * hex.
 */
package com.dallanex.creditcard.android;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密：公钥为十六进制的DER（X.509 SubjectPublicKeyInfo），密文以十六进制返回
 */
class CryptoUtil {

	static String rsaEncrypt(String plain, String hexPublicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(fromHex(hexPublicKey)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			StringBuilder sb = new StringBuilder();
			for (byte b : cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")))) {
				// Masking with 0xFF maps negative bytes into 0..255, so each byte gives exactly
				// two digits.
				sb.append(String.format("%02X", b & 0xFF));
			}
			return sb.toString();
		} catch (GeneralSecurityException e) {
			// Checked crypto failures become unchecked; bad hex digits instead throw
			// NumberFormatException from fromHex.
			throw new IllegalStateException(e);
		}
	}

	private static byte[] fromHex(String hex) {
		// Two characters per byte; with an odd length the last character is not read.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
