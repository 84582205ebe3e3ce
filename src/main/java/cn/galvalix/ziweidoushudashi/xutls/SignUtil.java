/*
 * Two separate helpers, Base64 of UTF-8 text and an MD5 hex digest; the caller decides how they
 * combine into a signature.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The steps of the request signature: encode the query string, then MD5 hashes. */
public class SignUtil {
    /** The query string as Base64 of its UTF-8 bytes. */
    public static String encryptParams(String params) {
        // NO_WRAP keeps the result on one line with no trailing newline.
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive and %02x pads to two digits, so
                // byte -1 prints ff, byte 5 prints 05, and the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
