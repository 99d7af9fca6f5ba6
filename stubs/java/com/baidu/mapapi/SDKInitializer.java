// Stand-in for the Baidu map SDK: no map service here.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private static CoordType sCoordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        // no map engine to start
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }
}
