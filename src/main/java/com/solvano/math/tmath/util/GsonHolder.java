package com.solvano.math.tmath.util;

public class GsonHolder {

    /**
     * Built once in the static block and shared by all callers.
     */
    private static com.google.gson.Gson gson;

    static {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        gson = builder.excludeFieldsWithoutExposeAnnotation().create();
    }

    public static com.google.gson.Gson getGson() {
        return gson;
    }

}
