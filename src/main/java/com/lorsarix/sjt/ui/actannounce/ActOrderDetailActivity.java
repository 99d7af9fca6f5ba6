/*
 * Shows the detail screen for an activity ticket order or a room order. Beans and ids come from
 * the launching Intent, and the activity list bean fills the header at once. The presenter is then
 * asked for the activity order detail, the room order detail, or both. Its callbacks (dealWith*)
 * overwrite the title, place, time, QR code, ticket code, remark and phone fields. Tapping the
 * contact number asks for phone permission and opens the dialer with that text.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.ActOrderBean;
import com.lorsarix.sjt.model.bean.ActOrderDetailBean;
import com.lorsarix.sjt.model.bean.RoomOrderBean;
import com.lorsarix.sjt.model.bean.ValidateRuleBean;
import com.lorsarix.sjt.ui.actannounce.presenter.ActOrderDetailPresenter;
import com.lorsarix.xutil.app.IntentUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.system.PermissionUtils;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.List;

public class ActOrderDetailActivity extends BaseTitleActivity implements View.OnClickListener, ActContract.ActOrderDetailView {
    //活动图片显示
    private ImageView ivActivityImage;
    //活动名称
    private TextView tvActTitle;
    //活动地点
    private TextView tvActLocation;
    //活动时间
    private TextView tvActLastTime;
    //取消订单提示
    private TextView tvCancelTips;
    //二维码展示
    private ImageView ivQrCode;
    //验票码
    private TextView tvTicketNum;
    //手机号
    private TextView tvMobile;
    //验票的所有信息
    private LinearLayout llTicketInfoContainer;
    //标题
    private TextView tvLabel;
    //内容
    private TextView tvContent;
    //验票规则
    private LinearLayout llValidateTicketRuleContainer;
    //咨询电话
    private TextView tvContact;

    /**
     * Serialized beans passed in by the caller; either may be null, and then the fields they would
     * fill stay empty until a callback arrives.
     */
    ActListBean actListBean;
    ActOrderBean actOrderBean;

    /**
     * Taken only from actOrderBean.bean.id; when it stays empty no activity order request is sent.
     */
    String orderId;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("订单详情");
    }

    @Override
    protected void initIntentData(Intent data) {
        super.initIntentData(data);
        if (data != null) {
            actListBean = (ActListBean) data.getSerializableExtra("actListBean");
            actOrderBean = (ActOrderBean) data.getSerializableExtra("actOrderBean");
            if (actOrderBean!=null){
                orderId = actOrderBean.bean.id;
            }
            //房间详情ID
            mRoomDetailId = data.getStringExtra("orderId");
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.act_order_detail_content_view;
    }

    /**
     * Created during field initialization with this activity as its view, so results come back
     * through the ActOrderDetailView callbacks below.
     */
    ActOrderDetailPresenter actOrderDetailPresenter = new ActOrderDetailPresenter(this);
    //房间详情ID
    private String mRoomDetailId;

    @Override
    protected void initInnerContentView() {
        ivActivityImage = (ImageView) findViewById(R.id.iv_activity_image);
        tvActTitle = (TextView) findViewById(R.id.tv_act_title);
        tvActLocation = (TextView) findViewById(R.id.tv_act_location);
        tvActLastTime = (TextView) findViewById(R.id.tv_act_last_time);
        tvCancelTips = (TextView) findViewById(R.id.tv_cancel_tips);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        tvTicketNum = (TextView) findViewById(R.id.tv_ticket_num);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        llTicketInfoContainer = (LinearLayout) findViewById(R.id.ll_ticket_info_container);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llValidateTicketRuleContainer = (LinearLayout) findViewById(R.id.ll_validate_ticket_rule_container);
        tvContact = (TextView) findViewById(R.id.tv_contact);

        // Fills the header from the list bean straight away so it is not blank while the request
        // is pending; a later detail callback overwrites title, location and time.
        if (actListBean != null&&actListBean.bean!=null) {
            tvActTitle.setText(actListBean.bean.title);
            Glide.with(mContext).load(actListBean.bean.titleUrl).into(ivActivityImage);
            tvActLocation.setText(actListBean.bean.address);
            tvActLastTime.setText(actListBean.bean.activityTime);
        }
        if (actOrderDetailPresenter != null) {
            // Each request runs only when its id is non-empty; if both run, whichever callback
            // arrives last decides the shared fields.
            if (!StringUtils.isEmpty(orderId)) {
                actOrderDetailPresenter.getActOrderDetail(orderId);
            }
            if (!StringUtils.isEmpty(mRoomDetailId)) {
                actOrderDetailPresenter.getRoomOrderDetail(mRoomDetailId);
            }
        }
        tvContact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact:
                // Dials only once a callback has put a number into the contact view; the shown
                // text itself is used as the phone number.
                if (!StringUtils.isEmpty(tvContact.getText().toString())) {
                    // Asks for the phone permission group; on grant the dial intent opens with the
                    // current contact text, on denial a toast is shown.
                    PermissionUtils.permission("android.permission-group.PHONE")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    startActivity(IntentUtils.getDialIntent(tvContact.getText().toString()));
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    ToastUtils.toast("你拒绝了打电话权限");
                                }
                            }).rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                            // Whenever a rationale is called for, the request is simply asked
                            // again.
                            shouldRequest.again(true);
                        }
                    }).request();
                }

                break;
        }
    }

    @Override
    public void dealWithActOrderDetail(Result<ActOrderDetailBean> actOrderDetailBeanResult) {
        // A null result is ignored; a non-success result only toasts the server message.
        if (actOrderDetailBeanResult == null) {
            return;
        }
        if (actOrderDetailBeanResult.isRightData()) {
            // The caption must be present too, though only bean fields are used here; any missing
            // part leaves the screen unchanged.
            if (actOrderDetailBeanResult.data == null || actOrderDetailBeanResult.data.bean == null || actOrderDetailBeanResult.data.caption == null) {
                return;
            }

            tvActTitle.setText(actOrderDetailBeanResult.data.bean.title);
            tvActLocation.setText(actOrderDetailBeanResult.data.bean.address);
            // The appointment time replaces the activity time shown from the list bean.
            tvActLastTime.setText(actOrderDetailBeanResult.data.bean.appointTime);
            Glide.with(mContext).load(actOrderDetailBeanResult.data.bean.qrCodeUrl).into(ivQrCode);
            tvTicketNum.setText("验票码：" + actOrderDetailBeanResult.data.bean.qrCode);
            String test = actOrderDetailBeanResult.data.bean.remark;
            // Turns each literal backslash-n pair in the remark into a space and a real line
            // break, then adds a leading space, e.g. remark a\nb becomes " a \nb".
            tvContent.setText(" " + test.replaceAll("\\\\n", " \n"));
            tvContact.setText(actOrderDetailBeanResult.data.bean.serviceHotTel);
            tvCancelTips.setText(actOrderDetailBeanResult.data.bean.cancelOrderHint);
            tvMobile.setText(actOrderDetailBeanResult.data.bean.telephone);
        } else {
            ToastUtils.toast(actOrderDetailBeanResult.msg);
        }

    }
    /**
     * Shows the ticket validation rule. The bean's telephone goes into both the mobile and the
     * contact views, so tapping contact dials that number.
     */
    @Override
    public void dealWithActOrderValidate(Result<ValidateRuleBean> validateRuleBeanResult) {
        if (validateRuleBeanResult == null) {
            return;
        }
        if (validateRuleBeanResult.isRightData()) {
            if (validateRuleBeanResult.data == null || validateRuleBeanResult.data.bean == null || validateRuleBeanResult.data.caption == null) {
                return;
            }
            tvMobile.setText(validateRuleBeanResult.data.bean.telephone);
            tvContact.setText(validateRuleBeanResult.data.bean.telephone);
            // The caption's prompt type becomes the label above the rule content.
            tvLabel.setText(validateRuleBeanResult.data.caption.promptType);
            tvContent.setText(validateRuleBeanResult.data.bean.content);
        } else {
            ToastUtils.toast(validateRuleBeanResult.msg);
        }
    }

    /**
     * Room order callback; unlike the activity callback it needs no caption, uses appointDay and
     * ownerMobile, and leaves the cancel tip untouched.
     */
    @Override
    public void dealWithOrderDetail(Result<RoomOrderBean> result) {
        if (result==null){
            return;
        }
        if (result.isRightData()){
            if (result.data==null || result.data.bean==null){
                return;
            }
            tvActTitle.setText(result.data.bean.title);
            tvActLocation.setText(result.data.bean.address);
            tvActLastTime.setText(result.data.bean.appointDay);
            Glide.with(mContext).load(result.data.bean.qrCodeUrl).into(ivQrCode);
            tvTicketNum.setText("验票码：" + result.data.bean.qrCode);
            // Same backslash-n conversion as for activity remarks, but without the added leading
            // space.
            tvContent.setText(result.data.bean.remark.replaceAll("\\\\n", " \n"));
            tvContact.setText(result.data.bean.serviceHotTel);
            tvMobile.setText(result.data.bean.ownerMobile);
        }else {
            ToastUtils.toast(result.msg);
        }
    }
}
