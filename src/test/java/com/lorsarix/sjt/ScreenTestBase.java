package com.lorsarix.sjt;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.security.EncryptUtils;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import sjtserver.StubServer;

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

    private static String post(String path, String... fields) {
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
}
