/*
 * Checks connectivity before a page jump and, when there is none, opens the no-network screen
 * instead. toNoNetWordPage asks isNetworkConnected and returns true only when it has taken over
 * the navigation, so callers skip their own jump on true.
 */
package com.lorsarix.sjt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorsarix.sjt.ui.common.NoNetWorkActivity;

/**
 * 页面跳转前的网络检查
 */
public class CrashUtils {

    /**
     * 无网络时打开无网络页面
     *
     * @return true 表示没有网络、已跳到无网络页面，调用者不应再跳转
     */
    public static boolean toNoNetWordPage(Context context) {
        if (isNetworkConnected(context)) {
            return false;
        }
        Intent intent = new Intent(context, NoNetWorkActivity.class);
        // A non-Activity context, such as the application, has no task to start into, so the
        // new-task flag is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network counts as offline.
        return info != null && info.isConnected();
    }
}
