/*
 * Screen for composing and submitting a graceful post: the user types an intro and attaches either
 * photos (type 0) or a single video (any other type, though the video picker only acts for type
 * 1). Photos are compressed on a background thread, files go through FilePresenter, and each
 * returned FileUploadBean is put into attachList. That list also holds a placeholder bean with no
 * URL, which drives the add tile and the attachment count check. The isVideoFile flag, set just
 * before each upload, tells dealWithUploadResult which branch to take. Submitting runs formCheck,
 * then a confirm dialog, then sends the form as JSON to ElegantUploadPresenter, whose success
 * result closes the screen.
 */
package com.lorsarix.sjt.ui.elegant;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.SjtVideoPlayer;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.GracefulForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.contract.FileContract;
import com.lorsarix.sjt.model.bean.FileUploadBean;
import com.lorsarix.sjt.ui.ConfirmDialog;
import com.lorsarix.sjt.ui.common.presenter.FilePresenter;
import com.lorsarix.sjt.ui.elegant.presenter.ElegantUploadPresenter;
import com.lorsarix.sjt.util.AppUtils;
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
import java.util.Locale;

public class UploadElegantActivity extends BaseTitleActivity implements
        View.OnClickListener, FileContract.View, ElegantContract.ElegantUploadView {

    private EditText etElegantIntro;
    private RecyclerView rvElegantPhotos;

    // 风采类型定义
    int gracefulType = 0;
    /**
     * Placeholder with an empty attachUrl. It renders as the add tile, getJsonStr skips it, and it
     * is why formCheck needs more than one entry.
     */
    FileUploadBean addUploadBean = new FileUploadBean();
    /**
     * The adapter shows this list directly, so each change here appears only after
     * notifyDataSetChanged.
     */
    ArrayList<FileUploadBean> attachList = new ArrayList<>();
    TextView tvNumTips;
    private static final int NAME_TEXT_LIMIT = 500;

    BaseQuickAdapter<FileUploadBean, BaseViewHolder> adapter;
    FilePresenter filePresenter = new FilePresenter(this);
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    ElegantUploadPresenter elegantUploadPresenter = new ElegantUploadPresenter(this);

    GracefulForm gracefulForm = new GracefulForm();

    SimpleExoPlayer player;
    /**
     * Set to true or false right before each upload starts; the upload callback reads it to decide
     * between the video player and the photo grid.
     */
    boolean isVideoFile = false;
    private ImageView ivAdd;
    private FrameLayout flPlayerContainer;
    private PlayerView playerView;
    /**
     * Built lazily by initDialog on the first submit that passes formCheck, then reused for later
     * submits.
     */
    ConfirmDialog dialog;
    private ImageView ivDeleteVideo;

    /**
     * Confirm builds the JSON when it is tapped, so it carries the intro and attachments as they
     * are at that moment. The outcome arrives later in dealWithElegantUpload.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_confirm:
                    if (elegantUploadPresenter != null) {
                        elegantUploadPresenter.elegantUpload(getJsonStr());
                    }

                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void initIntentData(Intent intentData) {
        super.initIntentData(intentData);
        // A missing extra leaves the type at 0, the photo mode.
        if (intentData != null)
            gracefulType = intentData.getIntExtra("elegantType", 0);
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.upload_elegant_content_veiw;
    }

    @Override
    protected void initInnerContentView() {
        etElegantIntro = findViewById(R.id.et_elegant_intro);
        rvElegantPhotos = findViewById(R.id.rv_elegant_photos);
        tvNumTips = innerContentView.findViewById(R.id.tv_num_tips);

        // Starts the counter at 0/500; the watcher below updates it on every edit, e.g. 37 typed
        // characters show 37/500.
        tvNumTips.setText(String.format(Locale.CHINA, "%d/%d", 0, NAME_TEXT_LIMIT));
        etElegantIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNumTips.setText(String.format(Locale.CHINA, "%d/%d", s.length(), NAME_TEXT_LIMIT));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The placeholder goes in before the adapter is built, so the grid first shows a single
        // add tile.
        attachList.add(addUploadBean);

        adapter = new BaseQuickAdapter<FileUploadBean, BaseViewHolder>(R.layout.photos_list_item_view, attachList) {
            @Override
            protected void convert(BaseViewHolder helper, FileUploadBean fileUploadBean) {
                ImageView ivElegantPhoto = helper.getView(R.id.iv_elegant_photo);
                ImageView ivDelete = helper.getView(R.id.iv_delete);

                // Three equal square cells per row after 64dp of horizontal spacing. For example,
                // a 1080px screen at density 3 gives (1080 − 192) / 3 = 296px.
                int realImageWidth = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(64)) / 3;
                ivElegantPhoto.getLayoutParams().width = realImageWidth;
                ivElegantPhoto.getLayoutParams().height = realImageWidth;

                // An empty URL marks the placeholder, which shows the add icon and no delete
                // button.
                if (StringUtils.isEmpty(fileUploadBean.attachUrl)) {
                    Glide.with(mContext)
                            .load(R.mipmap.common_ic_add_photos)
                            .into(ivElegantPhoto);

                    ivDelete.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext)
                            .load(fileUploadBean.attachUrl)
                            .into(ivElegantPhoto);

                    ivDelete.setVisibility(View.VISIBLE);
                }

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes only the first entry whose URL matches this cell. The break
                        // leaves the loop right after the removal, because continuing a for-each
                        // over a list just modified would throw ConcurrentModificationException.
                        if (attachList != null && attachList.size() > 0) {
                            for (FileUploadBean item : attachList) {
                                if (!StringUtils.isEmpty(item.attachUrl) && item.attachUrl.equals(fileUploadBean.attachUrl)) {
                                    attachList.remove(item);
                                    break;
                                }
                            }

                            // When the grid was full with nine photos and no placeholder, removing
                            // one leaves eight, and the add tile is appended back (only if missing).
                            if (!attachList.contains(addUploadBean)) {
                                attachList.add(addUploadBean);
                            }
                        }

                        notifyDataSetChanged();
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the placeholder tile opens the picker; tapping an uploaded photo does
                // nothing.
                if (StringUtils.isEmpty(attachList.get(i).attachUrl)) {
                    selectPhoto();
                }
            }
        });

        rvElegantPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvElegantPhotos.setAdapter(adapter);

        ivAdd = findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        flPlayerContainer = findViewById(R.id.fl_player_container);
        playerView = findViewById(R.id.player_view);
        ivDeleteVideo = findViewById(R.id.iv_delete_video);
        ivDeleteVideo.setOnClickListener(this);

        // Type 0 shows the photo grid; any other type shows the single video add button instead.
        if (gracefulType == 0) {
            ivAdd.setVisibility(View.GONE);
            rvElegantPhotos.setVisibility(View.VISIBLE);
        } else {
            rvElegantPhotos.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("上传风采");

        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "提交";
            }

            @Override
            public int getDrawable() {
                return R.mipmap.elegant_display_title_bar_ic_upload;
            }

            @Override
            public void performAction(View view) {
                // Nothing happens on a failed check except the toast raised inside formCheck.
                if (formCheck()) {
                    if (dialog == null)
                        initDialog();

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

    private boolean formCheck() {
        // The intro needs at least 10 characters; for example, a 9-character intro is rejected
        // here.
        if (StringUtils.isEmpty(etElegantIntro.getText().toString()) ||
                etElegantIntro.getText().toString().length() < 10) {
            ToastUtils.toast("内容至少10个字");
            return false;
        } else if (attachList == null || attachList.size() <= 1) {
            ToastUtils.toast("缺少图片或视频");
            return false;
        }

        return true;
    }

    private String getJsonStr() {
        try {
            ArrayList<GracefulForm.GracefulAttachListBean> attachList1 = new ArrayList<>();

            // The placeholder and any entry without a URL are left out. Integer.valueOf turns each
            // id string into a number and throws if it is not numeric, which ends in the catch
            // below.
            for (FileUploadBean item : attachList) {
                if (!StringUtils.isEmpty(item.attachUrl))
                    attachList1.add(new GracefulForm.GracefulAttachListBean(
                            Integer.valueOf(item.id), item.attachUrl, item.thumbnailUrl));
            }

            String title = etElegantIntro.getText().toString();
            // The title is the first 10 characters of the intro; for example, a 25-character intro
            // gives its first 10 as the title and the full text as content.
            gracefulForm.title = title.length() > 10 ? title.substring(0, 10) : title;
            gracefulForm.content = etElegantIntro.getText().toString();
            gracefulForm.gracefulType = gracefulType;
            gracefulForm.gracefulAttachList = attachList1;

            return JsonUtil.toJson(gracefulForm);
        } catch (Exception e) {
            Logger.eTag("Randy", e);
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                selectVideo();
                break;
            case R.id.iv_delete_video:
                deleteVideo();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        // Acts only in photo mode; in any other type this method does nothing.
        if (gracefulType == 0) {
            // 上传图片
            RxGalleryFinalApi.getInstance(mActivity)
                    .onMultiImageResult(new IMultiImageCheckedListener() {
                        @Override
                        public void selectedImg(Object t, boolean isChecked) {
                        }

                        @Override
                        public void selectedImgMax(Object t, boolean isChecked, int maxSize) {
                        }
                    })
                    .onCropImageResult(new IRadioImageCheckedListener() {
                        @Override
                        public void cropAfter(Object t) {
                            // Cropped output that is not a File is ignored.
                            if (t instanceof File) {
                                File compressFile = (File) t;
                                String path = compressFile.getAbsolutePath();

                                // 对裁剪后的图片进行缩略图裁剪
                                compressCropFileThenUpload(path);
                            }
                        }

                        @Override
                        public boolean isActivityFinish() {
                            return true;
                        }
                    })
                    .openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                        @Override
                        protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                            // Both the crop callback and a plain radio pick end in
                            // compressCropFileThenUpload with a file path.
                            compressCropFileThenUpload(imageRadioResultEvent.getResult().getOriginalPath());
                        }
                    });
        }
    }

    private void compressCropFileThenUpload(String originalFilePath) {
        // Compression runs on a new thread and the result is delivered on the main thread. The
        // subscription is kept in compositeDisposable so onDestroy can cancel it.
        compositeDisposable.add(Observable.create((ObservableOnSubscribe<File>) e -> {
            File file = MediaUtils.createThumbnailBigFileName(UploadElegantActivity.this.mContext, originalFilePath);
            BitmapUtils.compressAndSaveImage(file, originalFilePath, 1);
            e.onNext(file);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<File>() {

                    @Override
                    public void onNext(File file) {
                        if (filePresenter != null) {
                            // The loading dialog stays up until dealWithUploadResult or
                            // dealWithUploadFailed calls hideDialog.
                            showFloatLoadingDialog("正在上传...", false);

                            isVideoFile = false;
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

    /**
     * 选择视频
     */
    private void selectVideo() {
        // Acts only for type 1; other nonzero types show the add button, but tapping it does
        // nothing.
        if (gracefulType == 1) {
            RxGalleryFinalApi.getInstance(mActivity)
                    .setType(702, 1)
                    .setVDRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                        @Override
                        protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) {

                            String path = imageRadioResultEvent.getResult().getOriginalPath();

                            // Files whose reported size is 100 or more are rejected with a toast
                            // and never uploaded.
                            if (AppUtils.getFileOrFilesSize(path, 3) < 100) {
                                Logger.dTag("Randy", "path:" + path);
                                if (filePresenter != null) {
                                    showFloatLoadingDialog("正在上传...", false);

                                    isVideoFile = true;
                                    filePresenter.uploadFile(path);
                                }
                            } else {
                                ToastUtils.toast("文件过大，请选择100M以内的视频上传");
                            }
                        }
                    }).open();
        }
    }

    private void deleteVideo() {
        // Clearing drops both the video bean and the placeholder.
        if (attachList.size() > 0) {
            attachList.clear();
            // keep the placeholder entry so formCheck still counts a re-uploaded video
            attachList.add(addUploadBean);
        }

        // The player is detached from the view before release so the view no longer holds a
        // released player.
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }

        flPlayerContainer.setVisibility(View.GONE);
        ivAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealWithUploadStart(String s) {
        ToastUtils.toast(s);
    }

    @Override
    public void dealWithUploadResult(Result<FileUploadBean> fileUploadBeanResult) {
        // The dialog is hidden on every outcome. If the result is present but isRightData is
        // false, no message is shown.
        hideDialog();
        if (fileUploadBeanResult != null) {
            if (fileUploadBeanResult.isRightData()) {
                // The branch is chosen by isVideoFile as set by the upload that started it, not by
                // the returned data.
                if (isVideoFile) {
                    player = new SjtVideoPlayer.Builder()
                            .withContext(this)
                            .init(null)
                            .playWhenReady(false)
                            .prepare(fileUploadBeanResult.data.attachUrl)
                            .build();

                    playerView.setPlayer(player);

                    ivAdd.setVisibility(View.GONE);
                    flPlayerContainer.setVisibility(View.VISIBLE);
                    // Appended after the placeholder; for example, [placeholder] becomes
                    // [placeholder, video], a size of 2, which passes formCheck.
                    attachList.add(fileUploadBeanResult.data);
                } else {
                    if (attachList.size() > 0) {
                        // Inserted just before the last slot so the add tile stays at the end. For
                        // example, [p1, placeholder] becomes [p1, p2, placeholder].
                        attachList.add(attachList.size() - 1, fileUploadBeanResult.data);
                    }

                    // Nine photos plus the placeholder make 10 entries, so the placeholder is
                    // dropped and the grid stops offering more photos. Deleting a photo adds it
                    // back.
                    if (attachList.size() >= 10) {
                        attachList.remove(addUploadBean);
                    }

                    if (adapter != null) adapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtils.toast("上传失败");
        }
    }

    @Override
    public void dealWithUploadFailed(Throwable throwable) {
        hideDialog();
        ToastUtils.toast("上传失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any pending compression from delivering to this closed screen and
        // starting an upload.
        compositeDisposable.dispose();

        if (filePresenter != null) {
            filePresenter.onDestroy();
        }

        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void dealWithElegantUpload(Result result) {
        // On success the screen closes; otherwise the server's message is shown and the form stays
        // open for another try.
        if (result.isRightData()) {
            ToastUtils.toast("上传成功");
            finish();
        } else {
            ToastUtils.toast(result.msg);
        }
    }

    private void initDialog() {
        if (dialog == null)
            dialog = new ConfirmDialog(this);

        dialog.setContentView(R.layout.confirm_dialog_content_view);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);
    }


}
