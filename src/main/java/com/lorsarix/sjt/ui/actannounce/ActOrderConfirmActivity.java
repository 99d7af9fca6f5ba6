/*
 * Displays an activity order awaiting confirmation and submits the confirmation. Header data comes
 * from an ActOrderBean in the intent, or, when that is absent, from a detail request by orderId
 * whose result arrives in dealWithOrderDetail. initInnerContentView reads actOrderBean, so it
 * relies on initIntentData having run first. Pressing the confirm button shows a loading dialog
 * and calls confirmActOrder. dealWithActOrderConfirm then opens ActOrderDetailActivity on success,
 * or shows the server message. Separate presenter callbacks fill the notice text and the ticket
 * list.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.ActOrderBean;
import com.lorsarix.sjt.model.bean.ActivityNeedKnownBean;
import com.lorsarix.sjt.model.bean.OrderTicketBean;
import com.lorsarix.sjt.model.bean.RoomOrderBean;
import com.lorsarix.sjt.model.bean.UserBean;
import com.lorsarix.sjt.ui.actannounce.presenter.ActOrderConfirmPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.List;

public class ActOrderConfirmActivity extends BaseTitleActivity implements View.OnClickListener, ActContract.ActOrderConfirmView{

    /**
     * Bound to this activity at field initialisation, so requests can be made from initIntentData.
     */
    ActOrderConfirmPresenter actOrderConfirmPresenter = new ActOrderConfirmPresenter(this);
    private ImageView ivActivityImage;
    private TextView tvActivityStatus;
    private TextView tvActTitle;
    private TextView tvActLocation;
    private TextView tvTicketInfo;
    private TextView tvActLastTime;
    private RecyclerView rvTicketInfo;
    private TextView tvLabel;
    private TextView tvContent;

    String actId;
    /**
     * orderId is what both the confirm request and the detail request are keyed on.
     */
    String orderId;
    ActListBean actListBean;
    ActOrderBean actOrderBean;
    private LinearLayout llNeedKnowContainer;
    private TextView tvConfirmOrder;


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("订单详情");
    }


    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            actListBean = (ActListBean) intent.getSerializableExtra("actListBean");
            actOrderBean = (ActOrderBean) intent.getSerializableExtra("actOrderBean");
            if (actListBean != null) {
                // The list bean's id is converted to a string; without that bean, the plain "id"
                // extra is used.
                actId = String.valueOf(actListBean.bean.id);
            } else {
                actId = intent.getStringExtra("id");
            }
            if (actOrderBean != null) {
                orderId = actOrderBean.bean.id;
            } else {
                orderId = intent.getStringExtra("orderId");
                // Without a passed order bean, the header is filled later from the detail response
                // rather than in initInnerContentView.
                actOrderConfirmPresenter.getRoomOrderDetail(orderId);
            }
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.act_order_confirm_content_view;
    }

    @Override
    protected void initInnerContentView() {
        ivActivityImage = (ImageView) findViewById(R.id.iv_activity_image);
        tvActivityStatus = (TextView) findViewById(R.id.tv_activity_status);
        tvActTitle = (TextView) findViewById(R.id.tv_act_title);
        tvActLocation = (TextView) findViewById(R.id.tv_act_location);
        tvTicketInfo = (TextView) findViewById(R.id.tv_ticket_info);
        tvActLastTime = (TextView) findViewById(R.id.tv_act_last_time);
        rvTicketInfo = (RecyclerView) findViewById(R.id.rv_ticket_info);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llNeedKnowContainer = (LinearLayout) findViewById(R.id.ll_need_know_container);
        tvConfirmOrder = (TextView) findViewById(R.id.tv_confirm_order);
        // The header is filled here only from a passed order bean; otherwise dealWithOrderDetail
        // does it.
        if (actOrderBean != null && actOrderBean.bean != null) {
            tvActTitle.setText(actOrderBean.bean.title);
            Glide.with(mContext).load(actOrderBean.bean.activityPicUrl).into(ivActivityImage);
            tvActLocation.setText(actOrderBean.bean.address);
            tvActLastTime.setText(actOrderBean.bean.activityTime.appointDay);

            // The regex matches a literal backslash followed by n, so stored text such as a\nb is
            // shown on two lines. A leading space is prepended.
            tvContent.setText(" " + actOrderBean.bean.remark.replaceAll("\\\\n", "\n"));

            // The user is parsed from the JSON stored under "userBean" in the "sjt_sp" preferences
            // file.
            UserBean userBean = JsonUtil.fromJson(SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userBean", ""), UserBean.class);
            String name;
            // An empty name on the bean falls back to the separately stored UserName preference,
            // while the mobile number always comes from the bean.
            if (!StringUtils.isEmpty(userBean.bean.name)) {
                name = userBean.bean.name;
            } else {
                name = SPUtils.getString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.UserName, "");
            }
            tvTicketInfo.setText(name + " 票1 " + userBean.bean.mobile);
        }

        tvConfirmOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_confirm_order) {
            // 提交订单
            if (actOrderConfirmPresenter != null){
                // The dialog is not cancellable, and dealWithActOrderConfirm hides it when the
                // response arrives.
                showFloatLoadingDialog("提交中", false);
                actOrderConfirmPresenter.confirmActOrder(orderId);
            }
        }
    }

    @Override
    public void dealWithActOrderRule(Result<ActivityNeedKnownBean> activityNeedKnownBeanResult) {
        try {
            if (activityNeedKnownBeanResult.isRightData()) {
                // Any missing part returns before the toast, so nothing is shown. With complete
                // data, or on a failed response, the server message is toasted.
                if (activityNeedKnownBeanResult.data == null || activityNeedKnownBeanResult.data.bean == null || activityNeedKnownBeanResult.data.caption == null) {
                    return;
                }
                tvLabel.setText(activityNeedKnownBeanResult.data.caption.promptType);
                // This overwrites any remark text set earlier in tvContent.
                tvContent.setText(activityNeedKnownBeanResult.data.bean.content);
            }
            ToastUtils.toast(activityNeedKnownBeanResult.msg);
        } catch (Exception e) {
            Logger.eTag("Morgan", e);
        }
    }

    @Override
    public void dealWithTicketInfo(ListResult<OrderTicketBean> orderTicketBeanResult) {
        if (orderTicketBeanResult == null) {
            return;
        }
        // A failed response is ignored, and an empty row list hides the ticket list.
        if (orderTicketBeanResult.isRightData()) {
            if (orderTicketBeanResult.getData() == null || orderTicketBeanResult.getData().getRows() == null) {
                return;
            }
            if (orderTicketBeanResult.getData().getRows().size() > 0) {
                initTicketList(orderTicketBeanResult.getData().getRows());
            } else {
                rvTicketInfo.setVisibility(View.GONE);
            }
        }
    }

    private void initTicketList(List<OrderTicketBean> orderTicketBeans) {
        // A new adapter is built on each call, and each row shows the ticket's caption.contactId;
        // null items stay blank.
        BaseQuickAdapter<OrderTicketBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderTicketBean, BaseViewHolder>(R.layout.act_order_confirm_titket_info_ist_item) {
            @Override
            protected void convert(BaseViewHolder helper, OrderTicketBean item) {
                if (item == null) {
                    return;
                }
                TextView tvTicketInfo = (TextView) helper.getView(R.id.tv_tickets_info);
                tvTicketInfo.setText(item.caption.contactId);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvTicketInfo.setLayoutManager(manager);
        rvTicketInfo.setAdapter(adapter);
        rvTicketInfo.setVisibility(View.VISIBLE);
        adapter.addData(orderTicketBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dealWithActOrderConfirm(Result result) {
        // The dialog is hidden before checking the result, so it closes on both success and
        // failure.
        hideDialog();
        if(result.isRightData()){
            Bundle bundle = new Bundle();
            bundle.putSerializable("actListBean", actListBean);
            bundle.putSerializable("actOrderBean", actOrderBean);
            // Both beans are passed on as received, so either may be null when the screen was
            // opened by id.
            goPage(ActOrderDetailActivity.class, bundle);
        }else{
            ToastUtils.toast(result.msg);
        }
    }

    @Override
    public void dealWithOrderDetail(Result<RoomOrderBean> result) {
        // Each guard leaves the views unchanged when the response is failed or incomplete.
        if(!result.isRightData()){
            return;
        }
        if(result.data == null ){
            return;
        }
        if(result.data.bean == null){
            return;
        }
        tvActTitle.setText(result.data.bean.title);
        Glide.with(mContext).load(result.data.bean.titleThumb).into(ivActivityImage);
        tvActLocation.setText(result.data.bean.address);
        tvActLastTime.setText(result.data.bean.addTime);
        // The cancellation caption gets the same unescaping and leading space as the remark.
        tvContent.setText(" " + result.data.bean.cancelCaptoin.replaceAll("\\\\n", "\n"));
        UserBean userBean = JsonUtil.fromJson(SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userBean", ""), UserBean.class);
        tvTicketInfo.setText(userBean.bean.name + " 票1 " + userBean.bean.mobile);
        // The confirm button is hidden, so an order loaded by id alone cannot be confirmed from
        // this screen.
        tvConfirmOrder.setVisibility(View.GONE);
    }
}
