package com.lorsarix.sjt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.security.EncryptUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import sjtserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the backend replacement runs on this machine and the app's base URL
 * points at it (unless -Dsjt.baseUrl names another); answers are awaited by idling the main looper.
 * The application is made on first use, after the host has put Fresco's SoLoader in its test mode:
 * this host has no native library folder.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class ScreenTestBase {
    protected static final StubServer SERVER;
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    static {
        SoLoader.setInTestMode();
        SERVER = System.getProperty("sjt.baseUrl") == null ? StubServer.start(0) : null;
        if (SERVER != null) {
            System.setProperty("sjt.baseUrl", SERVER.url());
        }
    }

    /**
     * Registers a new user of the given type (3 group, 4 volunteer, 5, 6) with the backend, password
     * "123456", logs in and keeps the session as LoginActivity does.
     */
    protected static JsonObject login(String loginName, int humanType) {
        RuntimeEnvironment.getApplication();
        String psw = EncryptUtils.encryptMD5ToString("123456");
        post("/sjt/human/genRegistAuthCode", "loginName", loginName);
        JsonObject form = new JsonObject();
        form.addProperty("loginName", loginName);
        form.addProperty("password", psw);
        form.addProperty("confirmPassword", psw);
        form.addProperty("humanType", humanType);
        form.addProperty("mobile", "13800000000");
        form.addProperty("villageCode", SERVER.store().codes(31).get(0).get("codeValue").getAsString());
        form.addProperty("authentiCode", SERVER.store().captcha("reg", loginName));
        post("/sjt/human/register", "jsonStr", form.toString());
        JsonObject data = new JsonParser().parse(post("/sjt/thirdLogin", "username", loginName, "password", psw))
                .getAsJsonObject().getAsJsonObject("data");
        SharedPreferences sp = SPUtils.getSpFile("sjt_sp");
        SPUtils.putString(sp, "sessionId", data.get("sessionId").getAsString());
        SPUtils.putInt(sp, "humanId", data.get("humanId").getAsInt());
        SPUtils.putInt(sp, ApiConst.CommonParams.UserType, data.get("userType").getAsInt());
        SPUtils.putString(sp, ApiConst.CommonParams.UserMobile, data.get("phonenumber").getAsString());
        SPUtils.putString(sp, ApiConst.CommonParams.UserName, data.get("userName").getAsString());
        return SERVER.store().user(loginName);
    }

    /** Posts a form to the backend as another client would; returns the answer's text. */
    protected static String post(String path, String... fields) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty("sjt.baseUrl") + path).post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds; fails after 30 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts shown on the activity's window, top to bottom, one a line. */
    protected static String screenText(Activity activity) {
        return text(activity.getWindow().getDecorView(), true);
    }

    /**
     * The texts of the visible views under a view, top to bottom, wherever they lie (a ViewPager
     * page scrolled in smoothly is not drawn here, so it stays beside the window).
     */
    protected static String viewText(View root) {
        return text(root, false);
    }

    private static String text(View root, boolean windowOnly) {
        View window = root.getRootView();
        List<TextView> shown = new ArrayList<>();
        collect(root, shown);
        List<TextView> views = new ArrayList<>();
        List<int[]> places = new ArrayList<>();
        for (TextView view : shown) {
            int[] xy = new int[2];
            view.getLocationOnScreen(xy);
            // pages of a ViewPager beside the current one lie outside the window
            if (!windowOnly || xy[0] >= 0 && xy[0] < window.getWidth() && xy[1] < window.getHeight()) {
                views.add(view);
                places.add(xy);
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> places.get(a)[1] != places.get(b)[1]
                ? Integer.compare(places.get(a)[1], places.get(b)[1])
                : Integer.compare(places.get(a)[0], places.get(b)[0]));
        StringBuilder text = new StringBuilder();
        for (int i : order) {
            text.append(views.get(i).getText()).append('\n');
        }
        return text.toString();
    }

    private static void collect(View view, List<TextView> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }

    /**
     * Posts a form to the backend as the logged-in user; returns the answer's data, failing unless its
     * code is "0".
     */
    protected static JsonElement postAs(String path, String... fields) {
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

    /** The password as the backend keeps it. */
    protected static String md5(String psw) {
        return EncryptUtils.encryptMD5ToString(psw).toLowerCase();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        SCREENS.add(c);
        return c.get();
    }

    /** Closes the screens the test started, so that answers arriving later reach no window of the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : SCREENS) {
            c.pause().stop().destroy();
        }
        SCREENS.clear();
    }

    /** The activity the given one started last (and forgets it), checked for its class unless that is null. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        if (screen != null) {
            assertEquals(screen.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    /** Like started, once the activity has started another one. */
    protected static Intent waitStarted(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, screen);
    }

    /** Starts the screen the activity has started, once it has. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(screen, waitStarted(from, screen));
    }

    /** Hands the finished child's result back to the parent that started it. */
    protected static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The activity's fragment of the given class. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first shown view under root (root included) that passes the test, or null. */
    protected static View find(View root, Predicate<View> test) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view under root whose text is exactly the given text, or null. */
    protected static TextView find(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Taps the view in the activity's window (not on a pager's page beside it) that shows the text. */
    protected static void tap(Activity activity, String text) {
        tapShown(find(activity.getWindow().getDecorView(), v -> v instanceof TextView
                && text.contentEquals(((TextView) v).getText()) && inWindow(v)), text);
    }

    /** Taps the view under root that shows the text. */
    protected static void tap(View root, String text) {
        tapShown(find(root, text), text);
    }

    /** Taps the view, or else its nearest clickable parent. */
    private static void tapShown(View view, String text) {
        assertNotNull(text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static boolean inWindow(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy[0] >= 0 && xy[0] < view.getRootView().getWidth();
    }

    /** Taps the list row (or grid cell) under root that shows the text. */
    protected static void tapRow(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types into the input of a LabelInputNextItemView. */
    protected static void typeItem(Activity activity, int item, String text) {
        ((TextView) activity.findViewById(item).findViewById(R.id.et_input_content)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title bar's action views (of a R.id.titleBar). */
    protected static ViewGroup titleActions(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.titleBar)).getChildAt(2);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + toast() + "\", not \"" + text + "\"", e);
        }
    }

    /** The latest dialog, once it is shown. */
    protected static Dialog shownDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Sets the open date dialog to the day (month from 0) and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Follows the code-list picker the screen opened for a result: waits for the row, taps it and
     * hands the choice back.
     */
    protected static ShadowActivity.IntentForResult pick(Activity from, String row) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(CommonTypeSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        CommonTypeSelectActivity picker = start(CommonTypeSelectActivity.class, asked.intent);
        waitFor(() -> screenText(picker).contains(row + "\n"));
        tapRow(picker.findViewById(R.id.rv_content_list), row);
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return asked;
    }

    /** Puts a small picture in the device's pictures folder, where the gallery looks. */
    protected static void picture(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Adds photo.png to a photo grid: taps its add cell (the last), leaves the gallery by the button
     * and waits until the grid has one cell more.
     */
    protected static void addPhoto(RecyclerView grid, int button) {
        picture("photo.png");
        int cells = grid.getAdapter().getItemCount();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 2000);
        grid.findViewHolderForAdapterPosition(cells - 1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == cells + 1);
    }

    /** A link as the web view's client is asked to follow it. */
    protected static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
