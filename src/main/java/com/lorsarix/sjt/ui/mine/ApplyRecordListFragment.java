/*
 * Lists one page at a time of the user's application records for the single type passed in by
 * ApplyRecordActivity, using RecordPresenter. Arguments are read in initIntentData and the first
 * load starts in initViews. Refresh and load-more both call the presenter with the type's
 * codeValue and the base list's page and pageSize. Results arrive in dealWithApplyRecordList,
 * which fills the shared datas list and drives the adapter's empty and load-more states. Tapping a
 * row opens a detail screen chosen by the record's objectType.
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
import com.lorsarix.sjt.model.bean.ActOrderBean;
import com.lorsarix.sjt.model.bean.RecordBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.actannounce.ActOrderDetailActivity;
import com.lorsarix.sjt.ui.assemble.AssembleDetailActivity;
import com.lorsarix.sjt.ui.book.BookSubmitDetailActivity;
import com.lorsarix.sjt.ui.course.OnlineCourseDetailActivity;
import com.lorsarix.sjt.ui.culture.CultureMapDetailActivity;
import com.lorsarix.sjt.ui.dynamics.DynamicsDetailActivity;
import com.lorsarix.sjt.ui.elegant.ElegantDetailActivity;
import com.lorsarix.sjt.ui.mine.presenter.RecordPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.tip.ToastUtils;

public class ApplyRecordListFragment extends BaseListFragment<RecordBean> implements RecordContract.RecordView {

    private SelectTypeBean selectTypeBean;
    /**
     * Built when the fragment instance is created, so it exists before any refresh and is released
     * in onDestroy.
     */
    RecordPresenter recordPresenter = new RecordPresenter(this);

    @Override
    protected int getItemLayoutId() {
        return R.layout.record_list_item_view;
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        if (getArguments() != null) {
            // selectTypeBean stays null without arguments, and the refresh calls below read its
            // codeValue unchecked, so this fragment relies on the bundle from ApplyRecordActivity.
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Starts the first load as soon as the views exist.
        doRefresh();
    }

    @Override
    protected void doRefresh() {
        // The base refresh runs first, so the request uses the page value it leaves behind.
        super.doRefresh();
        if (recordPresenter != null) {
            recordPresenter.getApplyRecordList(selectTypeBean.codeValue, page, pageSize);
        }
    }

    @Override
    protected void doLoadMore() {
        // The base load-more runs before the request, which then passes the resulting page.
        super.doLoadMore();
        if (recordPresenter != null) {
            recordPresenter.getApplyRecordList(selectTypeBean.codeValue, page, pageSize);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder helper, RecordBean item) {
        //标题
        TextView tvTitle = helper.getView(R.id.tv_title);
        //时间
        TextView tvTime = helper.getView(R.id.tv_time);
        //地址
        TextView tvLocation = helper.getView(R.id.tv_location);
        //状态
        TextView tvStatus = helper.getView(R.id.tv_status);

        if (null != item) {
            RecordBean.BeanBean bean = item.bean;
            RecordBean.CaptionBean caption = item.caption;
            // A record missing either bean or caption leaves this row's views unchanged.
            if (bean == null || caption == null) {
                return;
            }
            tvTitle.setText(bean.title);
            tvTime.setText(bean.createdDate);
            // An empty address clears the location text.
            if (!StringUtils.isEmpty(bean.address)) { //地址
                tvLocation.setText(bean.address);
            } else {
                tvLocation.setText("");
            }

            tvStatus.setText("查看详情");

            // Paid-type records (objectType 2) colour the status by payStatus, all others by
            // auditStatus; 1 gives the enabled background. E.g. objectType 2 with payStatus 0 is
            // disabled even if auditStatus is 1.
            if (item.bean.objectType == 2) {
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

    @Override
    protected void onListItemClicked(RecordBean entityResultBean, int pos) {
        super.onListItemClicked(entityResultBean, pos);
        if (entityResultBean == null || entityResultBean.bean == null || entityResultBean.caption == null) {
            return;
        }

        int objectType = entityResultBean.bean.objectType;
        Bundle bundle = new Bundle();
        // Every detail screen receives the record's objectId as a string under "id".
        bundle.putString("id", String.valueOf(entityResultBean.bean.objectId));
        // Defaults to true; types 3, 4 and 6 overwrite it from the audit status below.
        bundle.putBoolean("from_apply", true);

        switch (objectType) {
            case 1:
                // Type 1 also sends the same id as "orderId".
                bundle.putString("orderId", String.valueOf(entityResultBean.bean.objectId));
                goPage(ActOrderDetailActivity.class,bundle);
                break;
            case 2:
                // 订单详情页通过ActOrderBean获取订单id
                ActOrderBean mActOrderBean = new ActOrderBean();
                ActOrderBean.BeanBean bean = new ActOrderBean.BeanBean();
                // Type 2 wraps the id in an ActOrderBean because the order detail screen reads the
                // id from that object.
                bean.id = String.valueOf(entityResultBean.bean.objectId);
                mActOrderBean.bean = bean;
                bundle.putSerializable("actOrderBean", mActOrderBean);
                goPage(ActOrderDetailActivity.class, bundle);
                break;
            case 3:
                // E.g. auditStatus 1 sends from_apply false, and any other status sends true.
                bundle.putBoolean("from_apply", entityResultBean.bean.auditStatus != 1);
                goPage(CultureMapDetailActivity.class, bundle);
                break;
            case 4:
                bundle.putBoolean("from_apply", entityResultBean.bean.auditStatus != 1);
                goPage(AssembleDetailActivity.class, bundle);
                break;
            case 5:
                goPage(ElegantDetailActivity.class, bundle);
                break;
            case 6:
                bundle.putBoolean("from_apply", entityResultBean.bean.auditStatus != 1);
                goPage(BookSubmitDetailActivity.class, bundle);
                break;
            case 7:
                goPage(OnlineCourseDetailActivity.class, bundle);
                break;
            case 8:
                goPage(DynamicsDetailActivity.class, bundle);
                break;
            case 9://消息
                goPage(MsgDetailActivity.class, bundle);
                break;
            case 31: //文化地图
                goPage(CultureMapDetailActivity.class, bundle);
                break;
            case 32: //VR场馆
                // Type 32 opens no screen, only a toast, and unknown types do nothing.
                ToastUtils.toast("VR场馆详情");
                break;
            default:
                break;
        }
    }

    @Override
    public void dealWithApplyRecordList(ListResult<RecordBean> listResult) {
        // Every response, good or bad, ends the refresh animation first.
        stopRefreshAnim();
        if (null != listResult && listResult.isRightData()) {
            // Rows are appended to the existing datas, then the adapter is told the load finished.
            if (!listResult.getData().getRows().isEmpty()) {
                datas.addAll(listResult.getData().getRows());
                getListAdapter().notifyDataSetChanged();
                getListAdapter().loadMoreComplete();
            } else {
                // An empty first page shows the empty layout; an empty later page marks the end of
                // loading.
                if (page == 1) {
                    if (null != getRecyclerView()) {
                        getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                    }
                } else {
                    getListAdapter().loadMoreEnd();
                }
            }
        } else {
            // A null or invalid result follows the same rule: empty view on page 1, load-more end
            // otherwise.
            if (page == 1) {
                if (null != getRecyclerView()) {
                    getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                }
            } else {
                getListAdapter().loadMoreEnd();
            }
        }
    }

    @Override
    public void onError() {
        // A failed request only stops the refresh animation; the list keeps its current contents.
        stopRefreshAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the fragment is destroyed.
        if (null != recordPresenter) {
            recordPresenter.onDestroy();
        }
    }
}
