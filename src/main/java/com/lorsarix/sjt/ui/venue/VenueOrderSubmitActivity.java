/*
 * Lets the user book an activity room: it shows the venue, the user's organisation, the date, and
 * inputs for contact, phone, purpose and a remark, then submits the booking. The caller's intent
 * supplies the room bean, room id, time ids and day, and initIntentData reads them before the
 * views are built. Submitting checks the form, asks for confirmation in a lazily built dialog,
 * then sends the form as JSON through ActOrderPresenter. The presenter's answer comes back through
 * dealWithOrder, which closes the page on success.
 */
package com.lorsarix.sjt.ui.venue;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.VenueOrderForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.ActRoomListBean;
import com.lorsarix.sjt.model.bean.UserBean;
import com.lorsarix.sjt.ui.ConfirmDialog;
import com.lorsarix.sjt.ui.venue.presenter.ActOrderPresenter;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.sjt.widget.MaterialItemView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.Locale;

public class VenueOrderSubmitActivity extends BaseTitleActivity implements View.OnClickListener, VenueActRoomContract.VenueOrderView {

    /**
     * Shown as the denominator of the remark counter, e.g. "5/20" after five characters.
     */
    private final int TEXT_LIMIT_LENGTH = 20;
    private ActOrderPresenter actOrderPresenter = new ActOrderPresenter(this);
    /**
     * One form object is reused: each confirm overwrites its fields before it is serialised.
     */
    private VenueOrderForm venueOrderForm = new VenueOrderForm();

    ActRoomListBean actRoomListBean;
    String roomId;
    String timeIds;
    String appointDay;
    private MaterialItemView mivVenueName;
    private MaterialItemView mivVenueUser;
    private LabelInputNextItemView itemContact;
    private LabelInputNextItemView itemContactPhone;
    private MaterialItemView mivOrderDate;
    private LabelInputNextItemView itemOrderUse;
    private LabelInputNextItemView itemRemark;
    private EditText etRemark;
    private TextView tvRemarkNum;
    private TextView tvSubmit;
    private ConfirmDialog dialog;

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        // A failure while reading extras is only logged, leaving the remaining fields null.
        try {
            if (getIntent() != null) {
                actRoomListBean = (ActRoomListBean) getIntent().getSerializableExtra("actRoomListBean");
                roomId = getIntent().getStringExtra("id");
                timeIds = getIntent().getStringExtra("timeId");
                appointDay = getIntent().getStringExtra("appointDay");
            }
        } catch (Exception e) {
            Logger.eTag("Dev", e);
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.venue_order_submit_content_view;
    }

    @Override
    protected void initInnerContentView() {
        mivVenueName = findViewById(R.id.miv_venue_name);
        mivVenueUser = findViewById(R.id.miv_venue_user);
        itemContact = findViewById(R.id.item_contact);
        itemContactPhone = findViewById(R.id.item_contact_phone);
        mivOrderDate = findViewById(R.id.miv_order_date);
        itemOrderUse = findViewById(R.id.item_order_use);
        itemRemark = findViewById(R.id.item_remark);
        etRemark = findViewById(R.id.et_remark);
        tvRemarkNum = findViewById(R.id.tv_remark_num);
        tvSubmit = findViewById(R.id.tv_submit);

        // Without the room bean the views are found but never set up, and no click listeners are
        // attached, so nothing can be submitted.
        if (actRoomListBean == null || actRoomListBean.bean == null) {
            return;
        }
        mivVenueName.init("场馆", actRoomListBean.bean.title, 14, 14, R.color.six_3, R.color.six_9);
        mivVenueName.hideNextIcon(DensityUtils.dip2px(16.0F));
        // The logged-in user is stored as JSON under "userBean" in the "sjt_sp" preferences; an
        // empty string yields no bean and the user row stays blank.
        UserBean userBean = JsonUtil.fromJson(SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userBean", ""), UserBean.class); //当前用户信息
        // The organisation name is shown only for users whose humanType is 3.
        if (userBean != null && userBean.bean != null && userBean.bean.humanType == 3) {
            mivVenueUser.init("使用者", userBean.bean.organ.organName, 14, 14, R.color.six_3, R.color.six_9);
        }
        mivVenueUser.hideNextIcon(60);

        itemContact.setLabel("预定联系人");
        itemContact.setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemContact.setHint("请输入联系人姓名");
        itemContact.isShowNext(false);
        itemContactPhone.setLabel("联系人手机号");
        itemContactPhone.setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemContactPhone.setHint("请输入联系人手机号");
        itemContactPhone.isShowNext(false);

        mivOrderDate.init("预约日期", appointDay, 14, 14, R.color.six_3, R.color.six_9);
        mivOrderDate.hideNextIcon(DensityUtils.dip2px(16.0F));
        itemOrderUse.setLabel("预约用途");
        itemOrderUse.setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemOrderUse.setHint("请输入用途");
        itemOrderUse.isShowNext(false);
        itemRemark.setLabel("备注");
        itemRemark.isShowNext(false);
        itemRemark.setEditContentEnabled(false);

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text, not just the change, so pasting or deleting keeps
                // the counter right.
                tvRemarkNum.setText(String.format(Locale.CHINA, "%d/%d", s.toString().length(),
                        TEXT_LIMIT_LENGTH));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mivVenueUser.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("场馆预定");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://提交
                // The confirm dialog is built on the first valid submit and reused after that.
                if (formCheck()) {
                    if (dialog == null) {
                        initDialog();
                    }
                    dialog.show();
                }
                break;
        }
    }

    private boolean formCheck() {
        // Fields are checked in order and only the first empty one is reported, e.g. an empty
        // phone with an empty purpose shows just the phone message.
        if (StringUtils.isEmpty(itemContact.getContent())) {
            ToastUtils.toast("请输入联系人姓名");
            return false;
        }
        if (StringUtils.isEmpty(itemContactPhone.getContent())) {
            ToastUtils.toast("请输入联系人手机号");
            return false;
        }
        if (StringUtils.isEmpty(itemOrderUse.getContent())) {
            ToastUtils.toast("请输入用途");
            return false;
        }
        return true;
    }

    /**
     * 处理预约结果
     */
    @Override
    public void dealWithOrder(Result result) {
        // Closes the loading dialog opened on confirm, whatever the result.
        hideDialog();
        if (result.isRightData()) {
            finish();
        }
        // The server message is toasted on both success and failure.
        ToastUtils.toast(result.msg);
    }

    /**
     * Shared by the dialog's cancel and confirm buttons, which initDialog wires to it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_cancel) {
                dialog.dismiss();
            } else if (id == R.id.tv_confirm) {
                // The time ids arrive joined by ':': "a" gives only timeId, "a:b" gives timeId "a"
                // and time2Id "b", and any other count sets neither.
                String[] ids = timeIds.split(":");
                if (ids.length == 1) {
                    venueOrderForm.timeId = ids[0];
                } else if (ids.length == 2) {
                    venueOrderForm.timeId = ids[0];
                    venueOrderForm.time2Id = ids[1];
                }
                venueOrderForm.roomId = roomId;
                venueOrderForm.contact = itemContact.getContent();
                venueOrderForm.mobile = itemContactPhone.getContent();
                venueOrderForm.purpose = itemOrderUse.getContent();//用途
                venueOrderForm.remark = etRemark.getText().toString();
                // The user is read again here so the form carries the stored account name in
                // organName.
                UserBean userBean = JsonUtil.fromJson(SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userBean", ""), UserBean.class); //当前用户信息
                if (userBean != null && userBean.bean != null) {
                    venueOrderForm.organName = userBean.bean.humanAccountName;//机构账户名
                }

                if (actOrderPresenter != null) {
                    // The loading dialog stays up until dealWithOrder hides it.
                    showFloatLoadingDialog("提交中", false);
                    actOrderPresenter.orderActRoom(JsonUtil.toJson(venueOrderForm));
                }
                dialog.dismiss();
            }
        }
    };

    private void initDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog(this);
        }
        // Needs the dialog to exist, so it is created above if missing, before the content view
        // and buttons are looked up.
        dialog.setContentView(R.layout.confirm_dialog_content_view);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(" 提交后不可撤销，您确定预定吗？");
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);
    }
}
