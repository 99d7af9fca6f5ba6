/*
 * Shows one tab's entries in a two-column staggered grid, loaded page by page from
 * ElegantDisplayListPresenter for the codeValue of the SelectTypeBean passed in the arguments. It
 * uses page, pageSize, datas and the adapter inherited from BaseListFragment. doRefresh and
 * doLoadMore request the current page. dealWithElegantListResult then merges the answer into datas
 * and sets the adapter's load-more or empty state. Tapping an item opens ElegantDetailActivity,
 * with the item under "elegantListBean".
 */
package com.lorsarix.sjt.ui.elegant;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.model.bean.ElegantListBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.elegant.presenter.ElegantDisplayListPresenter;
import com.lorsarix.sjt.widget.HomeElegantItemView;
import com.lorsarix.xutil.app.AppUtils;
import com.xuexiang.xui.utils.DensityUtils;

public class ElegantDisplayListFragment extends BaseListFragment<ElegantListBean> implements ElegantContract.ElegantDisplayListView {

    /**
     * Set only in initIntentData, and in the same branch as selectTypeBean; a non-null
     * selectTypeBean therefore implies a non-null presenter.
     */
    ElegantDisplayListPresenter presenter = null;
    SelectTypeBean selectTypeBean = null;

    /**
     * The type travels in the arguments Bundle, so a fragment recreated by the system still gets
     * it back.
     */
    public static ElegantDisplayListFragment getInstance(SelectTypeBean selectTypeBean) {
        ElegantDisplayListFragment fragment = new ElegantDisplayListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeSelectBean", selectTypeBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from detail, unless a load-more is
        // already running, so the two requests do not overlap.
        if (!getListAdapter().isLoading()) {
            doRefresh();
        }
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.selectTypeBean = (SelectTypeBean) bundle.getSerializable("typeSelectBean");
            presenter = new ElegantDisplayListPresenter(this);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.elegant_list_item_view;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 8dp of horizontal padding on each side frames both columns.
        getRecyclerView().setPadding(DensityUtils.dp2px(8), 0, DensityUtils.dp2px(8), 0);
        getRecyclerView().setBackgroundColor(AppUtils.getColor(R.color.white));


        // no gap handling between the two columns
        staggeredGridLayoutManager.setGapStrategy(0);
        getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, ElegantListBean item) {
        HomeElegantItemView homeElegantItemView = helper.getView(R.id.item);
        homeElegantItemView.isCollectStyle(true);
        homeElegantItemView.update(item);
    }

    @Override
    protected void onListItemClicked(ElegantListBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("elegantListBean", itemBean);
        goPage(ElegantDetailActivity.class, bundle);
    }


    @Override
    protected void doRefresh() {
        super.doRefresh();
        // The selectTypeBean check also covers presenter, since the two are set together; without
        // arguments no request is made.
        if (null != selectTypeBean)
            presenter.getElegantDisplayList(selectTypeBean.codeValue, page, pageSize);
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        // Same request as a refresh; which page is fetched depends only on the inherited page
        // value at this point.
        if (null != selectTypeBean)
            presenter.getElegantDisplayList(selectTypeBean.codeValue, page, pageSize);
    }

    @Override
    public void dealWithElegantListResult(ListResult<ElegantListBean> elegantListBeanListResult) {
        stopRefreshAnim();
        // A result that fails isRightData only stops the spinner and leaves the list as it was.
        if (elegantListBeanListResult.isRightData()) {
            // When datas already holds total rows, nothing is appended. With pageSize 10, total 4,
            // 4 rows held and 4 rows returned, the adapter data is replaced by the returned rows;
            // with 0 held, the empty layout shows instead. Either way, load-more ends.
            if (datas.size() == elegantListBeanListResult.getData().getTotal()) {
                if (datas.size() < pageSize && elegantListBeanListResult.getData().getRows().size() > 0) {
                    getListAdapter().setNewData(elegantListBeanListResult.getData().getRows());
                } else if (datas.size() == 0 && null != getRecyclerView()) {
                    getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                }
                getListAdapter().loadMoreEnd();
            } else {
                // A non-empty page is appended and load-more completes, so the next page can be
                // requested.
                if (elegantListBeanListResult.getData().getRows().size() > 0) {
                    datas.addAll(elegantListBeanListResult.getData().getRows());
                    getListAdapter().loadMoreComplete();
                } else {
                    // Page 1 is treated as the first page here; an empty first page shows the
                    // empty layout, while an empty later page ends load-more.
                    if (page == 1) {
                        if (null != getRecyclerView()) {
                            getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                        }
                    } else {
                        getListAdapter().loadMoreEnd();
                    }
                }
            }
        }
    }

    @Override
    public void onError() {
        // Rows already shown stay; only the spinner stops.
        stopRefreshAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release itself when the fragment goes away.
        if (null != presenter) presenter.onDestroy();
    }
}
