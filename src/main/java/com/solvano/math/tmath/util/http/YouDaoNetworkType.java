/*
 * Network kinds whose string form is their numeric id, which is the value sent in the 'ct'
 * parameter.
 */
package com.solvano.math.tmath.util.http;

public enum YouDaoNetworkType {
    UNKNOWN(0),
    ETHERNET(1),
    WIFI(2),
    MOBILE(3);

    private final int mId;

    private YouDaoNetworkType(int id) {
        mId = id;
    }

    @Override
    public String toString() {
        return Integer.toString(mId);
    }

    /**
     * Maps a caller's int code to a kind: 1 gives WIFI, 9 gives ETHERNET, 0 and 2 to 5 give
     * MOBILE, and anything else gives UNKNOWN. These input codes differ from the ids that toString
     * returns.
     */
    public static YouDaoNetworkType fromId(int id) {
        switch (id) {
        case 1:
            return WIFI;
        case 9:
            return ETHERNET;
        case 0:
        case 2:
        case 3:
        case 4:
        case 5:
            return MOBILE;
        default:
            return UNKNOWN;
        }
    }
}
