/*
 * Hosts venue-booking tabs, one VenueOrderListFragment per booking type supplied to
 * initVpFragments, in a scrollable tab bar. The title-bar search action opens
 * VenueOrderFilterActivity. The filters chosen there come back to the tabs through the RxBus event
 * that the fragments subscribe to.
 */
package com.lorsarix.sjt.ui.venue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.lorsarix.sjt.base.BaseTitleTabListActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.util.CrashUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

/**
 * 场馆预定界面
 *
 */
public class VenueOrderListActivity extends BaseTitleTabListActivity {



    /**
     * Does nothing for a null context, or when CrashUtils.toNoNetWordPage returns true. Otherwise
     * it starts this activity with the type code and the initial tab index as extras.
     */
    public static void start(Context context, int codeTypeId, int tabSelectIndex) {
        if (context == null) {
            return;
        }

        if (CrashUtils.toNoNetWordPage(context)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("codeTypeId", codeTypeId);
        bundle.putInt("typeSelectIndex", tabSelectIndex);

        Intent intent = new Intent(context, VenueOrderListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        titleBar.setTitle("场馆预定");
        //添加右侧的文字按钮
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "搜索";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                goPage(VenueOrderFilterActivity.class);
            }

            @Override
            public int leftPadding() {
                return 0;
            }

            @Override
            public int rightPadding() {
                return 0;
            }
        });

    }

    @Override
    protected void initTabStyles(TabLayout tabLayout) {
        super.initTabStyles(tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void initVpFragments(List<SelectTypeBean> list) {
        // For an empty list no fragment is added and only a toast is shown.
        int size = list.size();
        if (size > 0) {
            for (SelectTypeBean selectTypeBean : list) {
                //将Fragment 添加进来
                fragments.add(VenueOrderListFragment.getInstance(selectTypeBean));
            }
            // An index at or above size falls back to the first tab.
            if (getTabSelectIndex() >= size) {
                vpFragments.setCurrentItem(0);
            } else {
                // For example, with 3 types an index of 1 opens the second tab, while an index of
                // 3 opens the first.
                vpFragments.setCurrentItem(getTabSelectIndex());
            }
        } else {
            ToastUtils.toast("内容为空");
        }
    }

    @Override
    public void dealWithTypeSelectList(int codeTypeId, Result<List<SelectTypeBean>> listResult) {
        // This runs after the base handling, so the page limit uses the fragment count as it
        // stands at that point.
        super.dealWithTypeSelectList(codeTypeId, listResult);
        // Every tab is kept alive, so a search from the filter page reaches all of them.
        vpFragments.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onError() {

    }

}
