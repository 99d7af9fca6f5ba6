/*
 * Opens a map app at a coordinate if one of four known map apps is installed, and otherwise shows
 * a toast. Installed package names are joined with commas and the result is searched for those
 * names.
 */
package com.lorsarix.sjt.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lorsarix.xutil.app.ActivityUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.List;

public class LocationUtils {
    public static void openMapAppsForLocation(double latitude, double longitude, String address) {
        StringBuilder mStringBuffer = new StringBuilder();
        List<PackageInfo> packageInfoList = com.lorsarix.xutil.app.AppUtils.getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : packageInfoList) {
            String pageName = p.packageName;
            Logger.iTag("Morgan", "包名有" + pageName + "\r\n");
            mStringBuffer.append(pageName);
            mStringBuffer.append(",");
        }
        if (mStringBuffer.toString().contains("com.baidu.BaiduMap") || mStringBuffer.toString().contains("com.autonavi.minimap")
                || mStringBuffer.toString().contains("com.sogou.map.android.maps") || mStringBuffer.toString().contains("com.tencent.map")) {
            // Example: latitude 30.5, longitude 114.3 and address "A B" give
            // geo:30.5,114.3?q=A%20B. No package is set, so the system chooses which app handles
            // it.
            Uri mUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(address));
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            // NEW_TASK lets the activity start from a context that is not an activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(mIntent);
        } else {
            ToastUtils.toast("请安装地图软件,否则无法使用该功能");
        }
    }

}
