package com.app.xiaoju.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: sign = md5(getCompareTo(params) + token).
 */
public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff stops negative bytes from sign-extending and %02x pads, so byte -1
                // gives "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5, so this is not expected and is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The parameters sorted by key and joined as k1=v1&k2=v2 (values by String.valueOf); null values
     * are left out, as the JSON body leaves them out.
     */
    public static String getCompareTo(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // Keys sort by String.compareTo, case-sensitive ("B" before "a"), and a null key throws.
        // {b=2, a=1, c=null} gives "a=1&b=2"; an empty map gives "".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(String.valueOf(entry.getValue()));
        }
        return sb.toString();
    }
}
