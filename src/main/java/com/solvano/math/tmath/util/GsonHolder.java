/*
 * Holds one Gson instance, built once in a static initializer and shared by every caller of
 * getGson.
 */
package com.solvano.math.tmath.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {

    private static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        // Only fields marked with @Expose are read or written.
        gson = builder.excludeFieldsWithoutExposeAnnotation().create();
    }

    public static Gson getGson() {
        return gson;
    }

}
