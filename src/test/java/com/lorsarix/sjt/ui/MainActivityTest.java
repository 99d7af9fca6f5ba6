package com.lorsarix.sjt.ui;

import com.lorsarix.sjt.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ScreenTestBase {
    @Test
    public void loginHelperKeepsTheSession() {
        login("probe01", 6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> screenText(main).contains("我的"));
        assertTrue(screenText(main).contains("首页"));
    }
}
