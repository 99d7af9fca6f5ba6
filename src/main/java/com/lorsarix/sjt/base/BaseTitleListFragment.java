/*
 * Minimal base fragment with a title bar above a RecyclerView. After the views are bound,
 * initViews hands the title bar and then the list to two abstract hooks. Subclasses set up the
 * title, the layout manager and the adapter themselves.
 */
package com.lorsarix.sjt.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 功能描述：带列表容器的基类Fragment
 */
public abstract class BaseTitleListFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_content_list)
    RecyclerView rvContentList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_title_list;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initViews(View rootView) {
        initTitleBar(titleBar);

        initListContent(rvContentList);
    }

    protected abstract void initTitleBar(TitleBar titleBar);

    protected abstract void initListContent(RecyclerView rvContentList);
}
