package com.lorsarix.sjt.ui.assemble;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Taps and waits shared by the group-course and elegant-post screen tests. */
public abstract class GroupScreens extends ScreenTestBase {

    public static void waitText(Activity activity, String text) {
        try {
            waitFor(() -> screenText(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + screenText(activity), e);
        }
    }

    /** Taps the title bar's action at the given index. */
    public static void titleAction(Activity activity, int index) {
        titleActions(activity).getChildAt(index).performClick();
    }

    /** Taps a tab by its title and lets the pager settle. */
    public static void tab(Activity activity, String title) {
        waitFor(() -> find(activity.findViewById(R.id.tl_tabs), title) != null);
        tap(activity.findViewById(R.id.tl_tabs), title);
        // the pager scrolls as it draws, which this host does not do by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View pager = activity.findViewById(R.id.vp_fragments);
        pager.computeScroll();
        pager.computeScroll();
    }

    /** The text (view id) of the first row of tab i's list, once it has one. */
    public static String firstRow(FragmentActivity activity, int tab, int textId) {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > tab);
        RecyclerView rows = activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rl_content_list);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null
                && ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(textId)).length() > 0);
        return ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(textId)).getText().toString();
    }

    /** The stored row of a table with the given field values (as text). */
    public static JsonObject stored(String table, String... fieldValues) {
        for (JsonObject o : SERVER.store().table(table)) {
            boolean all = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                all &= o.has(fieldValues[i]) && fieldValues[i + 1].equals(o.get(fieldValues[i]).getAsString());
            }
            if (all) {
                return o;
            }
        }
        throw new AssertionError(table + " has no row " + java.util.Arrays.toString(fieldValues));
    }

    /** Like waitFor, also letting frames pass (layout after a scroll). */
    public static void waitFrames(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Taps row i of a list. */
    public static void tapRow(RecyclerView list, int i) {
        list.scrollToPosition(i);
        waitFrames(() -> list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** Puts a video file of the given length in the device's movies folder. */
    public static File video(String name, long length) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(file, "rw")) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            out.setLength(length);
        }
        return file;
    }

    /** Chooses the named file in the open picker and confirms it. */
    public static void pick(String name) {
        pick(name, AlertDialog.BUTTON_POSITIVE);
    }

    /** Chooses the named file in the open picker and crops it. */
    public static void crop(String name) {
        pick(name, AlertDialog.BUTTON_NEUTRAL);
    }

    private static void pick(String name, int button) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView files = picker.getListView();
        int chosen = -1;
        for (int i = 0; i < files.getCount(); i++) {
            chosen = name.equals(String.valueOf(files.getItemAtPosition(i))) ? i : chosen;
        }
        assertNotEquals(name, -1, chosen);
        files.setItemChecked(chosen, true);
        picker.getButton(button).performClick();
        ShadowAlertDialog.reset();
    }
}
