/*
 * Finds an app store on the device and opens this app's page in it. rateApp first checks a fixed
 * preference list of store package names, in insertion order, through the package manager. If none
 * is installed, it falls back to the first activity that answers the app-market launcher intent.
 * If neither finds a store, it does nothing. The list is a static field filled once in the static
 * initializer.
 */
package com.solvano.math.tmath.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {

    /**
     * Order matters, because findFirstInstalledMarket returns the earliest installed entry.
     */
    private static List<String> marketPackages = new ArrayList<String >();
    static{
        marketPackages.add("com.xiaomi.market");
        marketPackages.add("com.lenovo.leos.appstore");
        marketPackages.add("com.android.vending");
        marketPackages.add("com.qihoo.appstore");
        marketPackages.add("com.wandoujia.phoenix2");
        marketPackages.add("com.baidu.appsearch");
        marketPackages.add("com.tencent.android.qqdownloader");
        marketPackages.add("com.huawei.appmarket");
        marketPackages.add("com.dragon.android.pandaspace");
        marketPackages.add("com.hiapk.marketpho");
        marketPackages.add("com.yingyonghui.market");
        marketPackages.add("com.oppo.market");
        marketPackages.add("cn.goapk.market");
        marketPackages.add("zte.com.market");
        marketPackages.add("com.yulong.android.coolmart");
        marketPackages.add("com.coolapk.market");

    }


    public static ArrayList<String> getInstalledMarkets(Context context) {
        ArrayList<String> installed = new ArrayList<String>();
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_MARKET);

            // Asks for every activity declaring ACTION_MAIN with CATEGORY_APP_MARKET, whether or
            // not it is in the preference list.
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfos == null || resInfos.size() == 0) {
                return installed;
            } else {
                // Entries whose package name can't be read, or is empty, are skipped. A package
                // with several matching activities may appear more than once.
                int size = resInfos.size();
                for (int i = 0; i < size; i++) {
                    String packageName = "";
                    try {
                        packageName = resInfos.get(i).activityInfo.packageName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(packageName)) {
                        installed.add(packageName);
                    }
                }
            }
        }
        return installed;
    }

    public static void openMarket(Context context, String appPackage, String marketPackage) {
        try {
            if (!TextUtils.isEmpty(appPackage)) {
                Uri uri = Uri.parse("market://details?id=" + appPackage);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPackage)) {
                    // Without a market package, the intent is left open for the system to choose
                    // any handler.
                    intent.setPackage(marketPackage);
                }
                // NEW_TASK lets the activity start from a Context that is not an Activity. A
                // failure to start, such as no handler, is printed and swallowed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isPackageInstalled(Context context, String targetPackage) {
        PackageInfo packageInfo;
        try {
            // An absent package throws NameNotFoundException, which is mapped to a null info and
            // so to false.
            packageInfo = context.getPackageManager().getPackageInfo(targetPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    public static String findFirstInstalledMarket(Context context) {

        // Returns the first preferred store that is installed, or null when none is.
        for(String marketPackage : marketPackages){
            if(isPackageInstalled(context, marketPackage)){
                return marketPackage;
            }
        }
        return null;
    }


    public static void rateApp(Context context){
        String marketPackage = MarketUtils.findFirstInstalledMarket(context);
        if(marketPackage == null){
            // Fallback used only when no listed store is installed.
            List<String> list = MarketUtils.getInstalledMarkets(context);
            if(list != null && list.size() >  0){
                marketPackage = list.get(0);
            }
        }
        if(marketPackage != null){
            // The app package to open is fixed to this application's own package name.
            openMarket(context, "com.solvano.math.tmath", marketPackage);
        }
    }



}
