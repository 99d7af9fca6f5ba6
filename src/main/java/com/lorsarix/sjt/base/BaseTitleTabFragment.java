/*
 * Titled fragment with a tab strip over a ViewPager, whose tabs come from a list of
 * SelectTypeBean. initIntentData reads codeTypeId and a preselected tab index from the arguments.
 * With codeTypeId 0, the subclass fills selectTypeBeanList locally. Otherwise the presenter
 * requests the list and calls back dealWithTypeSelectList. That method builds the pager adapter
 * over the shared fragments and titles lists, passes the beans to initVpFragments, appends one
 * title per bean and then refreshes the pager. The presenter is released in onDestroy.
 */
package com.lorsarix.sjt.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.TypeSelectContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.adapter.CommonPagerAdapter;
import com.lorsarix.sjt.ui.common.presenter.TypeSelectPresenter;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：带Tab的基类Fragment
 */
public abstract class BaseTitleTabFragment extends BaseTitleFragment implements TypeSelectContract.View {
    protected TabLayout tlTabs;
    protected ViewPager vpFragments;

    /**
     * Tab labels handed to the pager adapter. They are filled from each bean's nameCn.
     */
    protected List<String> titles = new ArrayList<>();
    protected List<SelectTypeBean> selectTypeBeanList = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();
    private TypeSelectPresenter typeSelectPresenter = new TypeSelectPresenter(this);

    private int codeTypeId;
    private int tabSelectIndex;

    @Override
    protected void initIntentData() {
        super.initIntentData();

        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // A missing key gives 0, which makes initInnerContentView use the local type list.
            codeTypeId = bundle.getInt("codeTypeId", 0);//若无此id值,则取0
            // Tab to preselect, 0 by default. It is only stored here and read through
            // getTabSelectIndex.
            tabSelectIndex= bundle.getInt("typeSelectIndex", 0);
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.activity_base_title_tab_list;
    }

    @Override
    protected void initInnerContentView() {
        // Looked up inside the inflated content, which the base fragment has already attached
        // before calling this method.
        tlTabs = (TabLayout) innerContentView.findViewById(R.id.tl_tabs);
        vpFragments = (ViewPager) innerContentView.findViewById(R.id.vp_fragments);

        initTabStyles(tlTabs);

        if (codeTypeId == 0) {//使用本地数据,否则网络请求获取数据
            initLocalSelectTypeBeanList();
            dealWithTypeSelectList(codeTypeId, selectTypeBeanList);
        } else {
            getTypeSelectBeanList(codeTypeId);
        }
    }

    private void getTypeSelectBeanList(int codeTypeId) {
        typeSelectPresenter = new TypeSelectPresenter(this);

        typeSelectPresenter.getTypeSelectList(codeTypeId);
    }

    @Override
    public void dealWithTypeSelectList(int codeTypeId, Result<List<SelectTypeBean>> listResult) {
        // A missing or empty list only shows a toast, and no tabs are built.
        if (listResult.data != null && listResult.data.size() > 0) {
            dealWithTypeSelectList(codeTypeId, listResult.data);
        } else {
            ToastUtils.toast("标题列表为空");
        }
    }

    private void dealWithTypeSelectList(int codeTypeId, List<SelectTypeBean> selectTypeBeanList) {
        // A response that arrives after the fragment was detached is dropped, since
        // getChildFragmentManager and the views need an attached fragment.
        if (!isAdded()) {
            return;
        }

        //创建基础的viewPager管理器
        final CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setTitleList(titles);

        vpFragments.setAdapter(pagerAdapter);
        // setupWithViewPager takes tab labels from the adapter's page titles. The titles appended
        // below show up after the notify at the end.
        tlTabs.setupWithViewPager(vpFragments);
        initVpFragments(selectTypeBeanList);

        // One title per bean, in list order, so tab i is labelled with bean i's nameCn.
        for (SelectTypeBean bean : selectTypeBeanList) {
            titles.add(bean.nameCn);
        }

        // Refreshes both the pager and its tabs once the fragments and titles are in place.
        pagerAdapter.notifyDataSetChanged();
    }

    public int getTabSelectIndex() {
        return tabSelectIndex;
    }

    protected abstract void initVpFragments(List<SelectTypeBean> selectTypeBeanList);

    @Override
    protected void initTitleBar() {

    }

    protected void initLocalSelectTypeBeanList() {
    }

    protected void initTabStyles(TabLayout tlTabs) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (typeSelectPresenter != null) {
            typeSelectPresenter.onDestroy();
        }
    }
}
