// Stand-in for the MobSDK share-service host: there is no service to connect to.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
        // nothing to start: shares are kept by OnekeyShare
    }
}
