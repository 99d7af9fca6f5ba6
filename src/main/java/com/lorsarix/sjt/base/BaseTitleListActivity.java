/*
 * Base activity with a title bar above a paged list. Subclasses give the row layout and the row
 * binding. initViews builds the adapter over datas, then wires pull-to-refresh, row clicks and
 * load-more. isPullToRefreshEnabled and isLoadMoreEnabled decide during setup which gestures are
 * active. doRefresh resets page to 1 and clears the rows, and doLoadMore adds one to page. The
 * base versions load nothing, and stopRefreshAnim hides the spinner afterwards.
 */
package com.lorsarix.sjt.base;

import android.support.annotation.ColorInt;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.BaseBean;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：带TitleBar及列表容器的基类Activity
 */
public abstract class BaseTitleListActivity<T extends BaseBean> extends BaseActivity {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_content_list)
    RecyclerView rvContentList;
    @BindView(R.id.srl_container)
    SwipeRefreshLayout srlContainer;

    /**
     * Handed to the adapter when it is created. Row clicks read the tapped item from it by
     * position.
     */
    protected List<T> datas = new ArrayList<>();
    protected BaseQuickAdapter<T, BaseViewHolder> listAdapter;


    /**
     * Current page, starting at 1. doRefresh sets it back to 1 and doLoadMore adds one, so after
     * two load-mores it is 3.
     */
    protected int page = 1;
    protected int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initViews() {
        initTitleBar(titleBar);
        // Row layout 0 is rejected before any adapter is built around it.
        if (getItemLayoutId() == 0) {
            throw new RuntimeException("A recyclerView item layout id must be provided!");
        }
        listAdapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayoutId(), datas) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                bindItem(helper, item);
            }
        };
        srlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlContainer.setRefreshing(true);
                doRefresh();
            }
        });

        // Read once during setup. A later change in what isPullToRefreshEnabled returns does not
        // affect the gesture.
        srlContainer.setEnabled(isPullToRefreshEnabled());
        rvContentList.setLayoutManager(new LinearLayoutManager(mContext));
        rvContentList.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks while no rows are loaded, for example right after a refresh
                // cleared the list.
                if (datas.size() > 0) {
                    T itemBean = datas.get(position);

                    onListItemClicked(itemBean, position);
                }
            }
        });

        // With load-more enabled, reaching the end of the list calls doLoadMore. Otherwise a null
        // listener is set, so reaching the end triggers nothing.
        listAdapter.setEnableLoadMore(isLoadMoreEnabled());
        if (isLoadMoreEnabled()) {
            listAdapter.setEnableLoadMore(true);
            listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    doLoadMore();
                }
            }, rvContentList);
        } else {
            listAdapter.setEnableLoadMore(false);
            listAdapter.setOnLoadMoreListener(null, getRecyclerView());
        }
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(BaseViewHolder helper, T item);

    public BaseQuickAdapter<T, BaseViewHolder> getListAdapter() {
        return listAdapter;
    }

    public RecyclerView getRecyclerView() {
        return rvContentList;
    }

    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setBackgroundColor(ResUtils.getColor(R.color.colorPrimary));
        titleBar.setLeftImageResource(R.mipmap.common_ic_white_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftClick(view);
            }
        });
    }

    protected void doRefresh() {
        page = 1;
        srlContainer.setRefreshing(true);
        // Clears the rows shown before the first page is reloaded, so new rows are not appended
        // after the old ones.
        listAdapter.getData().clear();
        listAdapter.notifyDataSetChanged();
    }

    protected void doLoadMore() {
        page++;
    }

    /**
     * Colors the root container. It does nothing if the views are not bound yet.
     */
    protected void setBackgroundColor(@ColorInt int color) {
        if (container != null) {
            container.setBackgroundColor(color);
        }
    }

    protected void onListItemClicked(T itemBean, int position) {
    }

    protected void stopRefreshAnim() {
        // Acts only while the spinner shows, so it can be called after any response, from a
        // refresh or a load-more. Unlike the list fragment's version, it leaves the load-more
        // state alone.
        if (srlContainer != null && srlContainer.isRefreshing()) {
            srlContainer.setRefreshing(false);
        }
    }

    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * The back arrow behaves like the system back key instead of calling finish directly, so any
     * onBackPressed override also applies.
     */
    protected void onLeftClick(View view) {
        onBackPressed();
    }
}
