/*
 * Application subclass that stores itself in a static field and sets up the app's third-party SDKs
 * once per process in onCreate. Other code reaches the application context through appContext,
 * which works only after onCreate has stored the instance.
 */
package com.lorsarix.sjt;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.MobSDK;
import com.lorsarix.xutil.XUtil;
import com.lorsarix.xutil.app.ActivityLifecycleHelper;
import com.lorsarix.xutil.common.logger.Logger;
import com.xuexiang.xui.XUI;

public class SjtApplication extends MultiDexApplication {

    /**
     * Set in onCreate and never cleared. It is null before then, so getInstance returns null and
     * appContext throws NullPointerException if either is called earlier.
     */
    private static SjtApplication instance;
    private ActivityLifecycleHelper helper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created once per process here, so getHelper returns null until onCreate has run and the
        // same object after that.
        helper = new ActivityLifecycleHelper();
        MobSDK.init(this);
        // 初始化XUtil
        XUtil.init(this);
        //初始化XUI
        XUI.init(this);
        // Debug logging is switched on unconditionally, whatever the build type.
        Logger.setDebug(true);
        Fresco.initialize(this);
        // The map SDK is initialized before its coordinate type is set below; keep these two calls
        // in this order.
        SDKInitializer.initialize(this);
        // 设置百度地图使用的坐标类型
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    public static SjtApplication getInstance() {
        return instance;
    }

    public ActivityLifecycleHelper getHelper() {
        return helper;
    }


    public static Context appContext() {
        return getInstance().getApplicationContext();
    }
}
