// Replacement for the XUtil library's ActivityLifecycleHelper: keeps the live activities in creation order.
package com.lorsarix.xutil.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleHelper {

    private final List<Activity> mActivities = new ArrayList<>();

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
