/*
 * Lets the user enter a real name and credential number, choose a credential photo, upload it and
 * submit everything for real-name review. When the screen is built, the "realname_status" extra
 * sets the status text. Some statuses prefill the form from the cached user record, and one also
 * locks it. Tapping the photo area opens a single-image gallery; the chosen image is compressed
 * off the main thread and handed to FilePresenter, whose result is kept in mFilePic. Submit runs
 * validCheck, builds JSON and sends it through RealNameAuthPresenter, whose callbacks close the
 * loading dialog and, on completion, the screen.
 */
package com.lorsarix.sjt.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.BitmapUtils;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;

import com.bumptech.glide.Glide;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.RealNameForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.FileContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.FileUploadBean;
import com.lorsarix.sjt.model.bean.UserBean;
import com.lorsarix.sjt.ui.common.presenter.FilePresenter;
import com.lorsarix.sjt.ui.mine.presenter.RealNameAuthPresenter;
import com.lorsarix.sjt.util.AppUtils;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.ResUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息--->实名认证
 */
public class RealNameAuthActivity extends BaseTitleActivity implements View.OnClickListener, FileContract.View, UserContract.RealNameView {
    TextView tvAuthStatusLabel;
    TextView tvAuthStatus;
    LabelInputNextItemView itemName;
    LabelInputNextItemView itemCredentials;
    TextView label2;
    TextView tvId;
    TextView tvHkb;
    TextView tvIdPhotosLabel;
    ImageView ivPositiveSide;
    TextView tvPositiveSideLabel;
    LinearLayout llPositiveContainer;
    TextView tvSubmit;
    /**
     * Last successfully uploaded photo, set only when dealWithUploadResult gets right data; it
     * stays null until then, and validCheck blocks submission while it is null or has no
     * attachUrl.
     */
    private FileUploadBean mFilePic;
    private FilePresenter filePresenter = new FilePresenter(this);
    private RealNameAuthPresenter mPresenter = new RealNameAuthPresenter(this);
    /**
     * Taken from the "id" extra and sent as the form's id; stays null when the extra is absent.
     */
    private String mUserId;
    /**
     * Holds the compression pipelines so that onDestroy can dispose them and stop results arriving
     * after the activity is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getInnerContentViewId() {
        return R.layout.read_name_auth_content_view;
    }

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        mUserId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initInnerContentView() {
        tvAuthStatusLabel = (TextView) findViewById(R.id.tv_auth_status_label);
        tvAuthStatus = (TextView) findViewById(R.id.tv_auth_status);
        itemName = (LabelInputNextItemView) findViewById(R.id.item_name);
        itemCredentials = (LabelInputNextItemView) findViewById(R.id.item_credentials);
        label2 = (TextView) findViewById(R.id.label2);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvHkb = (TextView) findViewById(R.id.tv_hkb);
        tvIdPhotosLabel = (TextView) findViewById(R.id.tv_id_photos_label);
        ivPositiveSide = (ImageView) findViewById(R.id.iv_positive_side);
        tvPositiveSideLabel = (TextView) findViewById(R.id.tv_positive_side_label);
        llPositiveContainer = (LinearLayout) findViewById(R.id.ll_positive_container);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        itemName.isShowNext(false);
        itemCredentials.isShowNext(false);
        tvId.setOnClickListener(this);
        tvHkb.setOnClickListener(this);
        llPositiveContainer.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        // The ID card is the default type; statuses 1 and 2 may switch it to the household
        // register from the cached record.
        tvHkb.setSelected(false);
        tvId.setSelected(true);
        // Status 3 is shown as rejected, 1 as under review with prefilled data, and 2 as verified
        // with prefilled and locked data; any other value, including a missing extra (default 0),
        // is shown as not submitted.
        if (3 == getIntent().getIntExtra("realname_status", 0)) {
            tvAuthStatus.setText("认证未通过");
        } else if (1 == getIntent().getIntExtra("realname_status", 0)) {
            tvAuthStatus.setText("提交认证审核中");
            showSubmitContentStyle();
        } else if (2 == getIntent().getIntExtra("realname_status", 0)) {
            tvAuthStatus.setText("已认证");
            showSubmitContentStyle();
            showUnSubmitStyleUnable();
        } else {
            tvAuthStatus.setText("未提交认证");
        }
        itemName.setHint(ResUtils.getString(R.string.real_name_auth_name_hint));
        itemName.setLabel(ResUtils.getString(R.string.real_name_auth_name_label));
        itemCredentials.setLabel(ResUtils.getString(R.string.real_name_auth_credentials_label));
        // Runs after the status branch so the hints match whichever type ended up selected.
        updateLabelAfterSelect(tvId.isSelected());
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle(R.string.real_name_auth_title);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        if (filePresenter != null) {
            filePresenter.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_id:
                // The two type tabs act as a pair: selecting one always deselects the other, then
                // the hints are refreshed.
                tvId.setSelected(true);
                tvHkb.setSelected(false);
                updateLabelAfterSelect(tvId.isSelected());
                break;
            case R.id.tv_hkb:
                tvId.setSelected(false);
                tvHkb.setSelected(true);
                updateLabelAfterSelect(tvId.isSelected());
                break;
            case R.id.ll_positive_container:
                selectPhoto();
                break;
            case R.id.tv_submit:
                if (validCheck()) {
                    // The loading dialog is closed later by dealWithCompleteResult or onError.
                    showFloatLoadingDialog("正在提交...", false);
                    mPresenter.toRealNameAuth(getRealNameJsonStr());
                }
                break;
        }
    }

    private void showSubmitContentStyle() {
        // Reads the user JSON cached under "userBean" in the "sjt_sp" preferences file; name, card
        // number, card type and attachments all come from it.
        UserBean userBean = JsonUtil.fromJson(SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userBean", ""), UserBean.class);
        itemName.setContent(userBean.bean.name);
        itemCredentials.setContent(userBean.bean.cardId + "");
        // The type is matched on its caption text; if the caption is neither value, the current
        // selection is kept.
        if (userBean.caption.cardType.equals("身份证")) {
            tvId.setSelected(true);
            tvHkb.setSelected(false);
        } else if (userBean.caption.cardType.equals("户口本")) {
            tvId.setSelected(false);
            tvHkb.setSelected(true);
        }
        updateLabelAfterSelect(tvId.isSelected());
        // Only the first attachment is displayed, and it is not copied into mFilePic, so a new
        // upload is still needed before validCheck passes.
        if (userBean.bean.cardAttachList != null && userBean.bean.cardAttachList.size() > 0) {
            Glide.with(mContext).load(userBean.bean.cardAttachList.get(0).attachUrl).into(ivPositiveSide);
        }
    }

    private void showUnSubmitStyleUnable() {
        // Used for the verified status: the submit button is removed and every input and type tab
        // stops taking edits or taps.
        tvSubmit.setVisibility(View.GONE);
        itemName.setEditContentEnabled(false);
        itemCredentials.setEditContentEnabled(false);
        tvId.setClickable(false);
        tvHkb.setClickable(false);
        llPositiveContainer.setClickable(false);
    }

    /**
     * Maps the form fields onto RealNameForm: cardType is 1 when the ID tab is selected and 2
     * otherwise, and there is one attachment with sideType 0; for example, the ID tab plus an
     * uploaded photo gives cardType 1 and a one-item attachment list. Any exception is logged and
     * an empty string is returned.
     */
    private String getRealNameJsonStr() {
        String jsonStr = "";
        try {
            RealNameForm realNameForm = new RealNameForm();
            realNameForm.setId(mUserId);
            realNameForm.setCardId(itemCredentials.getContent());
            realNameForm.setName(itemName.getContent());
            realNameForm.setCardType(tvId.isSelected() ? 1 : 2);

            RealNameForm.CardAttachListBean bean = new RealNameForm.CardAttachListBean();
            // On the submit path validCheck has already ensured mFilePic and its attachUrl are
            // present.
            bean.setAttachUrl(mFilePic.attachUrl);
            bean.setSideType(0);

            List<RealNameForm.CardAttachListBean> list = new ArrayList<>();
            list.add(bean);
            realNameForm.setCardAttachList(list);

            jsonStr = JsonUtil.toJson(realNameForm);
        } catch (Exception e) {
            Logger.e("Alex", e);
        }
        return jsonStr;
    }

    private void updateLabelAfterSelect(boolean isIdSelect) {
        // True picks the ID-card hint and photo tip; false picks the household-register ones.
        if (isIdSelect) {
            itemCredentials.setHint(ResUtils.getString(R.string.real_name_auth_credentials_hint_id));
            tvPositiveSideLabel.setText(ResUtils.getString(R.string.real_name_auth_upload_positive_side_tips));
        } else {
            itemCredentials.setHint(ResUtils.getString(R.string.real_name_auth_credential_hint_hkb));
            tvPositiveSideLabel.setText(ResUtils.getString(R.string.real_name_auth_upload_home_page_tips));
        }
    }

    private void selectPhoto() {
        RxGalleryFinalApi.getInstance(mActivity);
        // The multi-image callbacks do nothing here; only the single-image result is used, passing
        // its original path on to compression.
        RxGalleryFinalApi.onMultiImageResult(new IMultiImageCheckedListener() {
            @Override
            public void selectedImg(Object t, boolean isChecked) {

            }

            @Override
            public void selectedImgMax(Object t, boolean isChecked, int maxSize) {

            }
        }).openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                compressCropFileThenUpload(imageRadioResultEvent.getResult().getOriginalPath());
            }
        });
    }

    private void compressCropFileThenUpload(String path) {
        compositeDisposable.add(Observable.create((ObservableEmitter<File> e) -> {
            // Runs on a new thread: the image is compressed into a large thumbnail file, and that
            // file is then emitted back on the main thread for upload.
            File bigThumbFile = MediaUtils.createThumbnailBigFileName(mContext, path);
            BitmapUtils.compressAndSaveImage(bigThumbFile, path, 1);
            e.onNext(bigThumbFile);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        if (filePresenter != null) {
                            // The upload dialog is shown only once compression has succeeded, so a
                            // compression error only reaches the log.
                            showFloatLoadingDialog("正在上传...", false);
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
    public void dealWithUploadStart(String msg) {
        // Closes the upload dialog and shows the presenter's message.
        hideDialog();
        ToastUtils.toast(msg);
    }

    @Override
    public void dealWithUploadResult(Result<FileUploadBean> fileUploadBeanResult) {
        hideDialog();
        if (fileUploadBeanResult != null) {
            // Only right data replaces mFilePic and shows the new image; on any failure the
            // earlier photo, if any, is kept.
            if (fileUploadBeanResult.isRightData()) {
                hideDialog();
                mFilePic = fileUploadBeanResult.data;
                Glide.with(mContext).load(mFilePic.attachUrl).into(ivPositiveSide);
            } else {
                ToastUtils.toast("上传失败");
            }
        } else {
            ToastUtils.toast("上传失败");
        }
    }

    @Override
    public void dealWithUploadFailed(Throwable e) {
        hideDialog();
        ToastUtils.toast("上传失败");
    }

    /**
     * Checks run in order: name, number, the number's format, then the uploaded photo. The first
     * failure shows its message and returns false.
     */
    private boolean validCheck() {
        if (StringUtils.isEmpty(itemName.getContent())) {
            ToastUtils.toast("请输入真实姓名");
            return false;
        }
        if (StringUtils.isEmpty(itemCredentials.getContent())) {
            ToastUtils.toast("请输入证件号码");
            return false;
        }
        // A non-empty return from IdentityCardVerification is treated as the error text to show;
        // this check runs whichever card type is selected.
        if (!StringUtils.isEmpty(AppUtils.IdentityCardVerification(itemCredentials.getContent()))) {
            String hint = AppUtils.IdentityCardVerification(itemCredentials.getContent());
            ToastUtils.toast(hint);
            return false;
        }
        if (mFilePic == null || StringUtils.isEmpty(mFilePic.attachUrl)) {
            ToastUtils.toast("请上传证件照片");
            return false;
        }
        return true;
    }

    @Override
    public void dealWithCompleteResult(Result result) {
        // Shows the server message and closes the screen without checking isRightData.
        hideDialog();
        ToastUtils.toast(result.msg);
        finish();
    }

    @Override
    public void onError() {
        // Only closes the dialog; the form stays as entered so the user can try again.
        hideDialog();
    }
}
