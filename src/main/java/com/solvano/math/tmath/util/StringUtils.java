/*
 * Null-safe string checks built on TextUtils.isEmpty, which treats null and zero-length strings
 * alike as empty.
 */
package com.solvano.math.tmath.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 不为空
     */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * 为空
     */
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * 不为空，而且相等
     */
    public static boolean isEqual(String value, String value2) {
        // Empty or null values never compare equal here, so isEqual(null, null) is false.
        if (isNotEmpty(value) && isNotEmpty(value2)) {
            return value.equals(value2);
        }
        return false;
    }
}
