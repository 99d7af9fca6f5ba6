// Replacement for the XUtil library's AppUtils: package info and resources of this app.
package com.lorsarix.xutil.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.lorsarix.xutil.XUtil;

public final class AppUtils {

    private AppUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(XUtil.getContext(), colorRes);
    }

    public static PackageManager getPackageManager() {
        return XUtil.getContext().getPackageManager();
    }

    public static String getAppName() {
        return XUtil.getContext().getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(XUtil.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
