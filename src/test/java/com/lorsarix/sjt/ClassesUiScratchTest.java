package com.lorsarix.sjt;

import android.app.Activity;

import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceFilterActivity;
import com.lorsarix.sjt.ui.mine.MyScoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassesUiScratchTest extends ScreenTestBase {
    private void show(Class<? extends Activity> c) {
        Activity a = Robolectric.buildActivity(c).setup().get();
        try { waitFor(() -> false); } catch (AssertionError e) { }
        System.out.println("=== " + c.getSimpleName() + "\n" + screenText(a));
    }

    @Test
    public void screens() {
        show(MainActivity.class);
        show(MyScoreActivity.class);
        show(ActAnnounceFilterActivity.class);
    }
}
