/*
 * Encrypts and decrypts strings with AES under a 128-bit key derived from a text seed, and writes
 * ciphertext as uppercase hex. encrypt runs deriveKey, aesEncrypt and bytesToHex in turn, and
 * decrypt reverses this through hexToBytes and aesDecrypt. Both depend on deriveKey giving the
 * same key for the same seed. Strings become bytes, and bytes become strings, with the platform
 * default charset.
 */
package com.fenberex.common.util.encrypt;

import android.os.Build;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {
    public static String encrypt(String seed, String cleartext) throws Exception {
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] result = aesEncrypt(rawKey, cleartext.getBytes());
        return bytesToHex(result);
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        int len = data.length;
        String str = "";
        // Each byte takes two hex characters, so the capacity is exact.
        StringBuffer stringBuffer = new StringBuffer(len * 2);

        for (int i = 0; i < len; i++) {
            appendHexByte(stringBuffer, data[i]);
        }
        str = stringBuffer.toString();
        return str;
    }

    private static void appendHexByte(StringBuffer buffer, byte val) {
        // Masking with 0xf removes the sign extension of negative bytes: -1 (0xFF) shifts to -1,
        // masks to 15, and the pair comes out as "FF".
        buffer.append("0123456789ABCDEF".charAt((val >> 4) & 0xf));
        buffer.append("0123456789ABCDEF".charAt(val & 0xf));
    }

    public static byte[] hexToBytes(String str) {
        // An odd-length string loses its last character.
        byte[] buffer = new byte[str.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            // Parsing "FF" yields 255, and byteValue wraps it to -1, which undoes appendHexByte.
            buffer[i] = Integer.valueOf(str.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return buffer;
    }

    private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The bare "AES" name leaves mode and padding to the provider's default.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] enc = hexToBytes(encrypted);
        byte[] result = aesDecrypt(rawKey, enc);
        return new String(result);
    }

    private static byte[] deriveKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr;
        // From API 17 on, SHA1PRNG is requested from CryptoProvider; earlier versions use the
        // default provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sr = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }
        // The seed is set before any output is drawn, so a deterministic SHA1PRNG replays the same
        // bytes and kgen yields the same key for the same seed, which decrypt relies on.
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    private static byte[] aesDecrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
}
