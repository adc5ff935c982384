package com.solvano.math.tmath.util;

public class GsonHolder {

    /**
     * Built once in the static block and shared by all callers.
     */
    private static com.google.gson.e gson;

    static {
        com.google.gson.l builder = new com.google.gson.l();
        gson = builder.a().b();
    }

    public static com.google.gson.e getGson() {
        return gson;
    }

}
