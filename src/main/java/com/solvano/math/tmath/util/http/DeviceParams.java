/*
 * Collects device, network, app and screen details from AppInfo and related helpers into the
 * inherited string map, one short key per value. fillParams resets the map through initParams and
 * then runs each put step in turn. A step given a null or empty value adds nothing, because
 * RequestParams.put skips such values. HttpRequests builds a fresh instance for every request and
 * merges the result into that request's query or body.
 */
package com.solvano.math.tmath.util.http;

import android.content.Context;
import android.text.TextUtils;

import com.solvano.math.tmath.hash.AppInfo;
import com.solvano.math.tmath.util.DisplayUtils;
import com.solvano.math.tmath.util.MyApplication;

public class DeviceParams extends NetworkParamsBuilder {
    private String assets;

    private String mgId;

    private String contentIds;

    public DeviceParams(Context context) {
        super(context);
    }

    public void fillParams() {
        // Must run first, because put writes into the map that initParams creates; without it the
        // first put throws NullPointerException. It also discards the keys from any earlier fill.
        initParams();

        AppInfo appInfo = AppInfo.getInstance(context);

        putDeviceNames(appInfo.getManufacturer(), appInfo.getModel(), appInfo.getProduct());

        putUdid(appInfo.getUdid());

        putAuid(appInfo.getAuid());

        putOs(appInfo.getOs());

        putScale(appInfo.getScale());

        putScreenSize();

        String networkOperator = appInfo.getNetworkOperator();
        // The same operator string feeds both steps, which split it after its third character.
        putMcc(networkOperator);
        putMnc(networkOperator);
        putIso(appInfo.getIsoCountryCode());

        putCountry(appInfo.getCountryName());
        putNetworkType(appInfo.getNetworkType());
        putDataConnectionType(appInfo.getDataConnectionType());
        putAppVersion(appInfo.getAppVersion());
        putAssets();
        putPackageName(appInfo.getPackageName());
        putMgId();
        putCids();
        addWifiInfo();
        putImei(appInfo.getImei());
        putVid();
    }

    private void putScreenSize() {
        put("w_dp", "" + DisplayUtils.getScreenWidthDp(context));
        put("h_dp", "" + DisplayUtils.getScreenHeightDp(context));
    }

    private void putVid() {
        String vid = MyApplication.getVersionName();
        put("vid", vid);
    }

    private void putMgId() {
        if (!TextUtils.isEmpty(mgId)) {
            put("mg", mgId);
        }
    }

    private void putCids() {
        if (!TextUtils.isEmpty(contentIds)) {
            put("cids", contentIds);
        }
    }

    private void putAssets() {
        // assets, mgId and contentIds are sent only when non-empty; otherwise their keys are
        // absent rather than blank.
        if (assets == null || TextUtils.isEmpty(assets)) {
            return;
        }
        put("assets", assets);
    }
}
