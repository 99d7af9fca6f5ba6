/*
 * Shows a paged list of activity announcements for one activity type, requested through
 * ActAnnounceListPresenter, which answers in dealWithActOrderList or onError. The filter fields
 * are shared by three request paths: doRefresh resets them to defaults, doLoadMore reuses them,
 * and the RxBus search handler overwrites them and restarts from page 1. initViews subscribes to
 * search events before the first refresh, and onDestroy releases both the presenter and the bus
 * subscription. Responses either append rows, end load-more, or show an empty view, depending on
 * the current page and the reported total.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.os.Bundle;
import android.view.View;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ActAnnounceSearchEvent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.actannounce.presenter.ActAnnounceListPresenter;
import com.lorsarix.sjt.widget.HomeHotActivityItemView;
import com.lorsarix.xutil.common.logger.Logger;

import io.reactivex.disposables.Disposable;

public class ActAnnounceListFragment extends BaseListFragment<ActListBean> implements ActContract.ActOrderListView {


    /**
     * Created at field initialisation with this fragment as its view, so it exists before any
     * lifecycle callback and is released in onDestroy.
     */
    ActAnnounceListPresenter actAnnounceListPresenter = new ActAnnounceListPresenter(this);
    SelectTypeBean selectTypeBean;
    /**
     * "0" and "" are the unfiltered defaults that doRefresh restores, and a search event replaces
     * them. Load-more passes the same values, so later pages keep the current query.
     */
    private String appointTypeList = "0";
    private String objectTypeList = "0";
    private String activityType = "0";
    private String dateBeginStr = "";
    private String dateEndStr = "";
    private String processStatus = "0";
    private String content = "";
    private Disposable mActAnnounceSearchDisposable;

    /**
     * The bean is stored under "typeSelectBean", the key initIntentData reads back, so the two
     * must stay in step.
     */
    public static ActAnnounceListFragment getInstance(SelectTypeBean selectTypeBean) {
        ActAnnounceListFragment fragment = new ActAnnounceListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeSelectBean", selectTypeBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initIntentData() {
        super.initIntentData();
        if (getArguments() != null) {
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");
            // This codeValue is the type that incoming search events are matched against.
            activityType = selectTypeBean.codeValue;
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        subscribeEvents();
        doRefresh();
    }

    private void subscribeEvents() {
        // The subscription is built only once, so a repeated initViews does not create a second
        // handler.
        if (mActAnnounceSearchDisposable == null) {
            mActAnnounceSearchDisposable = RxBus.getDefault().toObservable(ActAnnounceSearchEvent.class)
                    .subscribeWith(new RxBusResultDisposable<ActAnnounceSearchEvent>() {

                        @Override
                        protected void onEvent(ActAnnounceSearchEvent actSearE) throws Exception {
                            if (actSearE != null) {
                                // Several list fragments can share the bus, and each reacts only
                                // to events whose activityType equals its own. For example, a
                                // fragment holding "2" ignores an event carrying "3".
                                if (ActAnnounceListFragment.this.activityType.equals(actSearE.activityType)) {
                                    // Resetting to page 1 makes dealWithActOrderList show the
                                    // empty view, rather than ending load-more, when the search
                                    // returns no rows.
                                    page = 1;
                                    if (srlContainer != null) {
                                        srlContainer.setRefreshing(true);
                                    }
                                    if (listAdapter != null) {
                                        // Shown rows are dropped first because
                                        // dealWithActOrderList appends, and results would
                                        // otherwise follow the old list.
                                        listAdapter.getData().clear();
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    appointTypeList = actSearE.appointTypeList;
                                    objectTypeList = actSearE.objectTypeList;
                                    processStatus = actSearE.processStatus;
                                    dateBeginStr = actSearE.dateBeginStr;
                                    dateEndStr = actSearE.dateEndStr;
                                    content = actSearE.content;
                                    actAnnounceListPresenter.getActOrderList(appointTypeList, objectTypeList, activityType, dateBeginStr, dateEndStr, processStatus, content, page, pageSize);
                                }
                            }
                        }
                    });
        }
        // Registering the disposable with the bus is what lets onDestroy remove it later.
        RxBus.getDefault().add(mActAnnounceSearchDisposable);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.home_act_list_item_view;
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        // A refresh discards any search filter and goes back to the defaults for this type.
        // Without a type bean, every filter argument is sent as null.
        if (selectTypeBean != null) {
            appointTypeList = "0";
            objectTypeList = "0";
            dateBeginStr = "";
            dateEndStr = "";
            processStatus = "0";
            content = "";
            activityType = selectTypeBean.codeValue;
            actAnnounceListPresenter.getActOrderList(appointTypeList, objectTypeList, activityType, dateBeginStr, dateEndStr, processStatus, content, page, pageSize);
        } else {
            actAnnounceListPresenter.getActOrderList(null, null, null, null, null, null, null, page, pageSize);
        }
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        // activityType is re-read from the bean, while the other filters keep the values from the
        // last search or refresh.
        if (selectTypeBean != null) {
            activityType = selectTypeBean.codeValue;
            actAnnounceListPresenter.getActOrderList(appointTypeList, objectTypeList, activityType, dateBeginStr, dateEndStr, processStatus, content, page, pageSize);
        } else {
            actAnnounceListPresenter.getActOrderList(null, null, null, null, null, null, null, page, pageSize);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder helper, ActListBean item) {
        // The item layout must contain a view with id item of this custom type, or the cast fails.
        HomeHotActivityItemView itemView = (HomeHotActivityItemView) helper.getView(R.id.item);
        itemView.update(item);
    }

    @Override
    protected void onListItemClicked(ActListBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        if (itemBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("actListBean", itemBean);
            goPage(ActAnnounceDetailActivity.class, bundle);
        }
    }

    @Override
    public void dealWithActOrderList(ListResult<ActListBean> actListBeanListResult) {
        // The refresh animation stops first, whatever the outcome below.
        stopRefreshAnim();
        if (actListBeanListResult != null) {
            if (actListBeanListResult.isRightData()) {
                // This check runs before appending. Once the list already holds the total number
                // of rows, the response rows are ignored and load-more ends; for example, a total
                // of 25 with 25 rows shown stops paging. An empty list goes on to the checks below.
                if (datas.size() > 0 && datas.size() >= actListBeanListResult.getData().getTotal()) {
                    getListAdapter().loadMoreEnd();
                } else if (actListBeanListResult.getData().getRows().size() > 0) {
                    datas.addAll(actListBeanListResult.getData().getRows());
                    getListAdapter().notifyDataSetChanged();
                    getListAdapter().loadMoreComplete();
                } else {
                    // An empty first page shows the empty layout, while an empty later page, for
                    // example page 3 with no rows, ends paging.
                    if (page == 1) {
                        if (getRecyclerView() != null) {
                            getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                        }
                    } else {
                        getListAdapter().loadMoreEnd();
                    }
                }
            } else {
                // A failed response logs its message and then falls back exactly as an empty
                // result does.
                Logger.eTag("Morgan", actListBeanListResult.msg);
                if (page == 1) {
                    if (getRecyclerView() != null) {
                        getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                    }
                } else {
                    getListAdapter().loadMoreEnd();
                }
            }
        } else {
            // A null result is handled like an empty one.
            if (page == 1) {
                if (getRecyclerView() != null) {
                    getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                }
            } else {
                getListAdapter().loadMoreEnd();
            }
        }
    }

    @Override
    public void onError() {
        // Only the animation stops here, so the adapter's load-more state is left as it was.
        stopRefreshAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actAnnounceListPresenter != null) {
            actAnnounceListPresenter.onDestroy();
        }
        // Removing the disposable from the bus stops search events reaching a destroyed fragment.
        RxBus.getDefault().remove(mActAnnounceSearchDisposable);
    }
}
