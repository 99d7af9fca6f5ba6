/*
 * Shows venue records in scrollable tabs, one VenueRecordListFragment per record type. Each
 * fragment gets its type as a Serializable argument. When there are no types, a toast is shown and
 * no fragment is added.
 */
package com.lorsarix.sjt.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.lorsarix.sjt.base.BaseFragment;
import com.lorsarix.sjt.base.BaseTitleTabListActivity;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.List;

public class VenueRecordActivity extends BaseTitleTabListActivity {

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("场馆记录");
    }

    @Override
    protected void initTabStyles(TabLayout tabLayout) {
        super.initTabStyles(tabLayout);
        // Scrollable mode lets tabs keep their width when there are more types than fit across the
        // screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Each fragment receives its type under "typeSelectBean". The initial page falls back to 0
     * when the saved tab index is at or above the number of types.
     */
    @Override
    protected void initVpFragments(List<SelectTypeBean> datas) {
        int size = datas.size();
        if (size > 0) {
            for (SelectTypeBean selectTypeBean : datas) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("typeSelectBean", selectTypeBean);
                BaseFragment fragment = new VenueRecordListFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            if (getTabSelectIndex() >= size) {
                vpFragments.setCurrentItem(0);
            } else {
                vpFragments.setCurrentItem(getTabSelectIndex());
            }
        } else {
            // With no types no fragment is added, so only this toast tells the user the content is
            // empty.
            ToastUtils.toast("内容为空");
        }
    }

    /**
     * Deliberately left empty: this screen does nothing on error.
     */
    @Override
    public void onError() {

    }
}
