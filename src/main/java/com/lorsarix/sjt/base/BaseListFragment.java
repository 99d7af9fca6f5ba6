/*
 * Base fragment for a paged list screen. Subclasses supply the row layout and the row binding, and
 * initViews builds one adapter over the datas list, then wires a RecyclerView, pull-to-refresh and
 * load-more around it. A pull calls doRefresh, which resets page to 1 and empties the adapter.
 * Reaching the end of the list calls doLoadMore, which advances page. The base versions only
 * update the counter and the view, so loading rows is left to overrides, and stopRefreshAnim turns
 * the spinner off afterwards. Tapping the search bar opens the course type search screen.
 */
package com.lorsarix.sjt.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.BaseBean;
import com.lorsarix.sjt.ui.course.OnlineCourseTypeSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：基础的列表类页面
 */
public abstract class BaseListFragment<T extends BaseBean> extends BaseFragment {

    @BindView(R.id.rl_content_list)
    RecyclerView rlListContent;
    @BindView(R.id.srl_container)
    public SwipeRefreshLayout srlContainer;
    @BindView(R.id.ll_search)
    protected LinearLayout ll_search;

    /**
     * Page number for the next load. It is 1 after a refresh and grows by one per load-more, so
     * three load-mores after a refresh leave it at 4.
     */
    protected int page = 1;
    protected int pageSize = 20;
    /**
     * List handed to the adapter when it is created. Row clicks read the tapped item from it by
     * position.
     */
    protected List<T> datas = new ArrayList<>();

    public BaseQuickAdapter<T, BaseViewHolder> listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(BaseViewHolder helper, T item);

    @Override
    protected void initIntentData() {

    }

    /**
     * 下拉刷新的处理
     */
    protected void doRefresh() {
        // Start over from the first page before anything is reloaded.
        page = 1;
        if (srlContainer != null) {
            // Also shows the spinner when a refresh is started from code rather than by a pull.
            // The null check covers calls made before the views are bound.
            srlContainer.setRefreshing(true);
        }
        if (listAdapter != null) {
            // Old rows are dropped at once, so the reloaded first page replaces them instead of
            // being appended after them.
            listAdapter.getData().clear();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载更多的处理
     */
    protected void doLoadMore() {
        // Only advances the counter, for example from 2 to 3. Fetching that page is left to
        // overrides.
        page++;
    }

    public BaseQuickAdapter<T, BaseViewHolder> getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(BaseQuickAdapter<T, BaseViewHolder> listAdapter) {
        this.listAdapter = listAdapter;
    }

    public RecyclerView getRecyclerView() {
        return rlListContent;
    }

    @Override
    protected void initViews(View rootView) {
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPage(OnlineCourseTypeSearchActivity.class);
            }
        });
         // Fails early when the subclass gives no row layout, since an adapter built with resource
         // id 0 has nothing to inflate for its rows.
         if (getItemLayoutId() == 0) {
             throw new RuntimeException("A recyclerView item layout id must be provided!");
         }

        // The adapter is built once and kept with its rows. The wiring below runs for every new
        // view, so a tab whose view is rebuilt gets its list back.
        if (listAdapter == null) {
            listAdapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayoutId(), datas) {
                @Override
                protected void convert(BaseViewHolder helper, T item) {
                    bindItem(helper, item);
                }
            };
        }

        //设置列表属性
        rlListContent.setLayoutManager(new LinearLayoutManager(mContext));
        rlListContent.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a click that arrives while no rows are loaded, for example just after
                // doRefresh cleared the list.
                if (datas.size() > 0) {
                    T itemBean = datas.get(position);
                    onListItemClicked(itemBean, position);
                }
            }
        });

        //设置列表刷新
        srlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i("api", "刷新");
                doRefresh();
            }
        });

        //设置loadmore
        listAdapter.setEnableLoadMore(true);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.i("api", "加载");
                doLoadMore();
            }
        }, rlListContent);
    }

    /**
     * Hook for row clicks. The default does nothing.
     */
    protected void onListItemClicked(T itemBean, int position) {
    }

    protected void stopRefreshAnim() {
        if (srlContainer != null) {
            srlContainer.setRefreshing(false);
        }
        // Besides stopping the spinner, this marks load-more as ended, with the library's end
        // footer hidden because true is passed.
        listAdapter.loadMoreEnd(true);
    }

}
