/*
 * Adds telephony, WiFi, locale and OS parameters to the RequestParams map under short fixed keys.
 * The constructor looks up the telephony and WiFi system services from the given context.
 * Subclasses call initParams before any of these helpers, because each one writes through
 * RequestParams.put.
 */
package com.solvano.math.tmath.util.http;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.List;

public abstract class NetworkParamsBuilder extends RequestParams {

    protected Context context;

    protected TelephonyManager telephonyManager;

    protected WifiManager wifiManager;

    public NetworkParamsBuilder(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null, and addWifiInfo checks for that before use.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    protected void putOs(String os) {
        put("o", os);
    }

    protected void putScale(float scale) {
        put("sc_a", "" + scale);
    }

    /**
     * The first three characters, or fewer if the string is shorter, become mcc: '310260' gives
     * '310' and '46000' gives '460'. A null operator gives an empty value, which put then drops.
     */
    protected void putMcc(String networkOperator) {
        String mcc = networkOperator == null ? "" : networkOperator
                .substring(0, clampLength(networkOperator));
        put("mcc", mcc);
    }

    /**
     * mnc is whatever follows those first three characters: '310260' gives '260' and '46000' gives
     * '00'. A string of three characters or fewer gives an empty mnc, which is not stored.
     */
    protected void putMnc(String networkOperator) {
        String mnc = networkOperator == null ? "" : networkOperator
                .substring(clampLength(networkOperator));
        put("mnc", mnc);
    }

    protected void putIso(String isoCountryCode) {
        put("iso", isoCountryCode);
    }

    protected void putCountry(String isoCountryCode) {
        put("cn", isoCountryCode);
    }

    protected void putNetworkType(YouDaoNetworkType networkType) {
        putTypedValue("ct", networkType);
    }

    /**
     * An int always yields a non-empty string, so 'dct' is stored even when the value is 0.
     */
    protected void putDataConnectionType(int dataConnectionType) {
        put("dct", String.valueOf(dataConnectionType));
    }

    protected void putImei(String imei) {
        put("imei", imei);
    }

    /**
     * Sends the enum's numeric id, not its name, so WIFI becomes '2'. A null type throws
     * NullPointerException here.
     */
    private void putTypedValue(String key, YouDaoNetworkType value) {
        put(key, value.toString());
    }

    private int clampLength(String networkOperator) {
        return Math.min(3, networkOperator.length());
    }

    /**
     * Builds 'mac,ssid' followed by ',bssid,ssid' for each scan result, so two results give six
     * comma-separated fields, and put then percent-encodes the commas. Returns without adding
     * 'wifi' when the manager or the connection info is null. A null scan list leaves only the
     * connected pair.
     */
    public void addWifiInfo() {
        if (wifiManager == null) {
            return;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return;
        }
        StringBuilder builder = new StringBuilder("");
        builder.append(wifiInfo.getMacAddress()).append(",");
        String ssid = wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID();
        builder.append(ssid);
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                builder.append(",").append(result.BSSID).append(",").append(result.SSID);
            }
        }

        put("wifi", builder.toString());
    }

    public void putPackageName(String name) {
        put("pkn", name);
    }
}
