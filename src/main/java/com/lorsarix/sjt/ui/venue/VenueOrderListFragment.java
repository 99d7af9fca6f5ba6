/*
 * Lists bookable rooms for one booking type, taken from the SelectTypeBean passed through
 * getInstance. Refresh and load-more both ask VenueOrderListPresenter for a page, filtered by the
 * stored venueId, keyword and appointStatus, and dealWithVenueOrderList appends the returned rows.
 * A search event posted on RxBus replaces the three filters and refreshes. Every fragment
 * subscribed at that time receives it, so all the tabs update together.
 */
package com.lorsarix.sjt.ui.venue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.VenueOrderSearchEvent;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.ActRoomListBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.venue.presenter.VenueOrderListPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.tip.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * 场馆预定Fragment
 */
public class VenueOrderListFragment extends BaseListFragment<ActRoomListBean> implements VenueActRoomContract.VenueOrderListView {


    /**
     * Row views, looked up again for each row in bindItem.
     */
    TextView tvVenueTitle;
    TextView tvVenueSquare;
    TextView tvCapacity;
    RatingBar rbVenueRate;
    TextView tvRateScore;
    ImageView ivVenueImage;
    TextView tvOrder;

    /**
     * Filters from the latest search event; null until one arrives.
     */
    String venueId;
    String funcType;
    String content;
    String appointStatus;

     SelectTypeBean selectTypeBean;

    VenueOrderListPresenter venueOrderListPresenter = new VenueOrderListPresenter(this);
    private Disposable mVenueOrderSearchDisposable;


    /**
     * The bean travels as a Serializable argument and is read back in initIntentData under the
     * same key.
     */
    public static VenueOrderListFragment getInstance(SelectTypeBean selectTypeBean) {
        VenueOrderListFragment pmOrDpListFragment = new VenueOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeSelectBean", selectTypeBean);
        pmOrDpListFragment.setArguments(bundle);
        return pmOrDpListFragment;
    }


    @Override
    protected void initIntentData() {
        super.initIntentData();
        if (this.getArguments() != null) {
            selectTypeBean = (SelectTypeBean) this.getArguments().getSerializable("typeSelectBean");
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.venue_order_list_item;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        Logger.dTag("Kestrel", "Fragment被创建");
        // Subscribes before the first refresh, so a search posted after this view is created is
        // not missed.
        subscribeEvents();
        doRefresh();
    }


    private void subscribeEvents() {

        // Builds the subscription only once; each search event overwrites all three filters,
        // including with null, then reloads.
        if (mVenueOrderSearchDisposable == null) {
            mVenueOrderSearchDisposable = RxBus.getDefault().toObservable(VenueOrderSearchEvent.class)
                    .subscribeWith(new RxBusResultDisposable<VenueOrderSearchEvent>() {
                        @Override
                        protected void onEvent(VenueOrderSearchEvent venueOrderSearchEvent) throws Exception {
                            if (venueOrderSearchEvent != null) {
                                venueId = venueOrderSearchEvent.venueId;
                                content = venueOrderSearchEvent.content;
                                appointStatus = venueOrderSearchEvent.appointStatus;
                                doRefresh();
                            }
                        }
                    });
        }
        // Registers the subscription with RxBus so that onDestroy can remove it again.
        RxBus.getDefault().add(mVenueOrderSearchDisposable);
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        if (venueOrderListPresenter == null) {
            venueOrderListPresenter = new VenueOrderListPresenter(this);
        }

        // The tab's code value is the type filter; a missing bean or empty code sends null
        // instead.
        if (selectTypeBean != null && !StringUtils.isEmpty(selectTypeBean.codeValue)) {
            venueOrderListPresenter.getVenueOrderList(venueId, selectTypeBean.codeValue, content, appointStatus, page, pageSize);
        } else {
            venueOrderListPresenter.getVenueOrderList(venueId, null, content, appointStatus, page, pageSize);
        }
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        if (venueOrderListPresenter == null) {
            venueOrderListPresenter = new VenueOrderListPresenter(this);
        }
        // Uses the same filters as doRefresh, so later pages match the first one.
        if (selectTypeBean != null && !StringUtils.isEmpty(selectTypeBean.codeValue)) {
            venueOrderListPresenter.getVenueOrderList(venueId, selectTypeBean.codeValue, content, appointStatus, page, pageSize);
        } else {
            venueOrderListPresenter.getVenueOrderList(venueId, null, content, appointStatus, page, pageSize);
        }
    }


    @Override
    protected void bindItem(BaseViewHolder helper, ActRoomListBean item) {
        ivVenueImage = helper.getView(R.id.iv_act_room_image);
        tvVenueTitle = helper.getView(R.id.tv_act_room_title);
        tvVenueSquare = helper.getView(R.id.tv_act_room_square);
        tvCapacity = helper.getView(R.id.tv_capacity);
        rbVenueRate = helper.getView(R.id.rb_venue_rate);
        tvRateScore = helper.getView(R.id.tv_rate_score);
        tvOrder = helper.getView(R.id.tv_order);

        // Rows without bean or caption are left as they were bound before.
        if (item == null || item.bean == null || item.caption == null) {
            return;
        }

        ActRoomListBean.BeanBean beanBean = item.bean;
        ActRoomListBean.CaptionBean captionBean = item.caption;

        try {
            if (beanBean.headAttachList != null && beanBean.headAttachList.size() > 0) {
                Glide.with(mContext).load(beanBean.headAttachList.get(0).attachUrl).into(ivVenueImage);
            }
            tvVenueTitle.setText(beanBean.title);
            // The %d format needs an integer value; a mismatch throws, and the catch below logs
            // it, leaving the rest of the row unset.
            tvVenueSquare.setText(String.format(Locale.CHINA, "面积：%dm²", beanBean.areal));
            tvCapacity.setText(String.format(Locale.CHINA, "可容纳：%d人", beanBean.people));
            // 评分折半后作为星级显示
            rbVenueRate.setRating((float) (beanBean.score / 2.0));
            tvRateScore.setText(String.format(Locale.CHINA, "%s分", beanBean.score));
            // 场馆预定 显示免费预约
            tvOrder.setText("免费预约");
        } catch (Exception ex) {
            Logger.e(ex);
        }
    }

    @Override
    protected void onListItemClicked(ActRoomListBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("actRoomListBean", itemBean);
        goPage(ActRoomDetailActivity.class, bundle);
    }

    @Override
    public void dealWithVenueOrderList(ListResult<ActRoomListBean> actRoomListBeanListResult) {
        // Stops the refresh animation first, whatever the result.
        stopRefreshAnim();
        if (actRoomListBeanListResult == null) {
            ToastUtils.toast("出错了");
        } else {
            if (actRoomListBeanListResult.isRightData()) {
                // Non-empty rows are appended and loading continues. An empty page 1 shows the
                // empty layout, and an empty later page marks the end of the list.
                if (actRoomListBeanListResult.getData().getRows().size() > 0) {
                    datas.addAll(actRoomListBeanListResult.getData().getRows());
                    getListAdapter().notifyDataSetChanged();
                    getListAdapter().loadMoreComplete();
                } else {
                    if (page == 1) {
                        if (getRecyclerView() != null) {
                            getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                        }
                    } else {
                        getListAdapter().loadMoreEnd();
                    }
                }
            } else {
                // A failed result shows the server message as a toast.
                ToastUtils.toast(actRoomListBeanListResult.msg);
            }
        }
    }

    @Override
    public void onError() {
        stopRefreshAnim();
    }


    /**
     * Removes the search subscription so that destroyed fragments no longer react to events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (venueOrderListPresenter != null) {
            venueOrderListPresenter.onDestroy();
            Logger.dTag("Kestrel", "venueOrderListPresenter 已经被销毁");
        }
        RxBus.getDefault().remove(mVenueOrderSearchDisposable);
    }
}
