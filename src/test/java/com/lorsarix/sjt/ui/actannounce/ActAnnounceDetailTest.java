/*
 * Exercises ActAnnounceDetailActivity against activity rows in the test server's store. The tests
 * open detail pages by id through the ActScreens helper, read the labelled fields, and then check
 * side effects directly in the store: the view counter and the rows of the collect table.
 * Collecting first sends a guest to login and then toggles the collect icon and its stored row.
 * Share, phone and map actions are checked through what they hand over: the OnekeyShare record,
 * the permission activity and the started dial or geo intents.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.xutil.system.PermissionUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActAnnounceDetailTest extends ActScreens {

    /**
     * Reads the resource id the collect icon's drawable was created from, through its Robolectric
     * shadow, so it can be compared with the mipmap ids of the two icon states.
     */
    private static int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the user's collect row for this activity id, with _table "activity", or null when
     * there is none; the un-collect check relies on that null.
     */
    private static JsonObject collectOf(JsonObject user, int activityId) {
        for (JsonObject c : SERVER.store().table("collect")) {
            if (c.get("humanId").getAsInt() == user.get("id").getAsInt() && c.get("objectId").getAsInt() == activityId
                    && c.get("_table").getAsString().equals("activity")) {
                return c;
            }
        }
        return null;
    }

    /** The detail shows the activity as the server has it, with its comments; opening counts a view. */
    @Test
    public void detailShowsTheActivityAndItsComments() {
        JsonObject act = SERVER.store().find("activity", "1");
        int views = act.get("previewNum").getAsInt();
        ActAnnounceDetailActivity detail = detail(1);
        assertEquals("春季合唱音乐会", text(detail, R.id.tv_act_title));
        assertEquals("报名中", text(detail, R.id.tv_activity_status));
        assertEquals("演出", text(detail, R.id.tv_tags));
        assertEquals("对象：所有人", text(detail, R.id.tv_act_obj));
        assertEquals("地点：青禾文化站二楼剧场", text(detail, R.id.tv_act_location));
        assertEquals("积分消耗：0", text(detail, R.id.tv_cost_score));
        assertTrue(text(detail, R.id.tv_tickets_info).startsWith("余票"));
        assertEquals("我要报名", text(detail, R.id.tv_order));
        assertEquals(views + 1, act.get("previewNum").getAsInt());
        // The comment list answers after the detail, so it gets its own wait.
        waitFor(() -> viewText(detail.findViewById(R.id.rv_comment)).contains("第一次带孩子来听合唱，曲目很亲切。"));
    }

    /** The rules: no comments shows the empty note; an unknown id toasts the server's reason. */
    @Test
    public void detailWithoutCommentsOrRecord() {
        ActAnnounceDetailActivity quiet = detail(3);
        // Waiting for any text first makes sure the empty note is checked only after the comment
        // list has answered.
        waitFor(() -> viewText(quiet.findViewById(R.id.rv_comment)).length() > 0);
        assertTrue(viewText(quiet.findViewById(R.id.rv_comment)).contains("暂无评论"));

        // Id 999 is not in the store, so the server's message is expected as a toast.
        start(ActAnnounceDetailActivity.class, new Intent().putExtra("id", "999"));
        waitToast("内容不存在采用列表数据");
    }

    /** Collecting asks for a login first; logged in, it collects and un-collects. */
    @Test
    public void collectAndUncollect() {
        ActAnnounceDetailActivity guest = detail(3);
        guest.findViewById(R.id.iv_collect).performClick();
        // A guest tapping collect is sent to LoginActivity.
        waitStarted(guest, LoginActivity.class);

        JsonObject user = login("act11", 6);
        ActAnnounceDetailActivity detail = detail(3);
        // Right after opening, the icon shows the uncollected state; each tap then flips it, and
        // the stored row appears or disappears with it.
        assertEquals(R.mipmap.culture_map_ic_collect, icon(detail));
        detail.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> icon(detail) == R.mipmap.culture_map_ic_collected);
        // The stored collect row carries the activity's title as objectName.
        assertEquals("露天电影：老电影专场", collectOf(user, 3).get("objectName").getAsString());
        detail.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> icon(detail) == R.mipmap.culture_map_ic_collect);
        assertNull(collectOf(user, 3));
    }

    /** Sharing hands the activity's title and share link to the share stand-in. */
    @Test
    public void shareHandsOverTitleAndLink() {
        ActAnnounceDetailActivity detail = detail(2);
        detail.findViewById(R.id.iv_share).performClick();
        // OnekeyShare.lastShown keeps what the last share was given; it is read right after the
        // tap, so the hand-over happens during the click.
        assertEquals("书法入门讲座", OnekeyShare.lastShown.title);
        assertEquals(SERVER.store().find("activity", "2").get("shareUrl").getAsString(), OnekeyShare.lastShown.url);
    }

    /** The consult phone is dialled once the permission is granted, refused otherwise; the place opens in a map app. */
    @Test
    public void callThePhoneAndOpenTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        ActAnnounceDetailActivity detail = detail(1);
        // Without CALL_PHONE, the tap starts PermissionUtils.PermissionActivity. The test starts
        // that activity itself and feeds it a denial for request code 1, which must produce the
        // refusal toast.
        detail.findViewById(R.id.ll_consult_container).performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionUtils.PermissionActivity asking = start(PermissionUtils.PermissionActivity.class, ask);
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitToast("你拒绝了打电话权限");

        // Once the permission is granted, the same tap goes straight to an ACTION_DIAL intent with
        // the consult number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.ll_consult_container).performClick();
        Intent dial = waitStarted(detail, null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:010-62470001"), dial.getData());

        // With no map app installed, tapping the location only toasts. After the package the code
        // looks for is installed, the tap starts a geo intent that carries the coordinates and the
        // URI-encoded place name as q.
        detail.findViewById(R.id.tv_act_location).performClick();
        waitToast("请安装地图软件,否则无法使用该功能");
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(map);
        detail.findViewById(R.id.tv_act_location).performClick();
        Intent geo = shadowOf(app).getNextStartedActivity();
        assertEquals("geo:40.06,116.21?q=" + Uri.encode("青禾文化站二楼剧场"), geo.getDataString());
    }
}
