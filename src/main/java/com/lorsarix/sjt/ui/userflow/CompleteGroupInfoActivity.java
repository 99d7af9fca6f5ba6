/*
 * Collects and submits the registration details of a performing group: name, category, type,
 * registration place, contact, phone, head count, founding date, programme name, introduction and
 * up to nine photos. The category, type and place rows open CommonTypeSelectActivity with a
 * request code, and onActivityResult maps that code back to a code field. The founding date comes
 * from a picker that is built on first use. Each chosen image is compressed off the main thread
 * and uploaded through FilePresenter, and the upload result feeds both the photo grid list and the
 * attachment list. On submit, validCheck gates getOrganFormJsonStr, whose JSON goes to
 * CompleteOrganPresenter, and a successful result closes the page. When a cached user of human
 * type 3 already has a group, the form is filled read-only and the submit button is hidden.
 */
package com.lorsarix.sjt.ui.userflow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.BitmapUtils;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.OrganForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.FileContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.FileUploadBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.model.bean.UserBean;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.sjt.ui.common.presenter.FilePresenter;
import com.lorsarix.sjt.ui.userflow.presenter.CompleteOrganPresenter;
import com.lorsarix.sjt.ui.userflow.presenter.LoginPresenter;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.sjt.widget.MaterialItemView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.DateUtils;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.security.EncryptUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Describe: 完善团体信息
 */
public class CompleteGroupInfoActivity extends BaseTitleActivity implements View.OnClickListener, UserContract.CompleteOrganView, FileContract.View, UserContract.LoginView {

    /**
     * Group name input; its length is mirrored in tvGroupNameNumTips against NAME_TEXT_LIMIT.
     */
    private EditText etGroupName;
    private TextView tvGroupNameNumTips;
    /**
     * Used only to build the counter text. No watcher here trims or blocks input beyond it.
     */
    private final int NAME_TEXT_LIMIT = 50;
    private MaterialItemView itemSelectType;
    private MaterialItemView mSelectType;
    private MaterialItemView mCreateTime;
    private LabelInputNextItemView itemGroupContactName;
    private LabelInputNextItemView itemGroupContactPhone;
    private LabelInputNextItemView itemGroupNum;
    private EditText etGroupShowName;
    private TextView tvGroupShowNameNumTips;
    private final int SHOW_TEXT_LIMIT = 50;
    private EditText etGroupIntro;
    private TextView tvGroupIntroNumTips;
    private TextView tvSubmit;
    private final int INTRO_TEXT_LIMIT = 200;
    /**
     * Set only by the date picker callback. validCheck needs it to be non-empty, and it is sent as
     * the build day string.
     */
    private String mCreateTimeStr;
    private TimePickerView mDatePicker;
    private MaterialItemView mRegisterAds;

    /**
     * Code value picked for request 10, the category row. It is later parsed with Integer.valueOf
     * and sent as the office type.
     */
    private String organTypeCode;
    /**
     * Code value picked for request 74, the group type row. It is parsed to an int and sent as the
     * office parent type.
     */
    private String organTypeLocalCode;
    /**
     * Code value picked for request 75, the registration place row. It is sent as a string,
     * unparsed.
     */
    private String registerCode;

    /**
     * Three-column photo grid backed by selectList.
     */
    private RecyclerView rvPhotos;
    BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Adapter data for the grid: image paths or URLs, plus the sentinel "icon_add" that draws the
     * add tile and opens the gallery. While fewer than nine photos are shown, the sentinel is kept
     * as the last element, and new uploads are inserted just before it.
     */
    ArrayList<String> selectList = new ArrayList<>();
    /**
     * Upload results in upload order. Each entry's id and attachUrl become one attachment in the
     * submitted form, and deleting a photo removes the entry whose attachUrl matches.
     */
    ArrayList<FileUploadBean> attachList = new ArrayList<>();
    /**
     * True when the caller passes "from_page"; the page then logs in with the passed account and
     * password and keeps the hint block visible.
     */
    private boolean fromReg = false;
    private String mUserAccount;
    private String mUserPsw;
    /**
     * Rebuilt from attachList on every submit, so repeated submits do not stack duplicate
     * attachments.
     */
    private List<OrganForm.OrganBean.OrganAttachListBean> organAttachListBeanList = new ArrayList<>();
    /**
     * Group record id from the "id" extra, or -1 when the extra is absent; it is copied into the
     * form unchanged.
     */
    private int id;

    /**
     * Both presenters are created with this activity as their view, so their results arrive in the
     * dealWith... callbacks below.
     */
    CompleteOrganPresenter completeOrganPresenter = new CompleteOrganPresenter(this);
    FilePresenter filePresenter = new FilePresenter(this);
    /**
     * Holds the compression pipelines so that onDestroy can dispose any that are still running.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Reads the launch extras. The account and password are read only in the registration case, so
     * they stay null otherwise, and the login in initInnerContentView runs only when fromReg is
     * set.
     */
    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
            fromReg = intent.getBooleanExtra("from_page", false);
            if (fromReg) {
                mUserAccount = intent.getStringExtra("account");
                mUserPsw = intent.getStringExtra("password");
            }
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.complete_group_info_content_view;
    }

    /**
     * Binds every row and sets its labels, hints and listeners. It then builds the photo grid, and
     * only after that may the cached group be shown, because showUnSubmitGroupStyle replaces the
     * grid data through the adapter.
     */
    @Override
    protected void initInnerContentView() {
        etGroupName = (EditText) innerContentView.findViewById(R.id.et_group_name);
        tvGroupNameNumTips = (TextView) innerContentView.findViewById(R.id.tv_group_name_num_tips);
        // Starts each counter at 0 out of the limit before any text is typed; for example, the
        // name counter reads "0/50".
        tvGroupNameNumTips.setText(String.format(Locale.CHINA, "%d/%d", 0, NAME_TEXT_LIMIT));
        // Refreshes the counter on every edit with the full current length. Typing 12 characters
        // into the name box shows "12/50".
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvGroupNameNumTips.setText(String.format(Locale.CHINA, "%d/%d", s.length(), NAME_TEXT_LIMIT));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        itemSelectType = (MaterialItemView) innerContentView.findViewById(R.id.item_select_type);
        itemSelectType.setLeftLabel("所属类别");
        mSelectType = (MaterialItemView) innerContentView.findViewById(R.id.miv_select_type);
        mSelectType.setLeftLabel("团体类型");
        mCreateTime = (MaterialItemView) innerContentView.findViewById(R.id.miv_create_time);
        mCreateTime.setLeftLabel("成立时间");
        mCreateTime.setRightLabel("请选择团体成立时间");
        itemGroupContactName = (LabelInputNextItemView) innerContentView.findViewById(R.id.item_group_contact_name);
        itemGroupContactName.setLabel("团体联络人");
        itemGroupContactName.setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemGroupContactName.setHint("输入团体联络人");
        itemGroupContactName.isShowNext(false);
        mRegisterAds = (MaterialItemView) innerContentView.findViewById(R.id.item_righster_address);
        mRegisterAds.setLeftLabel("团队登记地");
        itemGroupContactPhone = (LabelInputNextItemView) innerContentView.findViewById(R.id.item_group_contact_phone);
        itemGroupContactPhone.setLabel("手机号码");
        itemGroupContactPhone.setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemGroupContactPhone.setHint("请输入联络人的手机号码");
        itemGroupContactPhone.isShowNext(false);
        itemGroupNum = (LabelInputNextItemView) innerContentView.findViewById(R.id.item_group_num);
        itemGroupNum.setLabel("团体人数");
        itemGroupNum.setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemGroupNum.setHint("请输入团体人数");
        itemGroupNum.isShowNext(false);
        // Restricts the head count field to digits, which helps the later Integer.valueOf in
        // getOrganFormJsonStr succeed.
        itemGroupNum.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        etGroupShowName = (EditText) innerContentView.findViewById(R.id.et_group_show_name);
        tvGroupShowNameNumTips = (TextView) innerContentView.findViewById(R.id.tv_group_show_name_num_tips);
        tvGroupShowNameNumTips.setText(String.format(Locale.CHINA, "%d/%d", 0, SHOW_TEXT_LIMIT));
        etGroupShowName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvGroupShowNameNumTips.setText(String.format(Locale.CHINA, "%d/%d", s.length(), SHOW_TEXT_LIMIT));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etGroupIntro = (EditText) innerContentView.findViewById(R.id.et_group_intro);
        tvGroupIntroNumTips = (TextView) innerContentView.findViewById(R.id.tv_group_intro_num_tips);
        tvGroupIntroNumTips.setText(String.format(Locale.CHINA, "%d/%d", 0, INTRO_TEXT_LIMIT));
        etGroupIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvGroupIntroNumTips.setText(String.format(Locale.CHINA, "%d/%d", s.length(), INTRO_TEXT_LIMIT));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSubmit = (TextView) innerContentView.findViewById(R.id.tv_submit);
        // All clickable rows share this activity's onClick, which switches on the view id.
        itemSelectType.setOnClickListener(this);
        mSelectType.setOnClickListener(this);
        mCreateTime.setOnClickListener(this);
        mRegisterAds.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        // initPhotoList has to run before the login or the cached-group code below, because both
        // paths rely on adapter and selectList already existing.
        rvPhotos = findViewById(R.id.rv_photos);
        initPhotoList();
        if (fromReg) {
            LoginPresenter loginPresenter = new LoginPresenter(this);
            // The password is hashed with encryptMD5ToString and lowercased before login. The
            // result arrives in dealWithLogin, which does nothing with it.
            loginPresenter.login(mUserAccount, EncryptUtils.encryptMD5ToString(mUserPsw).toLowerCase());
        } else {
            findViewById(R.id.ll_hint).setVisibility(View.GONE);
        }

        // Reads the user saved as JSON under key "userBean" in the "sjt_sp" preferences file. With
        // no saved value, the default empty string is what reaches fromJson.
        SharedPreferences sp = SPUtils.getSpFile("sjt_sp");
        UserBean userBean = JsonUtil.fromJson(SPUtils.getString(sp, "userBean", ""), UserBean.class);
        // Only a user with humanType 3 who already has an organ gets the read-only view. In every
        // other case the form stays editable.
        if (userBean != null && userBean.bean.organ != null && userBean.bean.humanType == 3) {
            showUnSubmitGroupStyle(userBean.bean.organ);
        }
    }

    /**
     * Fills every field from the saved group and locks it. Text boxes lose focus, input rows are
     * disabled, and picker rows stop being clickable, so nothing can be changed or submitted.
     */
    private void showUnSubmitGroupStyle(UserBean.OrganBean organ) {
        findViewById(R.id.ll_hint).setVisibility(View.GONE);
        etGroupName.setText(organ.organName);
        // With focus turned off, the EditText can no longer be edited, but the text stays visible.
        etGroupName.setFocusable(false);
        itemSelectType.setRightLabel(organ.officeTypeName);
        itemSelectType.setClickable(false);
        itemGroupContactName.setContent(organ.contact);
        itemGroupContactName.setEditContentEnabled(false);
        itemGroupContactPhone.setContent(organ.mobile);
        itemGroupContactPhone.setEditContentEnabled(false);
        itemGroupNum.setContent(organ.peopleNum);
        itemGroupNum.setEditContentEnabled(false);
        // An organType of 1 is shown as a professional group; any other value is shown as a
        // mass-culture group.
        mSelectType.setRightLabel(organ.organType == 1 ? "专业文艺团体" : "群众文艺团体");
        mSelectType.setClickable(false);
        // Shows the text before the first space of buildDay, for example "2015-06-01 00:00:00"
        // becomes "2015-06-01". buildDay must contain a space, because indexOf returns -1
        // otherwise and substring then throws.
        mCreateTime.setRightLabel(organ.buildDay.substring(0, organ.buildDay.indexOf(" ")));
        mCreateTime.setClickable(false);
        mRegisterAds.setRightLabel(organ.address);
        mRegisterAds.setClickable(false);
        etGroupShowName.setText(organ.programName);
        etGroupShowName.setFocusable(false);
        etGroupIntro.setText(organ.organBrief);
        etGroupIntro.setFocusable(false);

        // A fresh list without the "icon_add" sentinel, so no add tile appears for a submitted
        // group. The field is reassigned, so the adapter is handed the new list.
        selectList = new ArrayList<>();
        for (int i = 0; i < organ.organAttachList.size(); i++) {
            selectList.add(organ.organAttachList.get(i).attachUrl);
        }
        if (adapter != null) {
            adapter.setNewData(selectList);
        }

        // Hiding submit is what makes the filled form read-only as a whole.
        tvSubmit.setVisibility(View.GONE);
    }

    /**
     * Seeds selectList with the add sentinel, builds the adapter over that same list, and lays it
     * out in a three-column grid.
     */
    private void initPhotoList() {
        selectList.add("icon_add");
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.photos_list_item_view, selectList) {
            @Override
            protected void convert(BaseViewHolder helper, final String s) {
                ImageView ivElegantPhoto = helper.getView(R.id.iv_elegant_photo);
                ImageView ivDelete = helper.getView(R.id.iv_delete);
                // Makes each cell square: screen width minus dip2px(64), divided by 3. If
                // dip2px(64) gives 192 on a 1080-pixel-wide screen, each cell is (1080 - 192) / 3
                // = 296 pixels.
                int realDisplayWidth = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(16 + 16 + 16 + 16)) / 3;
                ivElegantPhoto.getLayoutParams().width = realDisplayWidth;
                ivElegantPhoto.getLayoutParams().height = realDisplayWidth;
                // The sentinel draws the add icon and no delete button. Any other string is loaded
                // by Glide as a path or URL and gets a delete button.
                if (StringUtils.equals("icon_add", s)) {
                    Glide.with(mContext).load(R.mipmap.common_ic_add_photos).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(s).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.VISIBLE);
                }
                // Removes the photo by value rather than by position, so it still works after
                // earlier removals have shifted positions.
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectList.remove(s);
                        // Drops the first upload entry with the same URL and then breaks out of
                        // the loop. The break stops iteration right after remove, so the for-each
                        // loop never advances past the change.
                        if (attachList != null && attachList.size() > 0) {
                            for (FileUploadBean bean : attachList) {
                                if (bean.attachUrl.equals(s)) {
                                    attachList.remove(bean);
                                    break;
                                }
                            }

                            if (!selectList.contains("icon_add")) {
                                selectList.add("icon_add");
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Only a tap on the sentinel tile opens the gallery; tapping an existing photo does
        // nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (StringUtils.equals("icon_add", selectList.get(i))) {
                    selectPhoto();
                }
            }
        });
        rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPhotos.setAdapter(adapter);
    }

    /**
     * Opens the gallery in single-image mode. The crop listener handles a cropped file, and the
     * RxBus result handles the original path. Both routes end in compressCropFileThenUpload.
     */
    private void selectPhoto() {
        RxGalleryFinalApi api = RxGalleryFinalApi.getInstance(mActivity);
        api.onMultiImageResult(new IMultiImageCheckedListener() {
            @Override
            public void selectedImg(Object t, boolean isChecked) {
            }

            @Override
            public void selectedImgMax(Object t, boolean isChecked, int maxSize) {
            }
        })
                .onCropImageResult(new IRadioImageCheckedListener() {
                    // Only File results are handled. A path already in the grid is skipped, so the
                    // same crop is not uploaded twice.
                    @Override
                    public void cropAfter(Object t) {
                        if (t instanceof File) {
                            File cropFile = (File) t;
                            String path = cropFile.getAbsolutePath();
                            if (!selectList.contains(path)) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                compressCropFileThenUpload(path);
                            }
                        }
                    }

                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }
                })
                .openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    // Uses the picked image's original path and skips the path check that the crop
                    // route applies.
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        compressCropFileThenUpload(imageRadioResultEvent.getResult()
                                .getOriginalPath());
                    }
                });
    }

    /**
     * Compresses the image into a new large-thumbnail file on a fresh thread, then uploads that
     * file on the main thread. The loading dialog shown here is hidden by dealWithUploadResult or
     * dealWithUploadFailed.
     */
    private void compressCropFileThenUpload(String path) {
        // A failure while creating or compressing the file reaches onError, which logs it and asks
        // the user to pick again; nothing is uploaded in that case.
        compositeDisposable.add(Observable.create((ObservableOnSubscribe<File>) emitter -> {
            File bigThumbFile = MediaUtils.createThumbnailBigFileName(mContext, path);
            BitmapUtils.compressAndSaveImage(bigThumbFile, path, 1);
            emitter.onNext(bigThumbFile);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<File>() {
                    // Runs on the main thread because it opens a dialog, and the upload reply
                    // later updates the grid.
                    @Override
                    public void onNext(File file) {
                        if (filePresenter != null) {
                            showFloatLoadingDialog("正在上传...", false);
                            filePresenter.uploadFile(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        ToastUtils.toast("图片处理失败，请重新选择");
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("压缩完成");
                    }
                }));
    }

    /**
     * Sets the page title and adds a "取消" (cancel) text action that closes the page without
     * submitting.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("完善信息");
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "取消";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                finish();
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
     * Always shows the server message. The page closes only when isRightData is true, so after a
     * failure the form stays open for correction.
     */
    @Override
    public void dealWithCompleteOrganResult(Result result) {
        ToastUtils.toast(result.msg);
        if (result.isRightData()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each type row passes the same number as both codeTypeId and request code: 10, 74 or
            // 75. onActivityResult uses that number to decide which row and code field to fill.
            case R.id.item_select_type:
                Bundle bundle = new Bundle();
                bundle.putInt("codeTypeId", 10);
                goPageForResult(CommonTypeSelectActivity.class, 10, bundle);
                break;
            case R.id.miv_select_type:
                bundle = new Bundle();
                bundle.putInt("codeTypeId", 74);
                goPageForResult(CommonTypeSelectActivity.class, 74, bundle);
                break;
            // Hides the keyboard before the picker opens. The picker is built on the first tap and
            // reused after that.
            case R.id.miv_create_time:
                KeyboardUtils.hideSoftInput(v);
                if (mDatePicker == null) {
                    initDatePicker(true, true, true, false, false, false);
                }
                if (mDatePicker != null) {
                    mDatePicker.show();
                }
                break;
            case R.id.item_righster_address:
                bundle = new Bundle();
                bundle.putInt("codeTypeId", 75);
                goPageForResult(CommonTypeSelectActivity.class, 75, bundle);
                break;
            // Submit first validates the fields, then builds the JSON. An empty string means
            // building failed, for example because a code did not parse as a number, and it is
            // reported instead of sent.
            case R.id.tv_submit:
                if (validCheck()) {
                    String organFormJson = getOrganFormJsonStr();
                    if (StringUtils.isEmpty(organFormJson)) {
                        ToastUtils.toast("团体信息有误，请检查后重试");
                    } else {
                        completeOrganPresenter.registerOrganUpgrade(organFormJson);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The six flags go straight to setType. In this call the first three columns are on and the
     * last three off. Confirming a date stores it formatted with DateUtils.yyyyMMdd and shows it
     * on the row.
     */
    private void initDatePicker(boolean... type) {
        mDatePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, View v) {
                mCreateTimeStr = DateUtils.date2String(date, DateUtils.yyyyMMdd.get());
                if (!StringUtils.isEmpty(mCreateTimeStr)) {
                    mCreateTime.setRightLabel(mCreateTimeStr);
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("Randy", "onTimeSelectChanged");
                    }
                })
                .setTitleText("请选择日期")
                .setType(type)
                .build();
    }

    /**
     * Checks the fields in screen order and stops at the first missing one, so only one toast
     * appears per tap. The photo check needs more than one entry in selectList; a list holding
     * only the add sentinel means no photo has been uploaded.
     */
    private boolean validCheck() {
        if (StringUtils.isEmpty(etGroupName.getText().toString())) {
            ToastUtils.toast("请输入团体名称");
            return false;
        }
        if (StringUtils.isEmpty(organTypeCode)) {
            ToastUtils.toast("请选择团体类别");
            return false;
        }
        if (StringUtils.isEmpty(organTypeLocalCode)) {
            ToastUtils.toast("请选择团体类型");
            return false;
        }
        if (StringUtils.isEmpty(registerCode)) {
            ToastUtils.toast("请输入团队登记地");
            return false;
        }
        if (StringUtils.isEmpty(itemGroupContactName.getContent())) {
            ToastUtils.toast("请输入团体联络人");
            return false;
        }
        if (StringUtils.isEmpty(itemGroupContactPhone.getContent())) {
            ToastUtils.toast("请输入联络人手机号码");
            return false;
        }
        if (StringUtils.isEmpty(itemGroupNum.getContent())) {
            ToastUtils.toast("请输入团体人数");
            return false;
        }
        if (StringUtils.isEmpty(mCreateTimeStr)) {
            ToastUtils.toast("请选择成立时间");
            return false;
        }
        if (StringUtils.isEmpty(etGroupShowName.getText().toString())) {
            ToastUtils.toast("请输入团体节目名称");
            return false;
        }
        if (StringUtils.isEmpty(etGroupIntro.getText().toString())) {
            ToastUtils.toast("请输入团体简介");
            return false;
        }
        if (selectList.size() == 1) {
            ToastUtils.toast("请上传团体照片");
            return false;
        }
        return true;
    }

    /**
     * Builds the OrganForm from the current fields and attachList and serialises it. Any
     * exception, such as Integer.valueOf on a non-numeric code, head count or attachment id, is
     * logged, and the empty-string result tells onClick to show an error instead.
     */
    String getOrganFormJsonStr() {
        try {
            if (organAttachListBeanList != null) {
                organAttachListBeanList.clear();
            }
            for (FileUploadBean fileUploadBean : attachList) {
                OrganForm.OrganBean.OrganAttachListBean bean = new OrganForm.OrganBean.OrganAttachListBean(Integer.valueOf(fileUploadBean.id), fileUploadBean.attachUrl);
                organAttachListBeanList.add(bean);
            }

            OrganForm organForm = new OrganForm();
            OrganForm.OrganBean organBean = new OrganForm.OrganBean();
            organForm.setId(id);
            organBean.setOrganName(etGroupName.getText().toString());
            // Both selected codes must be numeric strings, because a NumberFormatException here
            // ends in the catch block below.
            organBean.setOfficeType(Integer.valueOf(organTypeCode));
            organBean.setOfficeParenType(Integer.valueOf(organTypeLocalCode));
            organBean.setContact(itemGroupContactName.getContent());
            organBean.setGroupsRegistered(registerCode);
            organBean.setBuildDayStr(mCreateTimeStr);
            organBean.setMobile(itemGroupContactPhone.getContent());
            organBean.setProgramName(etGroupShowName.getText().toString());
            organBean.setPeopleNum(Integer.valueOf(itemGroupNum.getContent()));
            organBean.setOrganBrief(etGroupIntro.getText().toString());
            organBean.setOrganAttachList(organAttachListBeanList);
            organForm.setOrgan(organBean);
            return JsonUtil.toJson(organForm);
        } catch (Exception e) {
            // Logged only; the caller learns of the failure from the empty return value.
            Logger.e("Randy", e);
        }
        return "";
    }

    /**
     * Reads the SelectTypeBean returned under "typeSelectBean" and stores its name on the matching
     * row and its code in the matching field. Cancelled results, missing data and unknown request
     * codes leave everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectTypeBean bean = null;
        if (data != null) {
            bean = (SelectTypeBean) data.getSerializableExtra("typeSelectBean");
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                if (bean != null) {
                    itemSelectType.setRightLabel(bean.nameCn);
                    organTypeCode = bean.codeValue;
                }
            } else if (requestCode == 74) {
                if (bean != null) {
                    mSelectType.setRightLabel(bean.nameCn);
                    organTypeLocalCode = bean.codeValue;
                }
            } else if (requestCode == 75) {
                if (bean != null) {
                    mRegisterAds.setRightLabel(bean.nameCn);
                    registerCode = bean.codeValue;
                }
            }
        }
    }

    @Override
    public void dealWithUploadStart(String msg) {

    }

    /**
     * On success, records the upload and inserts its URL just before the last element, which is
     * the add sentinel. At 10 entries the last element, the sentinel, is removed. With 8 photos
     * plus the sentinel, a ninth upload makes 10 entries, the sentinel goes, and 9 photos remain
     * with no add tile.
     */
    @Override
    public void dealWithUploadResult(Result<FileUploadBean> fileUploadBeanResult) {
        hideDialog();
        if (fileUploadBeanResult.isRightData()) {
            attachList.add(fileUploadBeanResult.data);

            selectList.add(selectList.size() - 1, fileUploadBeanResult.data.attachUrl);
            // This cap is the only limit on photo count here. Once the sentinel is removed, no
            // tile is left that opens the gallery.
            if (selectList.size() >= 10) {
                selectList.remove(selectList.size() - 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only hides the loading dialog. The grid and attachList stay as they were, so the user can
     * try again from the add tile.
     */
    @Override
    public void dealWithUploadFailed(Throwable e) {
        hideDialog();
    }

    /**
     * Disposing the composite stops pending compressions from calling back into a destroyed
     * activity. Each presenter is then told that its view is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        if (completeOrganPresenter != null) {
            completeOrganPresenter.onDestroy();
        }
        if (filePresenter != null) {
            filePresenter.onDestroy();
        }
    }

    /**
     * Empty, so errors reported through this callback produce no feedback on this page.
     */
    @Override
    public void dealWithError(String msg) {

    }

    /**
     * The login result is not read, so the page behaves the same whether login succeeded or not.
     */
    @Override
    public void dealWithLogin(ResponseBody responseBody) {

    }
}
