/*
 * Hashes strings with MD5 and writes the 16-byte digest as 32 lowercase hex characters, optionally
 * after adding a fixed prefix to the input.
 */
package com.fenberex.common.util.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private static final String[] strDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    // return the lowercase hex MD5 value, or an empty string if MD5 is unavailable
    public static String md5Hex(String val) {
        String resultString = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes encodes with the platform default charset.
            md.update(val.getBytes());
            byte[] b = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so adding 256 maps -1 to 255, which prints as "ff".
                if (i < 0)
                    i += 256;
                // A value below 16 would print as one digit; the leading "0" keeps every byte at
                // two, so 10 becomes "0a".
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            resultString = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static String md5WithPrefix(String src) {
        // Each input is hashed with the same fixed text in front of it.
        return md5Hex("YOUR_MD5_SALT_" + src);

    }

}
