/*
 * Shows a paged list of venue records for one selected type, fetched through a RecordPresenter and
 * drawn by the BaseListFragment machinery. The type comes from the fragment arguments in
 * initIntentData, and its codeValue is sent with the inherited page and pageSize on every refresh
 * and load-more request. Results arrive asynchronously in dealWithApplyRecordList. That method
 * either appends rows to the shared datas list or, depending on whether page is 1, shows the empty
 * view or the end-of-list state. Tapping a row opens a detail screen chosen by the record's
 * objectType, and the presenter is released in onDestroy.
 */
package com.lorsarix.sjt.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.RecordContract;
import com.lorsarix.sjt.model.bean.RecordBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.actannounce.ActOrderDetailActivity;
import com.lorsarix.sjt.ui.assemble.AssembleDetailActivity;
import com.lorsarix.sjt.ui.course.OnlineCourseDetailActivity;
import com.lorsarix.sjt.ui.culture.CultureMapDetailActivity;
import com.lorsarix.sjt.ui.dynamics.DynamicsDetailActivity;
import com.lorsarix.sjt.ui.elegant.ElegantDetailActivity;
import com.lorsarix.sjt.ui.mine.presenter.RecordPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.tip.ToastUtils;

public class VenueRecordListFragment extends BaseListFragment<RecordBean> implements RecordContract.RecordView {
    /**
     * Set once in initIntentData from the argument key "typeSelectBean"; its codeValue is the type
     * filter sent with every list request.
     */
    private SelectTypeBean selectTypeBean;

    /**
     * Created at construction with this fragment as its view, so it exists before initViews starts
     * the first request; responses come back through the RecordContract.RecordView callbacks
     * below.
     */
    RecordPresenter recordPresenter = new RecordPresenter(this);

    @Override
    protected void initIntentData() {
        super.initIntentData();
        // getArguments() returns null when the fragment was created without a Bundle, and in that
        // case no type is read.
        if (getArguments() != null) {
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.record_list_item_view;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Loads the first page as soon as the views exist, without waiting for a pull-to-refresh
        // gesture.
        doRefresh();
    }

    @Override
    protected void doRefresh() {
        // The base call runs before the request is built, so the request uses page as it stands
        // after the base class has handled the refresh.
        super.doRefresh();
        if (recordPresenter != null) {
            recordPresenter.getVenueRecordList(selectTypeBean.codeValue, page, pageSize);
        }
    }

    @Override
    protected void doLoadMore() {
        // As in doRefresh, the base call runs first; both methods send the same request and differ
        // only in the page value the base class leaves in place.
        super.doLoadMore();
        if (recordPresenter != null) {
            recordPresenter.getVenueRecordList(selectTypeBean.codeValue, page, pageSize);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder helper, RecordBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvLocation = helper.getView(R.id.tv_location);
        TextView tvStatus = helper.getView(R.id.tv_status);

        if (item != null) {
            RecordBean.BeanBean beanBean = item.bean;
            RecordBean.CaptionBean captionBean = item.caption;
            // Both bean and caption must be present before any view is filled; caption is only
            // checked here, never read.
            if (beanBean != null && captionBean != null) {
                tvTitle.setText(beanBean.title);
                tvTime.setText(beanBean.createdDate);
                // The location view is written only for a non-empty address.
                if (!StringUtils.isEmpty(beanBean.address)) {
                    tvLocation.setText(beanBean.address);
                }
                tvStatus.setText("查看详情");
                // For objectType 1 the enabled background depends on payStatus being 1; for every
                // other type it depends on auditStatus being 1. For example, objectType 4 with
                // payStatus 1 and auditStatus 0 gets the disabled background.
                if (item.bean.objectType == 1) {
                    if (item.bean.payStatus == 1) {
                        tvStatus.setBackground(getResources().getDrawable(R.drawable.record_list_btn_enable_bg));
                    } else {
                        tvStatus.setBackground(getResources().getDrawable(R.drawable.record_list_btn_disable_bg));
                    }
                } else {
                    if (item.bean.auditStatus == 1) {
                        tvStatus.setBackground(getResources().getDrawable(R.drawable.record_list_btn_enable_bg));
                    } else {
                        tvStatus.setBackground(getResources().getDrawable(R.drawable.record_list_btn_disable_bg));
                    }
                }
            }
        }
    }

    @Override
    protected void onListItemClicked(RecordBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        // Same guard as bindItem, so tapping a row without bean or caption does nothing beyond the
        // base handling.
        if (itemBean != null && itemBean.bean != null && itemBean.caption != null) {
            int objectType = itemBean.bean.objectType;
            Bundle bundle = new Bundle();
            // Every target screen receives objectId as the string extra "id"; type 1 also gets the
            // same value under "orderId".
            bundle.putString("id", String.valueOf(itemBean.bean.objectId));
            // objectType values not listed fall to default and open nothing.
            switch (objectType) {
                case 1:
                    //主题活动
                    bundle.putString("orderId", String.valueOf(itemBean.bean.objectId));
                    goPage(ActOrderDetailActivity.class, bundle);
                    break;
                case 2:
                    //公告
                    goPage(ActAnnounceDetailActivity.class, bundle);
                    break;
                case 8:
                    //动态及活动播报
                    goPage(DynamicsDetailActivity.class, bundle);
                    break;
                case 4:
                    //集结号
                    goPage(AssembleDetailActivity.class, bundle);
                    break;
                case 31:
                    //文化地图
                    goPage(CultureMapDetailActivity.class, bundle);
                    break;
                case 7:
                    //网上课堂
                    goPage(OnlineCourseDetailActivity.class, bundle);
                    break;
                case 5:
                    //英雅之堂
                    goPage(ElegantDetailActivity.class, bundle);
                    break;
                // Type 9 opens MsgDetailActivity, which is in this same package and so needs no
                // import.
                case 9:
                    goPage(MsgDetailActivity.class, bundle);
                    break;
                case 32:
                    //VR场馆
                    ToastUtils.toast("VR场馆详情");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dealWithApplyRecordList(ListResult<RecordBean> recordBeanListResult) {
        // The refresh animation is stopped first, so it ends whether or not the response is
        // usable.
        stopRefreshAnim();
        if (recordBeanListResult != null && recordBeanListResult.isRightData()) {
            // Non-empty rows are appended to the shared datas list rather than replacing it; the
            // adapter is then redrawn and the load-more spinner released.
            if (!recordBeanListResult.getData().getRows().isEmpty()) {
                //分页数据
                datas.addAll(recordBeanListResult.getData().getRows());
                getListAdapter().notifyDataSetChanged();
                getListAdapter().loadMoreComplete();
            } else {
                // An empty page is handled according to page. Page 1 with no rows shows
                // layout_empty; a later page with no rows marks the list as fully loaded.
                if (page == 1) {
                    //没有数据
                    if (getRecyclerView() != null) {
                        // setEmptyView takes the RecyclerView as the parent for the empty layout,
                        // which is why that view is checked first.
                        getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                    }
                } else {
                    //加载更多数据为null，显示没有更多数据了
                    getListAdapter().loadMoreEnd();
                }
            }
        } else {
            // A null response, or one that fails isRightData, follows the same page-1-or-later
            // rule as an empty page.
            if (page == 1) {
                //没有数据
                if (getRecyclerView() != null) {
                    getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                }
            } else {
                //加载更多数据为null，显示没有更多数据了
                getListAdapter().loadMoreEnd();
            }
        }
    }

    @Override
    public void onError() {
        // A failure only stops the refresh animation; the list contents and the load-more state
        // are left as they were.
        stopRefreshAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the fragment's own teardown.
        if (recordPresenter != null) {
            recordPresenter.onDestroy();
        }
    }
}
