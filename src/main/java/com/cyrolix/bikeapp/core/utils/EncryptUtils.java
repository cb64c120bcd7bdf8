/*
 * Reversibly scrambles strings. encrypt Base64-encodes the bytes, reverses the text and adds 17 to
 * each char, and decrypt undoes these steps in the opposite order. Null in gives null out.
 */
package com.cyrolix.bikeapp.core.utils;

import android.util.Base64;

public class EncryptUtils {

    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        String encrypt = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        StringBuffer reverse = new StringBuffer(encrypt).reverse();
        StringBuilder tempString = new StringBuilder();
        for (int i = 0; i < reverse.length(); i++) {
            // For example 'A' (65) becomes 'R' (82), and decrypt subtracts the same 17 to get 'A'
            // back.
            tempString.append((char) (reverse.charAt(i) + 17));
        }
        return tempString.toString();
    }

    public static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder tempString = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            tempString.append((char) (value.charAt(i) - 17));
        }

        StringBuffer reverse = new StringBuffer(tempString.toString()).reverse();
        return new String(Base64.decode(reverse.toString(), Base64.DEFAULT));
    }
}
