/*
 * Small working replacement of AVOS Cloud (com.avos.avoscloud): standard Base64 of a byte array,
 * with padding and no line breaks.
 */
package com.avos.avoscloud.signature;

import java.util.Base64;

public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
