/*
 * Collects a new contact's details in labelled rows, checks the required ones and submits the form
 * as JSON through AddContactPresenter. initInnerContentView binds the rows and registers this
 * activity as their click listener. onClick either opens a type-selection screen or shows the
 * birthday picker. onActivityResult writes each selected name into its row and the selected code
 * into contactForm. The submit action runs formCheck, then getJsonStr copies the typed fields into
 * that same contactForm and serializes it. dealWithAddContact receives the presenter's result.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.ContactForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.actannounce.presenter.AddContactPresenter;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.data.DateUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Date;

public class AddContactActivity extends BaseTitleActivity implements
        View.OnClickListener, ActContract.AddContactView {
    /**
     * Built at field initialization with this activity as its view, so the add result comes back
     * through dealWithAddContact.
     */
    private AddContactPresenter addContactPresenter = new AddContactPresenter(this);

    private LabelInputNextItemView itemName;
    private LabelInputNextItemView itemGentle;
    private LabelInputNextItemView itemMobile;
    private LabelInputNextItemView itemBirthday;
    private LabelInputNextItemView itemResourceType;
    private LabelInputNextItemView itemOccupation;
    private LabelInputNextItemView itemAcademic;
    private LabelInputNextItemView itemArea;

    private TextView label2;
    private TextView tvId;
    private TextView tvPassport;

    private LinearLayout llPhotosContainer;
    private ImageView ivPositiveSide;
    private TextView tvPositiveSideLabel;
    private LinearLayout llPositiveContainer;

    private ImageView ivNegativeSide;
    private TextView tvNegativeSideLabel;
    private LinearLayout llNegativeContainer;

    private TextView tvTips;

    //非必填项
    private LabelInputNextItemView itemEmail;
    private LabelInputNextItemView itemAddress;
    private LabelInputNextItemView itemEmailCode;

    /**
     * Shared across the screen's lifetime: the selection results fill its code fields as they
     * arrive, and the typed text is copied in only at submit time. A selection made earlier keeps
     * its value until it is picked again.
     */
    ContactForm contactForm = new ContactForm();

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("添加联系人");
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "提交";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                ToastUtils.toast("添加联系人");
                // The JSON is built only after validation passes, so a rejected form leaves
                // contactForm's text fields as they were from the previous submit attempt.
                if(formCheck()){
                    if (null != addContactPresenter) {
                        addContactPresenter.addContact(getJsonStr());
                    }
                }
            }

            @Override
            public int leftPadding() {
                return 0;
            }

            @Override
            public int rightPadding() {
                return 0;
            }
        });
    }

    /**
     * Checks name, mobile and birthday in that order and stops at the first empty one with its own
     * toast. Gender, the selection rows and the optional rows are not checked here, so their
     * contactForm fields can still be unset when the form is sent.
     */
    private boolean formCheck(){

        if(StringUtils.isEmpty(itemName.getContent())){
            ToastUtils.toast("请填写姓名");
            return false;
        }
        if(StringUtils.isEmpty(itemMobile.getContent())){
            ToastUtils.toast("请填写手机号");
            return false;
        }
        if(StringUtils.isEmpty(itemBirthday.getContent())){
            ToastUtils.toast("请填写生日信息");
            return false;
        }

        return true;
    }

    /**
     * Each call overwrites the text fields of contactForm with the rows' current content,
     * including empty optional rows. It then serializes the whole object, which also carries the
     * codes set in onActivityResult.
     */
    private String getJsonStr(){
        contactForm.name = itemName.getContent();
        contactForm.mobile = itemMobile.getContent();
        contactForm.birthdayStr = itemBirthday.getContent();
        contactForm.email = itemEmail.getContent();
        contactForm.address = itemAddress.getContent();
        contactForm.postcode = itemEmailCode.getContent();

        return JsonUtil.toJson(contactForm);
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.add_contact_content_view;
    }

    @Override
    protected void initInnerContentView() {
        itemName = (LabelInputNextItemView) findViewById(R.id.item_name);
        itemName.setLabel("姓名");
        itemName.setHint("请填写姓名");
        itemName.isShowNext(false);

        itemGentle = (LabelInputNextItemView) findViewById(R.id.item_gentle);
        itemGentle.setLabel("性别");
        itemGentle.setHint("请填写性别");
        itemGentle.isShowNext(false);

        itemMobile = (LabelInputNextItemView) findViewById(R.id.item_mobile);
        itemMobile.setLabel("手机号码");
        itemMobile.setHint("请输入联系方式");

        // The birthday row is filled by the date picker opened from onClick rather than by typing.
        itemBirthday = (LabelInputNextItemView) findViewById(R.id.item_birthday);
        itemBirthday.setLabel("出生日期");
        itemBirthday.setHint("请选择出生日期");
        itemBirthday.setLabelMode();

        itemResourceType = (LabelInputNextItemView) findViewById(R.id.item_resource_type);
        itemResourceType.setLabel("类别");
        itemResourceType.setHint("请选择");
        itemOccupation = (LabelInputNextItemView) findViewById(R.id.item_occupation);
        itemOccupation.setLabel("职业");
        itemOccupation.setHint("请选择");
        itemAcademic = (LabelInputNextItemView) findViewById(R.id.item_academic);
        itemAcademic.setLabel("学历");
        itemAcademic.setHint("请选择");
        itemArea = (LabelInputNextItemView) findViewById(R.id.item_area);
        itemArea.setLabel("区域");
        itemArea.setHint("请选择");

        label2 = (TextView) findViewById(R.id.label2);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvPassport = (TextView) findViewById(R.id.tv_passport);

        llPhotosContainer = (LinearLayout) findViewById(R.id.ll_photos_container);
        ivPositiveSide = (ImageView) findViewById(R.id.iv_positive_side);
        tvPositiveSideLabel = (TextView) findViewById(R.id.tv_positive_side_label);
        llPositiveContainer = (LinearLayout) findViewById(R.id.ll_positive_container);
        ivNegativeSide = (ImageView) findViewById(R.id.iv_negative_side);
        tvNegativeSideLabel = (TextView) findViewById(R.id.tv_negative_side_label);
        llNegativeContainer = (LinearLayout) findViewById(R.id.ll_negative_container);
        tvTips = (TextView) findViewById(R.id.tv_tips);


        itemEmail = (LabelInputNextItemView) findViewById(R.id.item_email);
        itemEmail.setLabel("电子邮件");
        itemEmail.setHint("请填写电子邮件");
        itemEmail.isShowNext(false);
        itemAddress = (LabelInputNextItemView) findViewById(R.id.item_address);
        itemAddress.setLabel("地址");
        itemAddress.setHint("请填写地址");
        itemAddress.isShowNext(false);
        itemEmailCode = (LabelInputNextItemView) findViewById(R.id.item_email_code);
        itemEmailCode.setLabel("邮编");
        itemEmailCode.setHint("请填写邮政编码");
        itemEmailCode.isShowNext(false);

        // The ID option starts selected with the photo container visible, matching the state that
        // the tv_id click case restores.
        tvId.setSelected(true);
        llPhotosContainer.setVisibility(View.VISIBLE);

        itemGentle.setOnClickListener(this);
        itemBirthday.setOnClickListener(this);
        itemResourceType.setOnClickListener(this);
        itemOccupation.setOnClickListener(this);
        itemAcademic.setOnClickListener(this);
        itemArea.setOnClickListener(this);
        tvId.setOnClickListener(this);
        tvPassport.setOnClickListener(this);
        llPositiveContainer.setOnClickListener(this);
        llNegativeContainer.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // A fresh bundle is built on every click, but only the type-selection cases put anything
        // in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.item_gentle:
                bundle.putString("typeSelectTitle", "选择性别");
                // The request code matches codeTypeId so onActivityResult can route the reply. For
                // example, the gender tap sends 28, and the reply with requestCode 28 sets
                // itemGentle and contactForm.sex.
                bundle.putInt("codeTypeId", 28);
                goPageForResult(CommonTypeSelectActivity.class, 28, bundle);
                break;
            case R.id.item_resource_type:
                bundle.putString("typeSelectTitle", "选择联系人类型");
                bundle.putInt("codeTypeId", 63);
                goPageForResult(CommonTypeSelectActivity.class, 63, bundle);
                break;
            case R.id.item_occupation:
                bundle.putString("typeSelectTitle", "选择职业");
                bundle.putInt("codeTypeId", 64);
                goPageForResult(CommonTypeSelectActivity.class, 64, bundle);
                break;
            case R.id.item_academic:
                bundle.putString("typeSelectTitle", "选择学历");
                bundle.putInt("codeTypeId", 65);
                goPageForResult(CommonTypeSelectActivity.class, 65, bundle);
                break;
            case R.id.item_area:
                bundle.putString("typeSelectTitle", "选择区域");
                bundle.putInt("codeTypeId", 31);
                goPageForResult(CommonTypeSelectActivity.class, 31, bundle);
                break;
            case R.id.item_birthday:
                // The picker is built on the first birthday tap and reused after that.
                if (mDatePicker == null) {
                    initDatePicker();
                }
                mDatePicker.show();
                break;
            // Exactly one of the ID and passport options is selected at a time, and the photo
            // container is shown only for ID. This choice changes only view state here and is
            // never written into contactForm.
            case R.id.tv_id:
                tvId.setSelected(true);
                tvPassport.setSelected(false);
                llPhotosContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_passport:
                tvId.setSelected(false);
                tvPassport.setSelected(true);
                llPhotosContainer.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Null until the birthday row is first tapped; onClick creates it before showing it.
     */
    private TimePickerView mDatePicker;

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        //时间选择器
        mDatePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, View v) {
                String birth = DateUtils.date2String(date, DateUtils.yyyyMMdd.get());
                // An empty formatted string leaves the previous birthday untouched. In label mode
                // the row shows its hint, so the date is set as the hint too.
                if(!StringUtils.isEmpty(birth)){
                    itemBirthday.setContent(birth);
                    itemBirthday.setHint(birth);
                    itemBirthday.setLabelMode();
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Logs scrolling changes only; the form is updated only in onTimeSelected.
                Log.i("Mira", "onTimeSelectChanged");
            }
        }).setTitleText("请选择日期").build();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null, for example when the selection screen closes without setting a result.
        // The bean then stays null, every branch below skips its update, and the row and form keep
        // their earlier values. resultCode is not checked, so any returned intent that carries a
        // bean is applied.
        SelectTypeBean selectTypeBean = null;
        if (null != data) {
            selectTypeBean = (SelectTypeBean) data.getSerializableExtra("typeSelectBean");
        }

        if (requestCode == 28) {
            if (null != selectTypeBean) {
                itemGentle.setContent(selectTypeBean.nameCn);
                // Integer.valueOf throws NumberFormatException if codeValue is not a whole number.
                // The same parsing is used for the next three codes.
                contactForm.sex = Integer.valueOf(selectTypeBean.codeValue);
            }
        } else if (requestCode == 63) {
            if (null != selectTypeBean) {
                itemResourceType.setContent(selectTypeBean.nameCn);
                contactForm.humanType = Integer.valueOf(selectTypeBean.codeValue);
            }
        } else if (requestCode == 64) {
            if (null != selectTypeBean) {
                itemOccupation.setContent(selectTypeBean.nameCn);
                contactForm.jobType = Integer.valueOf(selectTypeBean.codeValue);
            }
        } else if (requestCode == 65) {
            if (null != selectTypeBean) {
                itemAcademic.setContent(selectTypeBean.nameCn);
                contactForm.educationType = Integer.valueOf(selectTypeBean.codeValue);
            }
        } else if (requestCode == 31) {
            if (null != selectTypeBean) {
                itemArea.setContent(selectTypeBean.nameCn);
                // Unlike the other selections, the area code is stored as the raw string and not
                // parsed.
                contactForm.areaCode = selectTypeBean.codeValue;
            }
        }
    }

    @Override
    public void dealWithAddContact(Result result) {
        // finish() only schedules the close, so the server message below is still toasted on
        // success as well as on failure.
        if(result.isRightData()){
            finish();
        }
        ToastUtils.toast(result.msg);
    }
}
