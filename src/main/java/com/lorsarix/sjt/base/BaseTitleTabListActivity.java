/*
 * Base screen that shows a row of tabs above a pager of fragments, with one tab per
 * SelectTypeBean. initIntentData reads the type id and the tab index from the intent first.
 * initInnerContentView then either takes a list that a subclass fills locally (type id 0) or asks
 * TypeSelectPresenter for the list. The presenter's callback leads into the same tab-building step
 * as the local path.
 */
package com.lorsarix.sjt.base;

import android.content.Intent;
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

public abstract class BaseTitleTabListActivity extends BaseTitleActivity implements TypeSelectContract.View {

    protected List<String> titles = new ArrayList<>();
    protected List<SelectTypeBean> selectTypeBeanList = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    private int codeTypeId;
    private int tabSelectIndex;

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);

        if (intent != null) {  // 初始化参数
            codeTypeId = intent.getIntExtra("codeTypeId", 0);
            tabSelectIndex = intent.getIntExtra("typeSelectIndex", 0);  // 位置
        }
    }

    protected TabLayout tlTabs;   // tab
    protected ViewPager vpFragments;

    @Override
    protected int getInnerContentViewId() {
        return R.layout.activity_base_title_tab_list;
    }

    @Override
    protected void initInnerContentView() {
        tlTabs = innerContentView.findViewById(R.id.tl_tabs);
        vpFragments = innerContentView.findViewById(R.id.vp_fragments);

        initTabStyles(tlTabs);  // 初始化标题样式

        // Type id 0 takes the local list path. It is also the default when the extra or the whole
        // intent is missing. The presenter is only created on the other branch.
        if (codeTypeId == 0) {
            initLocalSelectTypeBeanList();  // 本地模拟数据
            dealWithTypeSelectList(codeTypeId, selectTypeBeanList);
        } else {
            // 远程获取数据
            getTypeSelectBeanList(codeTypeId);
        }
    }

    private TypeSelectPresenter typeSelectPresenter;

    private void getTypeSelectBeanList(int codeTypeId) {
        typeSelectPresenter = new TypeSelectPresenter(this);
        typeSelectPresenter.getTypeSelectList(codeTypeId);
    }

    @Override
    public void dealWithTypeSelectList(int codeTypeId, Result<List<SelectTypeBean>> listResult) {
        // A null or empty data list builds no tabs and only shows a toast.
        if (listResult.data != null && listResult.data.size() > 0) {
            dealWithTypeSelectList(codeTypeId, listResult.data);
        } else {
            ToastUtils.toast("标题列表为空");
        }
    }

    /**
     * The adapter is bound to the shared fragments and titles lists while they are still empty.
     * The subclass then adds fragments, the loop adds one title per bean, and notifyDataSetChanged
     * at the end tells the pager that its pages changed. The parameter hides the field of the same
     * name.
     */
    private void dealWithTypeSelectList(int codeTypeId, List<SelectTypeBean> selectTypeBeanList) {
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitleList(titles);
        vpFragments.setAdapter(pagerAdapter);
        tlTabs.setupWithViewPager(vpFragments);

        initVpFragments(selectTypeBeanList);

        for (SelectTypeBean bean : selectTypeBeanList) {
            titles.add(bean.nameCn);
        }

        pagerAdapter.notifyDataSetChanged();
    }

    protected void initTabStyles(TabLayout tabLayout) {
    }

    protected void initLocalSelectTypeBeanList() {
    }

    protected abstract void initVpFragments(List<SelectTypeBean> selectTypeBeanList);

    /**
     * Tab index from the intent, 0 if absent; nothing here applies it, it is only handed to
     * subclasses.
     */
    public int getTabSelectIndex() {
        return tabSelectIndex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when the local list path was taken.
        if (typeSelectPresenter != null) {
            typeSelectPresenter.onDestroy();
        }
    }
}
