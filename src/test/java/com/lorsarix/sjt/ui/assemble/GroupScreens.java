package com.lorsarix.sjt.ui.assemble;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.xutil.data.SPUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Taps and waits shared by the group-course and elegant-post screen tests. */
public abstract class GroupScreens extends ScreenTestBase {

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity has started another one of the given class and returns its intent. */
    public static Intent started(Activity from, Class<?> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Follows the activity the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    public static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void waitText(Activity activity, String text) {
        try {
            waitFor(() -> screenText(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + screenText(activity), e);
        }
    }

    /** Taps the title bar's action at the given index. */
    public static void titleAction(Activity activity, int index) {
        TitleBar bar = activity.findViewById(R.id.titleBar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(index).performClick();
    }

    /** Taps the list row (or else the nearest clickable parent) showing the text. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof RecyclerView) && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown texts under a view in tree order, one a line, also those scrolled out of the window. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                text.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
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

    /** Posts a form to the backend as the logged-in user; returns the answer's data, failing unless its code is "0". */
    public static JsonElement postAs(String path, String... fields) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        String sid = SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
        Request request = new Request.Builder().url(System.getProperty("sjt.baseUrl") + path)
                .header("Cookie", "JSESSIONID=" + sid).post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertEquals(answer.toString(), "0", answer.get("code").getAsString());
            return answer.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts a small picture in the device's pictures folder, where the picker looks. */
    public static File picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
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
