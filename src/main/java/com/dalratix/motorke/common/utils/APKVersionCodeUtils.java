/*
 * Reads the installed version name, compares dotted version strings, and opens an update url in
 * whichever app handles ACTION_VIEW.
 */
package com.dalratix.motorke.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class APKVersionCodeUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string, not null.
            return "";
        }
    }

    /**
     * Compares dotted versions part by part: 1 when version1 is newer, -1 when older, 0 when equal.
     */
    public static int compareVersion(String version1, String version2) {
        // The dot is escaped because split takes a regex. Missing parts count as 0, so "1.2"
        // against "1.2.0" gives 0, and "1.10" against "1.9" gives 1 because parts compare as
        // numbers. A non-numeric part makes parseInt throw.
        String[] first = version1.split("\\."), second = version2.split("\\.");
        for (int i = 0; i < Math.max(first.length, second.length); i++) {
            int a = i < first.length ? Integer.parseInt(first[i].trim()) : 0;
            int b = i < second.length ? Integer.parseInt(second[i].trim()) : 0;
            if (a != b) return a > b ? 1 : -1;
        }
        return 0;
    }

    public static void openBrowserUpdate(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
