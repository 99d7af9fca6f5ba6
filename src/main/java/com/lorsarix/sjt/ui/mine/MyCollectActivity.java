/*
 * Shows the user's collections as scrollable tabs, one per type. The base class supplies the type
 * list, and each SelectTypeBean becomes a CollectListFragment in the pager.
 */
package com.lorsarix.sjt.ui.mine;

import android.support.design.widget.TabLayout;

import com.lorsarix.sjt.base.BaseTitleTabListActivity;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.List;

public class MyCollectActivity extends BaseTitleTabListActivity {

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("我的收藏");
    }

    @Override
    protected void initTabStyles(TabLayout tabLayout) {
        super.initTabStyles(tabLayout);
        //设置可以滚动,可以存放多个tab的时候设置
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void initVpFragments(List<SelectTypeBean> selectTypeBeans) {
        int size = selectTypeBeans.size();
        // With an empty list no fragments are added, and only a "内容为空" (content is empty) toast is
        // shown.
        if (size > 0) {
            for (SelectTypeBean selectTypeBean : selectTypeBeans) {
                fragments.add(CollectListFragment.getInstance(selectTypeBean));
            }
            // A remembered tab index past the end falls back to the first tab. For example, index
            // 3 with 2 types selects tab 0.
            if (getTabSelectIndex() >= size) {
                vpFragments.setCurrentItem(0);

            } else {
                vpFragments.setCurrentItem(getTabSelectIndex());

            }

        } else {
            ToastUtils.toast("内容为空");
        }
    }

    @Override
    public void onError() {

    }
}
