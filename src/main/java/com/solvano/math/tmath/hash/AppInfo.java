/*
 * Gives request-building code one shared instance that reads device, network and app values from
 * Android system services on every call and keeps only the application context. Both ids start
 * from the Android ID and go through HashUtils.sha1Hex; the per-app one puts the package name and
 * a colon in front of it. Lookups that can fail have fallbacks. Without a telephony service,
 * operator and country come back null. An exception gives NETWORK_TYPE_UNKNOWN or an empty IMEI.
 * With no active network, -1 is passed to YouDaoNetworkType.fromId.
 */
package com.solvano.math.tmath.hash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.util.http.YouDaoNetworkType;

import java.util.Locale;

/**
 * Device and app values for the request params, read from the system each time they are asked
 * for. A value the system refuses is left empty.
 */
public class AppInfo {

    private static AppInfo instance;

    private final Context context;

    private AppInfo(Context context) {
        // Holding the application context keeps the shared instance from keeping the caller's
        // activity reachable.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot build two
     * instances; the context passed on any later call is ignored.
     */
    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    private String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes an empty string, so the hashes below never receive null.
        return id == null ? "" : id;
    }

    /**
     * The device's id, hashed.
     */
    public String getUdid() {
        return HashUtils.sha1Hex(getAndroidId());
    }

    /**
     * The id of this app on this device, hashed.
     */
    public String getAuid() {
        // Example: package com.solvano.math.tmath with id abc hashes the text
        // com.solvano.math.tmath:abc.
        return HashUtils.sha1Hex(getPackageName() + ":" + getAndroidId());
    }

    public String getOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public float getScale() {
        return context.getResources().getDisplayMetrics().density;
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getNetworkOperator() {
        TelephonyManager tm = getTelephonyManager();
        return tm == null ? null : tm.getNetworkOperator();
    }

    public String getIsoCountryCode() {
        TelephonyManager tm = getTelephonyManager();
        return tm == null ? null : tm.getNetworkCountryIso();
    }

    public String getCountryName() {
        return Locale.getDefault().getCountry();
    }

    public YouDaoNetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return YouDaoNetworkType.fromId(info == null ? -1 : info.getType());
    }

    public int getDataConnectionType() {
        try {
            // A null manager throws NullPointerException here, which this catch handles like any
            // other exception.
            return getTelephonyManager().getNetworkType();
        } catch (Exception e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    public String getAppVersion() {
        return MyApplication.getVersionName();
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getImei() {
        try {
            // Any exception, including the NullPointerException from a null manager, gives an
            // empty string.
            return getTelephonyManager().getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }
}
