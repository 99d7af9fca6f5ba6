/*
 * Collects a volunteer-upgrade form: text fields, four coded choices picked through
 * CommonTypeSelectActivity, a personal intro with a live character counter, and a grid of photos.
 * Each photo is picked from the gallery, compressed on a background thread and uploaded through
 * FilePresenter; a successful upload is appended to attachList and its URL is inserted before the
 * trailing "icon_add" tile in selectList, which the grid adapter shows. Submit runs formCheck,
 * turns the fields and attachments into ServiceForm JSON and sends it through
 * CompleteServicePresenter, and a right-data reply closes the page. Compression work is held in
 * compositeDisposable and disposed in onDestroy.
 */
package com.lorsarix.sjt.ui.userflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lorsarix.sjt.base.http.param.ServiceForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.FileContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.FileUploadBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.sjt.ui.common.presenter.FilePresenter;
import com.lorsarix.sjt.ui.userflow.presenter.CompleteServicePresenter;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.sjt.widget.MaterialItemView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @describe 完善志愿者信息页
 */

public class CompleteVolunteerInfoActivity extends BaseTitleActivity implements View.OnClickListener
        , UserContract.CompleteServiceView, FileContract.View {

    private LabelInputNextItemView itemName;
    private LabelInputNextItemView itemPhone;
    private LabelInputNextItemView itemQq;
    private MaterialItemView itemEthnicGroup;
    private MaterialItemView itemNationality;
    private MaterialItemView itemPoliticalStatus;
    private MaterialItemView itemServiceField;
    private EditText etPersonalIntro;
    private TextView tvSubmit;
    private RecyclerView rvPhotos;

    private TextView tvPersonalIntroNumTips;
    /**
     * Denominator of the counter text under the intro field, e.g. "12/500".
     */
    private final int SELF_INTRO_TEXT_LIMIT = 500;
    BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Adapter data: uploaded image URLs followed by the "icon_add" sentinel tile, which is dropped
     * once nine URLs are present.
     */
    ArrayList<String> selectList = new ArrayList<>();
    /**
     * Upload results in arrival order; the source of attachments on submit, matched to grid tiles
     * by attachUrl when a photo is deleted.
     */
    ArrayList<FileUploadBean> attachList = new ArrayList<>();
    /**
     * Rebuilt from attachList on each submit.
     */
    private List<ServiceForm.ContentAttachListBean> contentAttachListBeanList = new ArrayList<>();

    /**
     * Filled by onActivityResult from the chosen bean's codeValue; empty until a choice is made,
     * which formCheck rejects, and parsed with Integer.valueOf when the form is built.
     */
    String ethnicGroupCode;
    String nationalityCode;
    String politicalStatusCode;
    String serviceFieldCode;

    /**
     * Record id sent with the form: the "id" extra, -1 when the extra is absent, and the field
     * default 0 when no intent is passed.
     */
    int id;

    /**
     * Both presenters are built at field initialisation with this activity as their view.
     */
    CompleteServicePresenter completeServicePresenter = new CompleteServicePresenter(this);
    FilePresenter filePresenter = new FilePresenter(this);
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if(intent != null){
            id = intent.getIntExtra("id",-1);
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.complete_volunteer_info_content_view;
    }

    @Override
    protected void initInnerContentView() {
        itemName = innerContentView.findViewById(R.id.item_name);
        itemName.setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemName.isShowNext(false);
        itemPhone = innerContentView.findViewById(R.id.item_phone);
        itemPhone.setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemPhone.isShowNext(false);
        itemQq = innerContentView.findViewById(R.id.item_qq);
        itemQq.setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemQq.isShowNext(false);
        itemEthnicGroup = innerContentView.findViewById(R.id.item_ethnic_group);
        itemNationality = innerContentView.findViewById(R.id.item_nationality);
        itemPoliticalStatus = innerContentView.findViewById(R.id.item_political_status);
        itemServiceField = innerContentView.findViewById(R.id.item_service_field);
        etPersonalIntro = innerContentView.findViewById(R.id.et_personal_intro);
        tvPersonalIntroNumTips = innerContentView.findViewById(R.id.tv_personal_intro_num_tips);
        // Counter starts at "0/500" before any typing.
        tvPersonalIntroNumTips.setText(String.format(Locale.CHINA, "%d/%d", 0, SELF_INTRO_TEXT_LIMIT));
        tvSubmit = innerContentView.findViewById(R.id.tv_submit);

        etPersonalIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the full text length after each change, so pasting 30 characters into an
                // empty field shows "30/500".
                tvPersonalIntroNumTips.setText(String.format(Locale.CHINA, "%d/%d", charSequence.length(), SELF_INTRO_TEXT_LIMIT));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        itemName.setLabel("姓名");
        itemName.setHint("真实姓名");
        itemPhone.setLabel("手机号码");
        itemPhone.setHint("请输入您的手机号码");
        itemQq.setLabel("微信号");
        itemQq.setHint("可选填");
        itemEthnicGroup.setLeftLabel("民族");
        itemEthnicGroup.setRightLabel("请选择");
        itemNationality.setLeftLabel("国籍");
        itemNationality.setRightLabel("请选择");
        itemPoliticalStatus.setLeftLabel("政治面貌");
        itemPoliticalStatus.setRightLabel("请选择");
        itemServiceField.setLeftLabel("专业服务方向和领域");
        itemServiceField.setRightLabel("请选择");

        itemEthnicGroup.setOnClickListener(this);
        itemNationality.setOnClickListener(this);
        itemPoliticalStatus.setOnClickListener(this);
        itemServiceField.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        rvPhotos = findViewById(R.id.rv_photos);
        initPhotoList();
    }

    private void initPhotoList() {
        // The grid starts with just the sentinel, so the only tile shown is the add button.
        selectList.add("icon_add");
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.photos_list_item_view, selectList) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                ImageView ivElegantPhoto = helper.getView(R.id.iv_elegant_photo);
                ImageView ivDelete = helper.getView(R.id.iv_delete);
                // Square tile side: screen width minus 64dp, shared by 3 columns; at density 3 on
                // a 1080px screen, (1080 - 192) / 3 = 296px.
                int imageSize = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(
                        64)) / 3;
                ivElegantPhoto.getLayoutParams().width = imageSize;
                ivElegantPhoto.getLayoutParams().height = imageSize;
                // The sentinel shows the add icon with no delete button; any other item is loaded
                // as an image URL with a delete button.
                if (StringUtils.equals("icon_add", item)) {
                    Glide.with(mContext).load(R.mipmap.common_ic_add_photos).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(item).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.VISIBLE);
                }

                // Deletes the tile's URL from selectList and the first attachList entry with the
                // same attachUrl; the break leaves the for-each right after removal, since
                // continuing to iterate a modified ArrayList throws
                // ConcurrentModificationException.
                ivDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        selectList.remove(item);
                        if (attachList != null && attachList.size() > 0) {
                            for (FileUploadBean fileUploadBean : attachList) {
                                if (fileUploadBean.attachUrl.equals(item)) {
                                    attachList.remove(fileUploadBean);
                                    break;
                                }
                            }

                            // A list that had reached nine photos has the add tile dropped, so
                            // the tile is brought back when it is missing.
                            if (!selectList.contains("icon_add")) {
                                selectList.add("icon_add");
                            }
                        }
                        // Rebinds the whole grid so positions shift after the removed tile.
                        notifyDataSetChanged();
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the sentinel tile reacts to taps; photo tiles respond only through their
                // delete icon.
                if (StringUtils.equals("icon_add", selectList.get(i))) {
                    selectPhoto();
                }
            }
        });

        rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPhotos.setAdapter(adapter);

    }

    /**
     * Opens the single-image gallery; both a cropped result and a plain pick end in
     * compressCropFileThenUpload, while the multi-image listeners do nothing.
     */
    private void selectPhoto() {
        RxGalleryFinalApi instance = RxGalleryFinalApi.getInstance(mActivity);
        instance.onMultiImageResult(new IMultiImageCheckedListener() {
            @Override
            public void selectedImg(Object o, boolean isChecked) {
            }

            @Override
            public void selectedImgMax(Object o, boolean isChecked, int maxSize) {
            }
        }).onCropImageResult(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                if (t instanceof File) {
                    final File file = (File) t;
                    final String path = file.getAbsolutePath();
                    // The tile is added by dealWithUploadResult with the uploaded URL, so the
                    // cropped file is only uploaded here.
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
        }).openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                // The original file path of the picked image is compressed and uploaded, not the
                // picked file itself.
                compressCropFileThenUpload(imageRadioResultEvent.getResult().getOriginalPath());
            }
        });
    }

    /**
     * 压缩文件后上传
     *
     * @param filePath 原始图片
     */
    private void compressCropFileThenUpload(final String filePath) {
        // On a new thread, creates a thumbnail file for the source image, compresses the image
        // into it and emits that file; on the main thread the file is uploaded. A compression
        // exception reaches onError and is only logged, so no loading dialog is opened for it.
        compositeDisposable.add(Observable.create((ObservableOnSubscribe<File>) e -> {
            File bigThumbFile = MediaUtils.createThumbnailBigFileName(mContext, filePath);
            BitmapUtils.compressAndSaveImage(bigThumbFile, filePath, 1);
            e.onNext(bigThumbFile);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<File>() {
            @Override
            public void onNext(File file) {
                if (filePresenter != null) {
                    // The dialog stays up until dealWithUploadResult or dealWithUploadFailed hides
                    // it.
                    showFloatLoadingDialog("正在上传...",false);
                    filePresenter.uploadFile(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.getMessage());

            }

            @Override
            public void onComplete() {
                Logger.d("压缩完成");
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops pending compressions from delivering onNext, so no upload or dialog
        // starts after the page is destroyed.
        compositeDisposable.dispose();
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("完善信息");
        // A text-only "取消" action that closes the page without submitting.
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

    @Override
    public void onClick(View view) {
        // Each coded field opens CommonTypeSelectActivity with codeTypeId equal to its request
        // code (ethnic group 5, nationality 4, political status 2, service field 3);
        // onActivityResult routes the answer back by that same number.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.item_ethnic_group: // 民族选择
                bundle.putInt("codeTypeId", 5);
                goPageForResult(CommonTypeSelectActivity.class, 5, bundle);
                break;
            case R.id.item_nationality: // 国籍
                bundle.putInt("codeTypeId", 4);
                goPageForResult(CommonTypeSelectActivity.class, 4, bundle);
                break;
            case R.id.item_political_status: // 政治面貌
                bundle.putInt("codeTypeId", 2);
                goPageForResult(CommonTypeSelectActivity.class, 2, bundle);
                break;
            case R.id.item_service_field: // 服务领域
                bundle.putInt("codeTypeId", 3);
                goPageForResult(CommonTypeSelectActivity.class, 3, bundle);
                break;
            case R.id.tv_submit: // 提交表单
                if (formCheck()) {
                    // Sent only after every required field passes formCheck.
                    completeServicePresenter.registerVolunteerUpgrade(getServiceFormJsonStr());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 表单校验
     */
    private boolean formCheck() {
        // Checks run in screen order and stop at the first gap with a toast naming it; the 微信号
        // field and the photos are optional.
        if (StringUtils.isEmpty(itemName.getContent())) {
            ToastUtils.toast("请填写姓名");
            return false;
        }
        if (StringUtils.isEmpty(itemPhone.getContent())) {
            ToastUtils.toast("请填写手机号码");
            return false;
        }
        if (StringUtils.isEmpty(ethnicGroupCode)) {
            ToastUtils.toast("请选择民族");
            return false;
        }
        if (StringUtils.isEmpty(nationalityCode)) {
            ToastUtils.toast("请选择国籍");
            return false;
        }
        if (StringUtils.isEmpty(politicalStatusCode)) {
            ToastUtils.toast("请选择政治面貌");
            return false;
        }
        if (StringUtils.isEmpty(serviceFieldCode)) {
            ToastUtils.toast("请选择专业服务方向和领域");
            return false;
        }
        if (StringUtils.isEmpty(etPersonalIntro.getText().toString())) {
            ToastUtils.toast("请填写个人简介");
            return false;
        }
        return true;
    }

    /**
     * 获取ServiceForm对应的json字符串
     */
    private String getServiceFormJsonStr() {
        try {
            // Cleared first so repeated submits do not send the same attachments twice.
            contentAttachListBeanList.clear();
            for(FileUploadBean fileUploadBean : attachList){
                // The upload id string is parsed to an Integer for the attachment entry.
                ServiceForm.ContentAttachListBean contentAttachListBean = new ServiceForm.ContentAttachListBean(Integer.valueOf(fileUploadBean.id),fileUploadBean.attachUrl);
                contentAttachListBeanList.add(contentAttachListBean);
            }

            ServiceForm serviceForm = new ServiceForm();
            serviceForm.setId(id);
            serviceForm.setName(itemName.getContent());
            serviceForm.setMobile(itemPhone.getContent());
            // Optional field, so its content may be empty here.
            serviceForm.setQq(itemQq.getContent());
            // Each code string chosen earlier is parsed to an Integer; a value that does not parse
            // throws and lands in the catch below.
            serviceForm.setEthnicity(Integer.valueOf(ethnicGroupCode));
            serviceForm.setNationality(Integer.valueOf(nationalityCode));
            serviceForm.setPoliticalStatus(Integer.valueOf(politicalStatusCode));
            serviceForm.setServiceArea(Integer.valueOf(serviceFieldCode));
            serviceForm.setBrief(etPersonalIntro.getText().toString());

            serviceForm.setContentAttachList(contentAttachListBeanList);

            String json = JsonUtil.toJson(serviceForm);

            return json;
        } catch (Exception e) {
            // Any exception while building turns into an empty string for the caller.
            Logger.e("Alex", e);
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bean is read before the result code is checked; with no data it stays null, and each
        // branch needs a non-null bean, so a cancelled pick keeps the earlier choice.
        SelectTypeBean bean = null;
        if (data != null) {
            bean = (SelectTypeBean) data.getSerializableExtra("typeSelectBean");
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5 && bean != null) { // 民族
                // E.g. request code 5 with RESULT_OK shows the chosen nameCn on the ethnic-group
                // row and stores its codeValue for submit.
                itemEthnicGroup.setRightLabel(bean.nameCn);
                ethnicGroupCode = bean.codeValue;
            }

            if (requestCode == 4 && bean != null) { // 国籍
                itemNationality.setRightLabel(bean.nameCn);
                nationalityCode = bean.codeValue;
            }

            if (requestCode == 2 && bean != null) { // 政治面貌
                itemPoliticalStatus.setRightLabel(bean.nameCn);
                politicalStatusCode = bean.codeValue;
            }

            if (requestCode == 3 && bean != null) { // 服务领域
                itemServiceField.setRightLabel(bean.nameCn);
                serviceFieldCode = bean.codeValue;
            }
        }
    }


    @Override
    public void dealWithUploadStart(String msg) {
        
    }

    @Override
    public void dealWithUploadResult(Result<FileUploadBean> fileUploadBeanResult) {
        // Closes the dialog opened before uploadFile, whatever the outcome.
        hideDialog();
        if(fileUploadBeanResult != null && fileUploadBeanResult.isRightData()){
            attachList.add(fileUploadBeanResult.data);

            // Inserts before the last element, the add tile: ["a", "icon_add"] plus "b" gives
            // ["a", "b", "icon_add"]. Adding the ninth URL makes the size 10, so the tile at the
            // end is removed and nine photos remain.
            selectList.add(selectList.size() - 1, fileUploadBeanResult.data.attachUrl);
            if (selectList.size() >= 10) {
                selectList.remove(selectList.size() - 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dealWithUploadFailed(Throwable throwable) {
        // A failed upload only closes the dialog; no tile or attachment is added.
        hideDialog();
    }

    @Override
    public void dealWithCompleteServiceResult(Result result) {
        // The page closes only on a right-data reply, while the server message is toasted either
        // way.
        if(result.isRightData()){
            finish();
        }
        ToastUtils.toast(result.msg);
    }
}
