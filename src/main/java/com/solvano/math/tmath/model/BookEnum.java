/*
 * Defines four book constants, each carrying a fixed integer code from 1 to 4 that getCode
 * returns.
 */
package com.solvano.math.tmath.model;

public enum BookEnum {
    XIAOXUE(1), CHUZHONG(2), GAOZHONG(3), DAXUE(4);

    private int code;

    private BookEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
