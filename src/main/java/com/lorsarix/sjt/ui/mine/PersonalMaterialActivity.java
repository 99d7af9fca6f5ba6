/*
 * Shows and edits the signed-in user's profile. Setup builds eight profile rows, reads the stored
 * humanId and asks PersonalInfoPresenter for the profile. The reply comes back through
 * dealWithUserInfo, which fills both the rows and the fields later sent on save. Tapping most rows
 * opens a password check carrying a redirect string; the VerifyPswEvent that arrives on RxBus is
 * routed by dealWithVerifySuccess to the matching picker or editor. Edits flow back through
 * onActivityResult or the date picker into the same fields, and the title bar's save action
 * serialises them through getJsonStr and passes them to updateUserInfo.
 */
package com.lorsarix.sjt.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.VerifyPswEvent;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.UpdateInfoForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.model.bean.UserBean;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.sjt.ui.mine.presenter.PersonalInfoPresenter;
import com.lorsarix.sjt.ui.userflow.VerifyPswActivity;
import com.lorsarix.sjt.widget.MaterialItemView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.data.DateUtils;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import io.reactivex.disposables.Disposable;

import java.util.Date;

public class PersonalMaterialActivity extends BaseTitleActivity implements View.OnClickListener, UserContract.PersonalInfoView {
    MaterialItemView mivAccount;
    MaterialItemView mivNickname;
    MaterialItemView mivGentle;
    MaterialItemView mivBirthday;
    MaterialItemView mivRealNameAuth;
    MaterialItemView mivBelongCommunity;
    MaterialItemView mivMobile;
    MaterialItemView mivChangePsw;
    private TimePickerView mDatePicker;
    private Disposable mVerifyPswDisposable;
    /**
     * Birthday as sent on save: it holds the server string unchanged after loading, and becomes a
     * yyyyMMdd string once a date is picked.
     */
    private String birthday;
    PersonalInfoPresenter presenter;
    /**
     * Last profile bean accepted from the server; it is null until dealWithUserInfo succeeds, and
     * several actions below do nothing while it is null.
     */
    private UserBean.BeanBean beanBean;
    /**
     * Sex code value, not its display caption, sent on save.
     */
    private String gentle;
    /**
     * Community code sent on save; the row shows the caption text instead.
     */
    private String villageCode;
    /**
     * Mobile and nickname sent on save, taken from the server reply and then from the editor
     * pages' result extras.
     */
    private String mobile;
    private String username;


    @Override
    protected int getInnerContentViewId() {
        return R.layout.personal_material_content_view;
    }

    @Override
    protected void initInnerContentView() {
        mivAccount = findViewById(R.id.miv_account);
        mivNickname = findViewById(R.id.miv_nickname);
        mivGentle = findViewById(R.id.miv_gentle);
        mivBirthday = findViewById(R.id.miv_birthday);
        mivRealNameAuth = findViewById(R.id.miv_real_name_auth);
        mivBelongCommunity = findViewById(R.id.miv_belong_community);
        mivMobile = findViewById(R.id.miv_mobile);
        mivChangePsw = findViewById(R.id.miv_change_psw);

        // Each row gets a title and a placeholder right label; the placeholders stay visible until
        // a server reply replaces them.
        mivAccount.init("账号", "", 14, 14, R.color.title_text_color, R.color.title_text_color);
        mivAccount.hideNextIcon(DensityUtils.dip2px(16));
        mivNickname.init("昵称", "您还没有昵称", 14, 14, R.color.title_text_color, R.color.title_text_color);
        mivGentle.init("性别", "男", 14, 14, R.color.title_text_color, R.color.title_text_color);
        mivBirthday.init("生日", "请选择日期", 14, 14, R.color.title_text_color, R.color.title_text_color);
        mivRealNameAuth.init("实名认证", "未认证", 14, 14, R.color.title_text_color, R.color.title_text_color);
        mivBelongCommunity.init("所属社区", "西小营村委会", 14, 14, R.color.title_text_color, R.color.title_text_color);
        mivMobile.init("手机", "", 14, 14, R.color.title_text_color, R.color.title_text_color);
        mivChangePsw.init("修改密码", "", 14, 14, R.color.title_text_color, R.color.title_text_color);
        mivMobile.hideNextIcon(80);

        mivAccount.setRightLabelColor(ResUtils.getColor(R.color.six_9));
        mivNickname.setRightLabelColor(ResUtils.getColor(R.color.six_9));
        mivGentle.setRightLabelColor(ResUtils.getColor(R.color.six_9));
        mivBirthday.setRightLabelColor(ResUtils.getColor(R.color.six_9));
        mivRealNameAuth.setRightLabelColor(ResUtils.getColor(R.color.six_9));
        mivBelongCommunity.setRightLabelColor(ResUtils.getColor(R.color.six_9));
        mivMobile.setRightLabelColor(ResUtils.getColor(R.color.six_9));
        mivChangePsw.setRightLabelColor(ResUtils.getColor(R.color.six_9));

        // Every row routes to onClick, which switches on the view id.
        mivAccount.setOnClickListener(this);
        mivNickname.setOnClickListener(this);
        mivGentle.setOnClickListener(this);
        mivBirthday.setOnClickListener(this);
        mivRealNameAuth.setOnClickListener(this);
        mivBelongCommunity.setOnClickListener(this);
        mivMobile.setOnClickListener(this);
        mivChangePsw.setOnClickListener(this);

        presenter = new PersonalInfoPresenter(this);
        // humanId comes from the "sjt_sp" prefs file with default 0; only a positive id triggers
        // the fetch, otherwise a toast is shown and the rows keep their placeholders.
        int humanId = SPUtils.getInt(SPUtils.getSpFile("sjt_sp"), "humanId", 0);
        if (humanId > 0) {
            presenter.getUserInfo(humanId);
        } else {
            ToastUtils.toast("用户id错误");
        }
        initDatePicker();
        subscribeEvents();
    }

    private void initDatePicker() {
        mDatePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, View v) {
                // The field is overwritten before the empty check, so an empty formatted date
                // still clears birthday but leaves the row label as it was.
                birthday = DateUtils.date2String(date, DateUtils.yyyyMMdd.get());
                if (StringUtils.isEmpty(birthday)) {
                    return;
                }
                mivBirthday.setRightLabel(birthday);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("Randy", "onTimeSelectChanged");
                    }
                })
                .setTitleText("请选择日期")
                .build();
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("个人资料");
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "保存";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // Save sends whatever the fields hold right now; the server's answer arrives in
                // dealWithUpdateUserInfo.
                if (presenter != null) {
                    presenter.updateUserInfo(getJsonStr());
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
     * Builds the update form from the current fields. The id, login name, real name and humanType
     * fields are copied only once a profile has loaded; otherwise they are left unset. Sex,
     * community, nickname, mobile and birthday fields are sent as they stand, null included.
     */
    private String getJsonStr() {
        UpdateInfoForm updateInfoForm = new UpdateInfoForm();
        updateInfoForm.birthdayStr = birthday;
        updateInfoForm.villageCode = villageCode;
        if (beanBean != null) {
            updateInfoForm.id = beanBean.id;
            updateInfoForm.loginName = beanBean.humanAccountName;
            updateInfoForm.name = beanBean.name;
            // humanType is sent as its String.valueOf text, for example 2 becomes "2".
            updateInfoForm.humanType = String.valueOf(beanBean.humanType);
        }
        updateInfoForm.sex = gentle;
        updateInfoForm.nickName = username;
        updateInfoForm.mobile = mobile;
        return JsonUtil.toJson(updateInfoForm);
    }

    @Override
    public void onClick(View v) {
        // Change-password opens directly, while the other handled rows first go through the
        // password check. The account row falls to default and does nothing.
        switch (v.getId()) {
            case R.id.miv_change_psw:
                goPage(ModifyPswActivity.class);
                break;
            case R.id.miv_belong_community:
                goPswVerify("sjt://selectCommunity");
                break;
            case R.id.miv_birthday:
                goPswVerify("sjt://modifyBirthday");
                break;
            case R.id.miv_gentle:
                goPswVerify("sjt://selectGentle");
                break;
            case R.id.miv_nickname:
                goPswVerify("sjt://modifyUsername");
                break;
            case R.id.miv_real_name_auth:
                goPswVerify("sjt://realNameAuth");
                break;
            case R.id.miv_mobile:
                goPswVerify("sjt://modifyPhone");
                break;
            default:
                break;
        }
    }

    /**
     * 去验证密码页
     */
    private void goPswVerify(String redirect) {
        // dealWithVerifySuccess later switches on the event's redirectUrl, so these redirect
        // strings must match its case labels exactly.
        Bundle bundle = new Bundle();
        bundle.putString("redirectUrl", redirect);
        goPage(VerifyPswActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any mobile or username extra is copied into its field whenever present, whatever the
        // request or result code; the typeSelectBean is applied only on RESULT_OK.
        SelectTypeBean bean = null;
        if (data != null) {
            bean = (SelectTypeBean) data.getSerializableExtra("typeSelectBean");
            if (data.getStringExtra("mobile") != null) {
                mobile = data.getStringExtra("mobile");
            }
            if (data.getStringExtra("username") != null) {
                username = data.getStringExtra("username");
            }
        }
        if (resultCode == RESULT_OK) {
            // Codes 31 and 28 match the goPageForResult calls for community and sex. The picked
            // bean's nameCn is shown and its codeValue is kept for save.
            if (requestCode == 31 && bean != null) {
                mivBelongCommunity.setRightLabel(bean.nameCn);
                villageCode = bean.codeValue;
            }
            if (requestCode == 28 && bean != null) {
                mivGentle.setRightLabel(bean.nameCn);
                gentle = bean.codeValue;
            }

            // Codes 1001 and 1002 refresh the phone and nickname rows from the fields just copied
            // above, skipping empty values.
            if (requestCode == 1001 && !StringUtils.isEmpty(mobile)) {
                mivMobile.setRightLabel(mobile);
            }
            if (requestCode == 1002 && !StringUtils.isEmpty(username)) {
                mivNickname.setRightLabel(username);
            }
        }
    }

    @Override
    public void dealWithUserInfo(Result<UserBean> userBeanResult) {
        // A null reply is ignored.
        if (userBeanResult == null) {
            return;
        }
        if (userBeanResult.isRightData()) {
            // A success reply missing data, bean or caption ends silently, with no toast, and
            // leaves the rows and fields unchanged.
            if (userBeanResult.data == null || userBeanResult.data.bean == null
                    || userBeanResult.data.caption == null) {
                return;
            }
            beanBean = userBeanResult.data.bean;
            UserBean.CaptionBean captionBean = userBeanResult.data.caption;
            username = beanBean.nickName;

            mivAccount.setRightLabel(beanBean.humanAccountName);
            // The bean holds codes and the caption holds display text, so the sex code is kept for
            // save while caption.sex is shown.
            gentle = String.valueOf(userBeanResult.data.bean.sex);

            mivNickname.setRightLabel(beanBean.nickName);
            mivGentle.setRightLabel(userBeanResult.data.caption.sex);
            if (!StringUtils.isEmpty(beanBean.birthday)) {
                // The display converts the server's yyyyMMddHHmmss string to yyyyMMdd, but the
                // field below keeps the original string.
                mivBirthday.setRightLabel(DateUtils.translateDateFormat(beanBean.birthday, DateUtils.yyyyMMddHHmmss.get(), DateUtils.yyyyMMdd.get()));
            }
            birthday = beanBean.birthday;
            // The whole reply data is cached as JSON under "userBean" in the same prefs file that
            // holds humanId.
            SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "userBean", JsonUtil.toJson(userBeanResult.data));
            // Status values 3, 1 and 2 pick fixed labels, and 2 also appends the real name; any
            // other value, 0 included, shows the not-submitted label.
            if (beanBean.authStatus == 3) {
                mivRealNameAuth.setRightLabel("认证未通过");
            } else if (beanBean.authStatus == 1) {
                mivRealNameAuth.setRightLabel("提交认证审核中");
            } else if (beanBean.authStatus == 2) {
                mivRealNameAuth.setRightLabel(beanBean.name + "(已认证)");
            } else {
                mivRealNameAuth.setRightLabel("未提交认证");
            }
            // An empty villageCode leaves the placeholder community label and leaves the
            // villageCode field unchanged.
            if (!StringUtils.isEmpty(beanBean.villageCode)) {
                villageCode = beanBean.villageCode;
                mivBelongCommunity.setRightLabel(captionBean.villageCode);
            }
            if (!StringUtils.isEmpty(beanBean.mobile)) {
                mobile = beanBean.mobile;
                mivMobile.setRightLabel(beanBean.mobile);
            }
        } else {
            ToastUtils.toast(userBeanResult.msg);
        }
    }

    @Override
    public void dealWithUpdateUserInfo(Result result) {
        // On success the screen toasts and closes; on failure it shows the server message and
        // stays open so the edits remain.
        if (result.isRightData()) {
            ToastUtils.toast("更新成功");
            finish();
        } else {
            ToastUtils.toast(result.msg);
        }
    }

    private void subscribeEvents() {
        // 验证密码
        mVerifyPswDisposable = RxBus.getDefault().toObservable(VerifyPswEvent.class)
                .subscribeWith(new RxBusResultDisposable<VerifyPswEvent>() {
                    @Override
                    protected void onEvent(VerifyPswEvent verifyPswEvent) throws Exception {
                        if (verifyPswEvent != null) {
                            if (verifyPswEvent.isVerifyPass) {
                                dealWithVerifySuccess(verifyPswEvent.redirectUrl);
                            } else {
                                ToastUtils.toast("密码不正确");
                            }
                        }
                    }
                });
        // The disposable is registered with the bus so that onDestroy can remove it.
        RxBus.getDefault().add(mVerifyPswDisposable);
    }

    /**
     * 验证密码后处理
     */
    private void dealWithVerifySuccess(String verifyFrom) {
        Bundle bundle = new Bundle();
        // Switching on a String throws NullPointerException if verifyFrom is null; an unknown
        // value falls through and does nothing.
        switch (verifyFrom) {
            case "sjt://modifyBirthday":
                if (mDatePicker != null) {
                    mDatePicker.show();
                }
                break;
            case "sjt://modifyPhone":
                // Phone and real-name actions need a loaded profile and do nothing before
                // dealWithUserInfo has filled beanBean.
                if (beanBean != null) {
                    bundle.putString("mobile", mivMobile.getRightLabel());
                    goPageForResult(ModifyMobileActivity.class, 1001, bundle);
                }
                break;
            case "sjt://modifyUsername":
                // Current row labels are passed as the editors' starting values, and the editors'
                // results return with codes 1002 and 1001.
                bundle.putString("username", mivNickname.getRightLabel());
                goPageForResult(ModifyUsernameActivity.class, 1002, bundle);
                break;
            case "sjt://modifyPsw":
                goPage(ModifyPswActivity.class);
                break;
            case "sjt://realNameAuth":
                if (beanBean != null) {
                    bundle.putInt("realname_status", beanBean.authStatus);
                    bundle.putString("id", beanBean.id);
                    goPage(RealNameAuthActivity.class, bundle);
                }
                break;
            case "sjt://selectGentle":
                bundle.putString("typeSelectTitle", "选择性别");
                // codeTypeId and the request code share the same number, which is what the 28 and
                // 31 checks in onActivityResult rely on.
                bundle.putInt("codeTypeId", 28);
                goPageForResult(CommonTypeSelectActivity.class, 28, bundle);
                break;
            case "sjt://selectCommunity":
                bundle.putString("typeSelectTitle", "选择社区");
                bundle.putInt("codeTypeId", 31);
                goPageForResult(CommonTypeSelectActivity.class, 31, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first, then the bus subscription made in subscribeEvents is
        // removed.
        if (presenter != null) {
            presenter.onDestroy();
        }
        RxBus.getDefault().remove(mVerifyPswDisposable);
    }
}
