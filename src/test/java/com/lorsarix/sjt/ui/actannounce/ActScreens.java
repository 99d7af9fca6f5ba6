package com.lorsarix.sjt.ui.actannounce;

import android.content.Intent;
import android.view.View;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/** Finding, tapping and following for the activity-announcement screen tests. */
abstract class ActScreens extends ScreenTestBase {

    /** Taps the title bar's action (the first one under root). */
    static void titleAction(View root) {
        find(root, v -> v.getTag() instanceof TitleBar.Action).performClick();
    }

    /** A detail page opened by id, as from the collect, footprint and search lists. */
    static ActAnnounceDetailActivity detail(int activityId) {
        ActAnnounceDetailActivity detail = start(ActAnnounceDetailActivity.class,
                new Intent().putExtra("id", String.valueOf(activityId)));
        waitFor(() -> text(detail, R.id.tv_act_obj).length() > 3);
        return detail;
    }
}
