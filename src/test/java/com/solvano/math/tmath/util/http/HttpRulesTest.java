package com.solvano.math.tmath.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    @Test
    public void buildQueryEncodesAndJoinsThePairs() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("k", "v");
        assertEquals("k=v", HttpRequests.buildQuery(params));
        params.put("名 字", "a&b=c");
        assertEquals("k=v&%E5%90%8D+%E5%AD%97=a%26b%3Dc", HttpRequests.buildQuery(params));
    }

    private static Map<String, String> operator(String networkOperator) {
        NetworkParamsBuilder builder = new NetworkParamsBuilder(RuntimeEnvironment.getApplication()) { };
        builder.initParams();
        builder.putMcc(networkOperator);
        builder.putMnc(networkOperator);
        return builder.getParams();
    }

    @Test
    public void mccAndMncSplitTheOperatorCode() {
        assertEquals("310", operator("310260").get("mcc"));
        assertEquals("260", operator("310260").get("mnc"));
        assertEquals("31", operator("31").get("mcc"));
        assertFalse(operator("31").containsKey("mnc"));
        assertFalse(operator("310").containsKey("mnc"));
        assertEquals(0, operator(null).size());
    }

    @Test
    public void networkTypesFromTheirIds() {
        assertEquals(YouDaoNetworkType.WIFI, YouDaoNetworkType.fromId(1));
        assertEquals(YouDaoNetworkType.ETHERNET, YouDaoNetworkType.fromId(9));
        for (int id : new int[] {0, 2, 3, 4, 5}) {
            assertEquals(YouDaoNetworkType.MOBILE, YouDaoNetworkType.fromId(id));
        }
        assertEquals(YouDaoNetworkType.UNKNOWN, YouDaoNetworkType.fromId(-1));
        assertEquals(YouDaoNetworkType.UNKNOWN, YouDaoNetworkType.fromId(7));
        assertEquals("2", YouDaoNetworkType.fromId(1).toString());
    }
}
