package com.lorsarix.sjt;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): as Android does, the host creates SjtApplication and the launcher activity
 * named in the manifest, against the backend replacement; once the home tab has its answers the
 * screen's texts are printed top to bottom. Run with: mvn -q test -Dtest=StartLauncher
 */
public class StartLauncher extends ScreenTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // the answers come in one by one: wait until the screen has not changed for a second
        String[] shown = {""};
        long[] since = {System.currentTimeMillis()};
        waitFor(() -> {
            String now = screenText(main);
            if (!now.equals(shown[0])) {
                shown[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1000;
        });
        System.out.println("== " + main.getClass().getName() + " against " + System.getProperty("sjt.baseUrl"));
        System.out.println(shown[0]);
    }
}
