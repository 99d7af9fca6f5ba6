/*
 * Shows application records as a scrollable set of tabs, one per SelectTypeBean supplied by the
 * tab-list base class. Each tab is an ApplyRecordListFragment that receives its type through the
 * "typeSelectBean" argument, which the fragment reads back under the same key.
 */
package com.lorsarix.sjt.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.lorsarix.sjt.base.BaseFragment;
import com.lorsarix.sjt.base.BaseTitleTabListActivity;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.List;

public class ApplyRecordActivity extends BaseTitleTabListActivity {

    /**
     * 初始化标题栏
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("申请记录");
    }

    /**
     * 初始化Tab样式
     */
    @Override
    protected void initTabStyles(TabLayout tabLayout) {
        super.initTabStyles(tabLayout);
        // Scrollable mode keeps tabs at their natural width when there are too many to fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void initVpFragments(List<SelectTypeBean> typeBeanList) {
        int size = typeBeanList.size();
        if (size > 0) {
            for (SelectTypeBean selectTypeBean : typeBeanList) {
                Bundle bundle = new Bundle();
                // This key must match the one ApplyRecordListFragment reads in initIntentData.
                bundle.putSerializable("typeSelectBean", selectTypeBean);
                BaseFragment fragment = new ApplyRecordListFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            // A saved tab index at or above the number of tabs falls back to the first tab.
            if (getTabSelectIndex() >= size) {
                vpFragments.setCurrentItem(0);
            } else {
                // E.g. with three types and a saved index of 1, the second tab opens.
                vpFragments.setCurrentItem(getTabSelectIndex());
            }
        }else {
            // With no types, no fragments are added and a toast reports the empty content.
            ToastUtils.toast("内容为空");
        }
    }

    @Override
    public void onError() {

    }
}
