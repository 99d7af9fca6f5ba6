package com.lorsarix.sjt.ui.actannounce;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Finding, tapping and following for the activity-announcement screen tests. */
abstract class ActScreens extends ScreenTestBase {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity has started another one (of the given class, if any) and returns its intent. */
    static Intent started(Activity from, Class<?> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (type != null) {
            assertEquals(type.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"", e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the title bar's action (the first one under root). */
    static void titleAction(View root) {
        find(root, v -> v.getTag() instanceof TitleBar.Action).performClick();
    }

    /** Taps the list row showing the text. */
    static void tapRow(View root, String text) {
        View view = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        assertNotNull(text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A detail page opened by id, as from the collect, footprint and search lists. */
    static ActAnnounceDetailActivity detail(int activityId) {
        ActAnnounceDetailActivity detail = start(ActAnnounceDetailActivity.class,
                new Intent().putExtra("id", String.valueOf(activityId)));
        waitFor(() -> text(detail, R.id.tv_act_obj).length() > 3);
        return detail;
    }
}
