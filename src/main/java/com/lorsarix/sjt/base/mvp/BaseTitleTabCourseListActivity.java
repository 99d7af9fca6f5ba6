/*
 * Abstract screen with a TabLayout bound to a ViewPager of fragments. The intent supplies a type
 * id and a starting tab index. When the id is 0, the subclass fills selectTypeBeanList locally and
 * the tabs are built at once. Otherwise a TypeSelectPresenter fetches the list and calls back
 * dealWithTypeSelectList. Subclasses add fragments and titles in initVpFragments and may style the
 * tabs, and the presenter is released in onDestroy.
 */
package com.lorsarix.sjt.base.mvp;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseSearchTitleActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.TypeSelectContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.adapter.CommonPagerAdapter;
import com.lorsarix.sjt.ui.common.presenter.TypeSelectPresenter;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description
 *      通用标题和tablayout的列表
 */

public abstract class BaseTitleTabCourseListActivity extends BaseSearchTitleActivity implements TypeSelectContract.View {

    protected TabLayout tlTabs;
    protected ViewPager vpFragments;

    private TypeSelectPresenter typeSelectPresenter;

    /**
     * The pager adapter holds these same list objects, so adding to them and then notifying the
     * adapter updates the pages.
     */
    protected List<String> titles = new ArrayList<>();
    protected List<SelectTypeBean> selectTypeBeanList = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    private int codeTypeId;
    private int tabSelectIndex;

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            // Missing extras default to 0, and a codeTypeId of 0 selects the local list path
            // below.
            codeTypeId = intent.getIntExtra("codeTypeId", 0);
            tabSelectIndex = intent.getIntExtra("typeSelectIndex",0);
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.activity_base_title_tab_list;
    }

    @Override
    protected void initInnerContentView() {
        // Both views must be found before the branch, because the local path builds the pager
        // straight away.
        tlTabs = (TabLayout) innerContentView.findViewById(R.id.tl_tabs);
        vpFragments = (ViewPager) innerContentView.findViewById(R.id.vp_fragments);
        initTabStyles(tlTabs);

        if (codeTypeId == 0) {
            initLocalSelectTypeBeanList();
            dealWithTypeSelectList(codeTypeId, selectTypeBeanList);
        }else {
            getTypeSelectBeanList(codeTypeId);
        }
    }

    /**
     * 初始化Tablayout样式
     *
     * @param tabLayout
     */
    protected void initTabStyles(TabLayout tabLayout) {

    }

    /**
     * The presenter is created only here, so on the local path it stays null.
     */
    private void getTypeSelectBeanList(int codeTypeId) {
        typeSelectPresenter = new TypeSelectPresenter(this);
        typeSelectPresenter.getTypeSelectList(codeTypeId);
    }

    protected void initLocalSelectTypeBeanList() {

    }

    @Override
    public void dealWithTypeSelectList(int codeTypeId, Result<List<SelectTypeBean>> listResult) {
        if (listResult.data != null && listResult.data.size() > 0) {
            dealWithTypeSelectList(codeTypeId, listResult.data);
        } else {
            ToastUtils.toast("标题列表为空");
        }
    }

    /**
     * The parameter hides the field of the same name. On the remote path, the fetched list reaches
     * initVpFragments and the field stays as it was.
     */
    private void dealWithTypeSelectList(int codeTypeId, List<SelectTypeBean> selectTypeBeanList) {
        // The adapter is handed the live fragments and titles lists while they are still unfilled;
        // notifyDataSetChanged at the end makes the pager and tabs pick up what was added.
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitleList(titles);
        vpFragments.setAdapter(pagerAdapter);
        tlTabs.setupWithViewPager(vpFragments);
        initVpFragments(selectTypeBeanList);
        // These two titles are appended after anything initVpFragments added, so they follow those
        // titles in the list.
        titles.add("文化@苏家坨");
        titles.add("文化@海淀");
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 添加标题和Fragment
     */
    protected abstract void initVpFragments(List<SelectTypeBean> selectTypeBeans);

    /**
     * Index read from the typeSelectIndex extra, or 0 when it is absent.
     */
    public int getTabSelectIndex() {
        return tabSelectIndex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the local path, where no presenter was created.
        if (typeSelectPresenter != null) {
            typeSelectPresenter.onDestroy();
        }
    }
}
