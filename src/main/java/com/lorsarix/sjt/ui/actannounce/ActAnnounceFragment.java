/*
 * Builds the activity-announcement page: a title bar with a filter icon, scrollable tabs and one
 * ActAnnounceListFragment per type bean handed to initVpFragments. Selecting a tab records its
 * index and that bean's code value, and the filter icon opens ActAnnounceFilterActivity with the
 * code as the "pagetype" extra, so the filter's search event names the current type.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleTabFragment;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

public class ActAnnounceFragment extends BaseTitleTabFragment {

    /**
     * Index of the last tab the listener reported, used to pick the bean for selectType.
     */
    private int selestPost = 0;

    /**
     * Code value of the selected tab's type, which each ActAnnounceListFragment matches filter
     * events against.
     */
    private String selectType;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setLeftTextColor(ResUtils.getColor(R.color.white));
        titleBar.setLeftText("活动预告");
        titleBar.setImmersive(true);
        titleBar.setLeftTextSize(DensityUtils.dp2px(19));
        titleBar.setBackgroundColor(ResUtils.getColor(R.color.colorPrimary));
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public int getDrawable() {
                return R.mipmap.activity_title_bar_ic_filter;
            }

            @Override
            public void performAction(View view) {
                // selectType stays null until onTabSelected has fired, in which case the filter
                // screen posts a null type.
                startActivity(new Intent(getActivity(), ActAnnounceFilterActivity.class).putExtra("pagetype", selectType));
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
    protected void initInnerContentView() {
        super.initInnerContentView();
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selestPost = tab.getPosition();
                // Relies on selectTypeBeanList being in the same order as the pages built in
                // initVpFragments.
                selectType = selectTypeBeanList.get(selestPost).codeValue;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initTabStyles(TabLayout tabLayout) {
        super.initTabStyles(tabLayout);
        // Scrollable mode lets any number of types fit in one row.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void initVpFragments(List<SelectTypeBean> selectTypeBeanList) {
        // The list is kept so the tab listener can map a position back to its bean; page i is
        // built from bean i.
        this.selectTypeBeanList = selectTypeBeanList;
        for (SelectTypeBean bean : selectTypeBeanList) {
            fragments.add(ActAnnounceListFragment.getInstance(bean));
        }
    }

    @Override
    public void onError() {

    }

    /**
     * Switches the pager to the page at postion, counted in the order initVpFragments added the
     * pages.
     */
    public void updateSlected(int postion) {
        vpFragments.setCurrentItem(postion);
    }
}
