package com.lorsarix.sjt.ui.userflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.sjt.ui.mine.MineFragment;
import com.lorsarix.xutil.security.EncryptUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: typing, tapping, picking from the code lists, reading toasts. */
abstract class AccountScreens extends ScreenTestBase {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types into the input of a LabelInputNextItemView. */
    static void typeItem(Activity a, int itemId, String text) {
        ((TextView) a.findViewById(itemId).findViewById(R.id.et_input_content)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks the visible view that shows exactly this text (or its clickable parent). */
    static void tapText(Activity a, String text) {
        View view = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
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
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class name of the screen the activity started last (and forgets it). */
    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Follows the picker the screen opened for a result: waits for its list, taps the row and
     * hands the choice back; returns the request code.
     */
    static int pick(Activity from, String row) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(CommonTypeSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        CommonTypeSelectActivity picker = open(CommonTypeSelectActivity.class, asked.intent);
        waitFor(() -> screenText(picker).contains(row + "\n"));
        RecyclerView list = picker.findViewById(R.id.rv_content_list);
        View tile = find(list, row);
        while (tile.getParent() != list) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return asked.requestCode;
    }

    /** Picks the group's founding day in the date dialog (month from 0). */
    static void chooseDate(CompleteGroupInfoActivity screen, int year, int month, int day) {
        tap(screen, R.id.miv_create_time);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds a photo to the screen's grid: a picture in the device's pictures folder is picked and
     * cropped in the gallery, then uploaded; waits until the grid has one tile more.
     */
    static void addPhoto(Activity a) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File png = new File(dir, "photo.png");
        if (!png.exists()) {
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        RecyclerView grid = a.findViewById(R.id.rv_photos);
        int tiles = grid.getAdapter().getItemCount();
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        AlertDialog gallery = (AlertDialog) ShadowDialog.getLatestDialog();
        gallery.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == tiles + 1);
    }

    /** The main screen on the mine tab, once it shows the logged-in user. */
    static MainActivity mineTab(String name) {
        MainActivity main = open(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(MainActivity.TAB_MINE);
        waitFor(() -> name.equals(mineText(main, R.id.tv_username)));
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    static View mine(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    static String mineText(MainActivity main, int id) {
        return ((TextView) mine(main).findViewById(id)).getText().toString();
    }

    /** Idles the main looper for a moment, long enough for a request to this machine to be answered. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static String md5(String psw) {
        return EncryptUtils.encryptMD5ToString(psw).toLowerCase();
    }

    /** Whether the backend still knows this session. */
    static boolean sessionAlive(String sessionId) {
        Request request = new Request.Builder().url(System.getProperty("sjt.baseUrl") + "/sjt/isLogin")
                .header("Cookie", "JSESSIONID=" + sessionId).build();
        return call(request).contains("\"code\":\"0\"");
    }

    /** Posts a form to the backend as another client would. */
    static String post(String path, String... fields) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        return call(new Request.Builder().url(System.getProperty("sjt.baseUrl") + path).post(body.build()).build());
    }

    private static String call(Request request) {
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
