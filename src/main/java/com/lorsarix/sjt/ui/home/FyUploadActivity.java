/*
 * Runs a form for reporting an intangible cultural heritage item: name, category, inheritor, a
 * brief of at least 10 characters and up to nine photos. Each picked or cropped image is
 * compressed on a background thread and sent through FilePresenter. Only a successful reply adds
 * it to attachList and shows it as a grid tile placed before the trailing "icon_add" tile. The
 * publish action checks the form and asks for confirmation. It then turns the fields and uploaded
 * attachments into JSON for FyUploadPresenter. The category comes back from
 * CommonTypeSelectActivity under request code 13.
 */
package com.lorsarix.sjt.ui.home;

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
import com.lorsarix.sjt.base.http.param.FyUploadForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.CultureMapContract;
import com.lorsarix.sjt.contract.FileContract;
import com.lorsarix.sjt.model.bean.FileUploadBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.ConfirmDialog;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.sjt.ui.common.presenter.FilePresenter;
import com.lorsarix.sjt.ui.home.presenter.FyUploadPresenter;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.sjt.widget.MaterialItemView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * @Description : 非物质文化遗产上报
 */
public class FyUploadActivity extends BaseTitleActivity implements View.OnClickListener, FileContract.View, CultureMapContract.FyUploadView {

    private LabelInputNextItemView itemFyName;
    private MaterialItemView itemFyType;
    private LabelInputNextItemView itemFyExtender;
    private EditText etGroupIntro;
    private TextView tvFyIntroNumTips;
    private RecyclerView rvPhotos;

    /**
     * Used only as the second number in the brief counter, which shows as length/1000.
     */
    private int TEXT_LENGTH_LIMIT = 1000;

    /**
     * Grid data: photo URLs followed by the sentinel "icon_add", which renders as the add tile.
     * The sentinel is dropped once nine photos are present.
     */
    ArrayList<String> selectList = new ArrayList();
    /**
     * Upload replies, kept in upload order. getJsonStr turns each one into an attachment, and
     * deleting a tile removes the first entry whose attachUrl matches.
     */
    ArrayList<FileUploadBean> attachList = new ArrayList();
    BaseQuickAdapter<String, BaseViewHolder> adapter;
    ConfirmDialog dialog;
    /**
     * -1 means no category has been chosen yet. formCheck rejects the form until onActivityResult
     * stores a parsed codeValue.
     */
    private int fyType = -1; //非遗类别

    /**
     * Both presenters are built with this activity as their view and are told about destruction in
     * onDestroy.
     */
    FilePresenter filePresenter = new FilePresenter(this);
    FyUploadPresenter fyUploadPresenter = new FyUploadPresenter(this);
    /**
     * Holds the compression pipelines so that onDestroy can dispose any that are still running.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getInnerContentViewId() {
        return R.layout.fy_upload_content_view;
    }

    @Override
    protected void initInnerContentView() {
        itemFyName = findViewById(R.id.item_fy_name);
        itemFyType = findViewById(R.id.item_fy_type);
        itemFyExtender = findViewById(R.id.item_fy_extender);
        etGroupIntro = findViewById(R.id.et_group_intro);
        tvFyIntroNumTips = findViewById(R.id.tv_fy_intro_num_tips);
        etGroupIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Locale.CHINA keeps the format independent of the device's default locale. For
                // example, 25 typed characters show as "25/1000".
                tvFyIntroNumTips.setText(String.format(Locale.CHINA, "%d/%d", s.length(), TEXT_LENGTH_LIMIT));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        itemFyName.setLabel("名称");
        itemFyName.setHint("所上报的非遗名称");
        itemFyName.setTextGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        itemFyName.isShowNext(false);

        itemFyType.setLeftLabel("类别");
        itemFyType.setRightLabel("请选择类别");

        itemFyExtender.setLabel("传承人");
        itemFyExtender.setHint("传承人姓名");
        itemFyExtender.setTextGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        itemFyExtender.isShowNext(false);

        rvPhotos = findViewById(R.id.rv_photos);
        initPhotoList();
        itemFyType.setOnClickListener(this);
    }


    /**
     * 初始化图片列表
     */
    private void initPhotoList() {
        // Seeds the list with the add tile, so the grid starts with one cell.
        selectList.add("icon_add");
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.photos_list_item_view, selectList) {
            @Override
            protected void convert(BaseViewHolder helper, final String s) {
                ImageView ivElegantPhoto = helper.getView(R.id.iv_elegant_photo);
                ImageView ivDelete = helper.getView(R.id.iv_delete);

                // Makes three square tiles per row: screen width minus dip2px(64), split three
                // ways. With a 1080 px screen and dip2px(64) = 192, each tile is 296 px.
                int itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(64)) / 3;
                ivElegantPhoto.getLayoutParams().height = itemWidth;
                ivElegantPhoto.getLayoutParams().width = itemWidth;

                // The sentinel shows the add icon and hides the delete button. Real entries load
                // their URL and show delete.
                if (StringUtils.equals("icon_add" , s)) {
                    Glide.with(mContext).load(R.mipmap.common_ic_add_photos).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(s).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.VISIBLE);
                }

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove(Object) drops the first entry equal to s.
                        selectList.remove(s);
                        if (attachList != null && attachList.size() > 0) {
                            for (FileUploadBean fileUploadBean : attachList) {
                                if (!StringUtils.isEmpty(fileUploadBean.attachUrl) && fileUploadBean.attachUrl.equals(s)) {
                                    attachList.remove(fileUploadBean);
                                    break;
                                }
                            }
                            // Brings the add tile back when a full list of 9 drops to 8, if it
                            // is missing. This only happens while attachList is non-empty.
                            if (!selectList.contains("icon_add")) {
                                selectList.add("icon_add");
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the add tile opens the picker; taps on photo tiles do nothing.
                if (StringUtils.equals("icon_add", selectList.get(position))) {
                    selectPhoto();
                }
            }
        });

        rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPhotos.setAdapter(adapter);
    }

    /**
     * @desc : 选择图片可裁减
     */
    private void selectPhoto() {
        RxGalleryFinalApi.getInstance(mActivity);
        RxGalleryFinalApi.onMultiImageResult(new IMultiImageCheckedListener() {
            @Override
            public void selectedImg(Object t, boolean isChecked) {
            }

            @Override
            public void selectedImgMax(Object t, boolean isChecked, int maxSize) {

            }
        }).onCropImageResult(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                // A cropped image arrives as a File. Its tile is added when the upload answers.
                if (t instanceof File) {
                    File file = (File) t;
                    String path = file.getAbsolutePath();
                    compressCropFileThenUpload(path);
                }
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        }).openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                // A single pick without crop sends its original path through the same
                // compress-then-upload step as a cropped file.
                String path = imageRadioResultEvent.getResult().getOriginalPath();
                compressCropFileThenUpload(path);

            }
        });
    }

    /**
     * @desc : 上传前先压缩
     *
     * @param path
     */
    private void compressCropFileThenUpload(String path) {
        // Compression runs on a new thread, and the file is delivered on the main thread. There
        // the loading dialog is shown and the upload starts. The reply arrives in
        // dealWithUploadResult or dealWithUploadFailed.
        compositeDisposable.add(Observable.<File>create((e) -> {
            // The compressed image goes to a new file named by MediaUtils, and that file, not
            // path, is what gets uploaded.
            File file = MediaUtils.createThumbnailBigFileName(mContext, path);
            BitmapUtils.compressAndSaveImage(file, path, 1);
            e.onNext(file);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        if (filePresenter != null) {
                            showFloatLoadingDialog("正在上传...", false);
                            filePresenter.uploadFile(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression errors are only logged. No loading dialog has been opened
                        // yet at this point, and nothing is uploaded.
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("压缩完成");
                    }
                }));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("非遗上报");
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "发表";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // The confirm dialog is built on first use and reused after that.
                if (formCheck()) {
                    if (dialog == null) {
                        initDialog();
                    }
                    dialog.show();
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
     * @desc : 表单check
     * 
     * @return 表单是否填写完整
     */
    private boolean formCheck() {
        // Checks run in screen order and stop at the first failure with a toast. Photos are not
        // required.
        if (StringUtils.isEmpty(itemFyName.getContent())) {
            ToastUtils.toast("请填写名称");
            return false;
        }

        if (fyType == -1) {
            ToastUtils.toast("请选择类别");
            return false;
        }

        if (StringUtils.isEmpty(itemFyExtender.getContent())) {
            ToastUtils.toast("请填写传承人");
            return false;
        }

        // Counts every character of the raw text, spaces included.
        if (etGroupIntro.getText().toString().length() < 10) {
            ToastUtils.toast("请输入至少10个字简介");
            return false;
        }
        return true;
    }

    /**
     * @desc 初始化选择上传Dialog
     */
    private void initDialog() {

        if (dialog == null) {
            dialog = new ConfirmDialog(this);
        }
        // Sets the content view and wires both buttons to listener. performAction only calls this
        // while dialog is null.
        dialog.setContentView(R.layout.confirm_dialog_content_view);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.tv_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_confirm:
                    // The loading dialog stays up until dealWithFyUpload hides it, while the
                    // confirm dialog closes right away.
                    if (fyUploadPresenter != null) {
                        showFloatLoadingDialog(null, false);
                        fyUploadPresenter.uploadFy(getJsonStr());
                    }
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void dealWithFyUpload(Result result) {
        hideDialog();
        // On success the activity closes. Otherwise the message in result.msg is shown and the
        // form stays open for another try.
        if (result.isRightData()) {
            ToastUtils.toast("上报成功");
            finish();
        } else {
            ToastUtils.toast(result.msg);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.item_fy_type:
                Bundle bundle = new Bundle();
                bundle.putString("typeSelectTitle", "选择类别");
                // 13 serves both as the code type for the selection page and as the request code
                // checked in onActivityResult.
                bundle.putInt("codeTypeId", 13);
                goPageForResult(CommonTypeSelectActivity.class, 13, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectTypeBean selectTypeBean = null;
        // data can be null, so the bean is read only when an Intent came back.
        if (data != null) {
            selectTypeBean = (SelectTypeBean) data.getSerializableExtra("typeSelectBean");
        }
        if (resultCode == RESULT_OK && requestCode == 13 && selectTypeBean != null) {
            itemFyType.setRightLabel(selectTypeBean.nameCn);
            // codeValue must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException otherwise.
            fyType = Integer.parseInt(selectTypeBean.codeValue);
        }
    }

    /**
     * One form object is reused by each getJsonStr call, and every field is overwritten before it
     * is turned into JSON.
     */
    FyUploadForm fyUploadForm = new FyUploadForm();
    private String getJsonStr() {
        ArrayList<FyUploadForm.ContentAttachListBean> attachListBeans = new ArrayList<>();
        for (FileUploadBean fileUploadBean :attachList) {
            // Each attachment carries the constant 3 plus the id, attachUrl and thumbnailUrl from
            // its upload reply, in attachList order.
            FyUploadForm.ContentAttachListBean bean = new FyUploadForm.ContentAttachListBean(3, fileUploadBean.id, fileUploadBean.attachUrl, fileUploadBean.thumbnailUrl);
            attachListBeans.add(bean);
        }
        fyUploadForm.title = itemFyName.getContent();
        fyUploadForm.inheritor = itemFyExtender.getContent();
        fyUploadForm.unculturalType = fyType;
        fyUploadForm.brief = etGroupIntro.getText().toString();
        fyUploadForm.contentAttachList = attachListBeans;
        return JsonUtil.toJson(fyUploadForm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops compression results from reaching the activity after it is destroyed.
        compositeDisposable.dispose();
        if (fyUploadPresenter != null) {
            fyUploadPresenter.onDestroy();
        }

        if (filePresenter != null) {
            filePresenter.onDestroy();
        }
    }

    @Override
    public void dealWithUploadStart(String msg) {

    }

    @Override
    public void dealWithUploadResult(Result<FileUploadBean> result) {
        // The loading dialog is hidden whatever the outcome. A null or failed result adds no tile.
        hideDialog();
        if (result != null && result.isRightData()) {
            attachList.add(result.data);
            // Inserts before the last entry, which is the add tile. Example: 8 photos plus the add
            // tile make 9 entries; inserting gives 10, so the add tile at the end is removed,
            // leaving 9 photos.
            selectList.add(selectList.size() - 1, result.data.attachUrl);
            if (selectList.size() >= 10) {
                selectList.remove(selectList.size() - 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dealWithUploadFailed(Throwable throwable) {
        // Only hides the loading dialog; selectList and attachList stay as they were.
        hideDialog();
    }
}
