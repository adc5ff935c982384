package com.solvano.math.tmath.util.crypto;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The topic server sends each topic's HTML as Base64 of its UTF-8 bytes.
 */
public class CryptoUtil {

    public static String decryptData(String data) {
        if (data == null) {
            return null;
        }
        return new String(Base64.decode(data, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
