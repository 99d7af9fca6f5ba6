/*
 * Lets the user attach one video and a photo grid capped at nine, uploads each pick through
 * FilePresenter, and returns the uploaded list as a JSON extra when the title bar's 完成 action is
 * pressed. Attachments passed in under "resourceList" are sorted by file extension: photos go
 * straight into the lists, and the video is parked in mBeanResult and shown on the first window
 * focus. Every upload answer arrives in dealWithUploadResult, which reads the shared isVideoFile
 * flag, set just before each upload starts, to choose between building a player and adding a grid
 * cell. attachList holds what will be returned, and photosSelectList mirrors the grid plus a
 * trailing "icon_add" cell.
 */
package com.lorsarix.sjt.ui.assemble;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.FileContract;
import com.lorsarix.sjt.model.bean.AttachBean;
import com.lorsarix.sjt.model.bean.FileUploadBean;
import com.lorsarix.sjt.ui.common.presenter.FilePresenter;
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

public class UploadWorksActivity extends BaseTitleActivity implements FileContract.View {

    /**
     * Built with this activity as its view, so upload answers come back through the dealWithUpload
     * callbacks below.
     */
    private FilePresenter filePresenter = new FilePresenter(this);
    /**
     * Holds the background compression jobs so that onDestroy can dispose any that are still
     * running.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private TextView tvVideoLabel;
    private ImageView ivAddVideo;
    private FrameLayout flPlayerContainer;
    private ImageView ivDeleteVideo;
    private PlayerView playerView;
    private TextView tvPhotosLabel;
    private RecyclerView rvPhotos;

    /**
     * Every attachment that will be returned: preloaded photos, the preloaded video once it is
     * shown, and each successful upload. Deleting from the grid or the video frame removes entries
     * from here.
     */
    ArrayList<FileUploadBean> attachList = new ArrayList<>();
    private String attachJsonStr;
    /**
     * Used only as the output buffer of the 完成 action, which is why initIntentData empties it
     * after reading the incoming list.
     */
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();
    // 相册选择返回照片list
    ArrayList<String> photosSelectList = new ArrayList<>();
    /**
     * True when the intent supplied at least one usable video or image; onWindowFocusChanged
     * clears it so the preload runs once.
     */
    private boolean hasIntentData = false;
    /**
     * Receives the incoming .mp4 entry; if none is passed, its attachUrl stays null and the
     * focus-time preload adds nothing.
     */
    private FileUploadBean mBeanResult = new FileUploadBean();

    BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    BaseQuickAdapter<String, BaseViewHolder> videoAdapter;
    /**
     * Routing flag for the next upload answer: the video picker sets it true and photo compression
     * sets it false just before uploading.
     */
    boolean isVideoFile = false;
    /**
     * For a preloaded video this is its attachName, and after a pick it is the local path;
     * deleteVideo matches attachList entries against it.
     */
    String selectVideoFile = "";
    SimpleExoPlayer player;

    /**
     * Entries with an empty URL or any other extension are ignored. If several .mp4 entries
     * arrive, each overwrites mBeanResult, so only the last one is kept. Image ids are kept as
     * text, so the 完成 action can send them back unchanged.
     */
    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            attachBeans = (ArrayList<AttachBean>) intent.getSerializableExtra("resourceList");
            if (attachBeans == null) {
                attachBeans = new ArrayList<>();
            } else {
                for (AttachBean bean : attachBeans) {
                    if (!StringUtils.isEmpty(bean.attachUrl)) {
                        if (bean.attachUrl.endsWith(".mp4")) {
                            mBeanResult.attachUrl = bean.attachUrl;
                            mBeanResult.attachName = bean.attachName;
                            mBeanResult.id = String.valueOf(bean.attachId);
                            isVideoFile = true;
                            selectVideoFile = mBeanResult.attachName;
                            hasIntentData = true;
                        } else if (bean.attachUrl.endsWith(".jpg") ||
                                bean.attachUrl.endsWith(".jpeg") ||
                                bean.attachUrl.endsWith(".png")) {
                            photosSelectList.add(bean.attachUrl);
                            FileUploadBean photoBean = new FileUploadBean();
                            photoBean.attachUrl = bean.attachUrl;
                            photoBean.attachName = bean.attachName;
                            photoBean.id = String.valueOf(bean.attachId);
                            photoBean.thumbnailUrl = bean.thumbnailUrl;
                            attachList.add(photoBean);
                            hasIntentData = true;
                        }

                    }
                }
                // 置空接受值
                attachBeans = new ArrayList<>();
            }

        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("作品上传");
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "完成";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            // Converts every attachList entry into an AttachBean and serialises the whole list.
            // Entries from the intent keep their numeric id; uploads whose bean has a null id are
            // sent with id 0. For example, one preloaded photo with id "12" plus one new upload
            // produces ids 12 and 0.
            @Override
            public void performAction(View view) {
                // 组装返回json字符串
                for (FileUploadBean fileUploadBean : attachList) {
                    int id = 0;
                    // 保留之前已有的数据的id，而上传的为新增的，id置0
                    if (fileUploadBean.id != null) {
                        // A non-null id must be decimal text, because Integer.valueOf parses it as
                        // an int.
                        id = Integer.valueOf(fileUploadBean.id);
                    }
                    AttachBean bean = new AttachBean(id,
                            fileUploadBean.attachUrl,
                            fileUploadBean.thumbnailUrl,
                            fileUploadBean.relativePath);
                    attachBeans.add(bean);
                }
                attachJsonStr = JsonUtil.toJson(attachBeans);
                // attachBeans is empty only when attachList is, so an activity with no attachments
                // shows a toast and stays open.
                if (attachBeans.isEmpty() || StringUtils.isEmpty(attachJsonStr)) {
                    ToastUtils.toast("请上传作品");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("completeAttach", attachJsonStr);
                setResult(RESULT_OK, intent);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops any compression still in flight, so its onNext cannot start an upload after the
        // activity is gone.
        compositeDisposable.dispose();
        if (playerView != null && player != null) {
            // A player still buffering is stopped before release; in every case where both views
            // exist, the player is released.
            if (player.isLoading()) {
                player.stop();
            }
            player.release();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasIntentData is cleared first, so later focus changes, such as returning from the
        // gallery, do not add the preloaded video to attachList a second time.
        if (hasFocus && hasIntentData) {
            // 之前已有的数据只加载一次
            hasIntentData = false;
            dealWithUploadResult(mBeanResult);
            if (photoAdapter != null && photosSelectList != null && photosSelectList.size() > 0) {
                // Pushes the preloaded photo URLs into the grid once the adapter exists.
                photoAdapter.setNewData(photosSelectList);
            }
        }

    }

    @Override
    protected void onLeftClick(View v) {
        super.onLeftClick(v);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.upload_works_content_view;
    }

    @Override
    protected void initInnerContentView() {

        tvVideoLabel = (TextView) findViewById(R.id.tv_video_label);
        ivAddVideo = (ImageView) findViewById(R.id.iv_add_video);
        flPlayerContainer = (FrameLayout) findViewById(R.id.fl_player_container);
        ivDeleteVideo = (ImageView) findViewById(R.id.iv_delete_video);
        playerView = (PlayerView) findViewById(R.id.player_view);
        tvPhotosLabel = (TextView) findViewById(R.id.tv_photos_label);
        rvPhotos = (RecyclerView) findViewById(R.id.rv_photos);

        initVideoList();
        initPhotoList();
    }

    private void initVideoList() {
        ivAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo();
            }
        });
        ivDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideo();
            }
        });
    }

    private void initPhotoList() {
        // With fewer than nine photos already in the list, the add cell is appended as the last
        // element. dealWithUploadResult relies on it being last.
        if (photosSelectList.size() < 9) {
            photosSelectList.add("icon_add");
        }
        // Cells are keyed by their string: "icon_add" draws the add button, and any other value is
        // loaded as an image URL or path.
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.photos_list_item_view, photosSelectList) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                ImageView ivElegantPhoto = holder.getView(R.id.iv_elegant_photo);
                ImageView ivDelete = holder.getView(R.id.iv_delete);
                // Three columns share the screen width minus 64dp. On a 1080-pixel screen where
                // 64dp is 192 px, each cell is (1080 - 192) / 3 = 296 px square.
                int imageSize = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(64)) / 3;
                ivElegantPhoto.getLayoutParams().width = imageSize;
                ivElegantPhoto.getLayoutParams().height = imageSize;
                // The add cell hides its delete button, so the delete listener below only ever
                // runs for real photos.
                if (StringUtils.equals("icon_add", s)) {
                    Glide.with(mContext).load(R.mipmap.common_ic_add_photos).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(s).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.VISIBLE);
                }
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first list element equal to this URL, then the first
                        // attachList entry with the same URL. The loop breaks right after the
                        // removal, so the iteration never continues over the changed list.
                        photosSelectList.remove(s);

                        if (attachList != null && attachList.size() > 0) {
                            for (FileUploadBean bean : attachList) {
                                if (!StringUtils.isEmpty(bean.attachUrl) &&
                                        bean.attachUrl.equals(s)) {
                                    attachList.remove(bean);
                                    break;
                                }
                            }

                            // 删除后不足9张图时，补回添加按钮（附件里还可能有视频）
                            if (!photosSelectList.contains("icon_add")) {
                                photosSelectList.add("icon_add");
                            }
                        }

                        // Refreshes the grid whether or not an add cell was restored.
                        notifyDataSetChanged();
                    }
                });
            }
        };

        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add cell reacts to a tap; tapping a photo does nothing.
                if (StringUtils.equals("icon_add", photosSelectList.get(position))) {
                    selectPhoto();
                }

            }
        });

        rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPhotos.setAdapter(photoAdapter);
    }

    private void selectVideo() {
        // Opens the library's single video picker. On a pick, the local path is stored and
        // uploaded directly, without the compression that photos go through.
        RxGalleryFinalApi.getInstance(mActivity)
                .setType(702, 1)
                .setVDRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) {
                        String path = imageRadioResultEvent.getResult().getOriginalPath();
                        if (filePresenter != null) {
                            showFloatLoadingDialog("正在上传...", false);
                            // Set before the upload so that the answer in dealWithUploadResult is
                            // treated as a video.
                            isVideoFile = true;
                            selectVideoFile = path;
                            filePresenter.uploadFile(path);
                        }
                    }
                }).open();
    }

    /**
     * Finds the first attachList entry whose attachName occurs inside selectVideoFile. For a
     * preloaded video the two strings are equal; for an upload the name must appear within the
     * local path. With no match, nothing is removed and the player frame stays visible.
     */
    private void deleteVideo() {
        int deleteIndex = -1;
        try {
            for (int i = 0; i < attachList.size(); i++) {
                if (!StringUtils.isEmpty(selectVideoFile) &&
                        selectVideoFile.contains(attachList.get(i).attachName)) {
                    deleteIndex = i;
                    break;
                }
            }
            if (deleteIndex != -1) {
                attachList.remove(deleteIndex);
                flPlayerContainer.setVisibility(View.GONE);
                ivAddVideo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // An entry with a null attachName makes contains throw, and the exception is only
            // logged here, so the frame is left unchanged.
            Logger.eTag("Randy", e);
        }
    }

    /**
     * Registers callbacks for cropped images and single picks. Either route compresses the file
     * and uploads it, and the grid cell is added only when the upload succeeds.
     */
    private void selectPhoto() {
        // 图片选择结果回调
        RxGalleryFinalApi.getInstance(mActivity);
        RxGalleryFinalApi.onMultiImageResult(new IMultiImageCheckedListener() {
            @Override
            public void selectedImg(Object t, boolean isChecked) {
            }

            @Override
            public void selectedImgMax(Object t, boolean isChecked, int maxSize) {
            }
        })
                // 单选图片后裁切图片结果回调
                .onCropImageResult(new IRadioImageCheckedListener() {
                    @Override
                    public void cropAfter(Object t) {
                        // Crop results that are not a File are ignored.
                        if (t instanceof File) {
                            File cropFile = ((File) t);
                            final String path = cropFile.getAbsolutePath();
                            // The cell is added when the upload answers, as for a picked photo.
                            showFloatLoadingDialog("正在上传...", false);
                            // 压缩图片,上传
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
                        // A plain pick goes through the same compression path as a crop, but
                        // without opening the loading dialog here; onNext opens it before
                        // uploading.
                        compressCropFileThenUpload(imageRadioResultEvent.getResult()
                                .getOriginalPath());
                    }
                });
    }

    private void compressCropFileThenUpload(final String path) {
        // Copies the image into a new thumbnail file on a fresh thread, compressing it on the way,
        // then emits that file to the main thread for upload. The caller's original file is left
        // as it was.
        compositeDisposable.add(Observable.<File>create(emitter -> {
            // 生成拷贝文件
            File bigThumbFile = MediaUtils.createThumbnailBigFileName(mContext, path);
            // 拷贝文件，并支持压缩
            BitmapUtils.compressAndSaveImage(bigThumbFile, path, 1);
            emitter.onNext(bigThumbFile);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        // isVideoFile is set false on the main thread immediately before the
                        // upload, so the answer adds a grid cell rather than a player.
                        if (filePresenter != null) {
                            showFloatLoadingDialog("正在上传...", false);
                            isVideoFile = false;
                            filePresenter.uploadFile(file);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed copy or compression closes the dialog and uploads nothing.
                        Logger.e(e.getMessage());
                        hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("压缩完成");
                    }
                }));

    }

    @Override
    public void dealWithUploadStart(String msg) {
    }

    /**
     * Handles every upload answer. The dialog is closed first, so a failed or empty result only
     * dismisses it, and nothing is recorded.
     */
    @Override
    public void dealWithUploadResult(Result<FileUploadBean> fileUploadBeanResult) {

        hideDialog();
        if (fileUploadBeanResult != null && fileUploadBeanResult.isRightData()) {
            attachList.add(fileUploadBeanResult.data);
            // A new video replaces the current player: the old one is released before a new,
            // paused player is prepared on the uploaded URL.
            if (isVideoFile) {
                if (player != null) {
                    player.release();
                }
                player = new SjtVideoPlayer.Builder()
                        .withContext(this)
                        .init(null)
                        .playWhenReady(false)
                        .prepare(fileUploadBeanResult.data.attachUrl)
                        .build();
                playerView.setPlayer(player);
                ivAddVideo.setVisibility(View.GONE);
                flPlayerContainer.setVisibility(View.VISIBLE);
            } else {
                // Inserts before the last element, which is the add cell. With eight photos the
                // list holds nine elements; after the insert it holds ten, so the add cell at the
                // end is removed, leaving nine photos and no add button.
                photosSelectList.add(photosSelectList.size() - 1, fileUploadBeanResult.data.attachUrl);
                // 9张图时，删除最后位置的添加图标
                if (photosSelectList.size() >= 10) {
                    photosSelectList.remove(photosSelectList.size() - 1);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    // 加载之前已有的数据
    public void dealWithUploadResult(FileUploadBean fileUploadBeanResult) {

        // Shows the preloaded video from the intent: it is added to attachList and given a paused
        // player. This path runs only from onWindowFocusChanged, before any player exists. A null
        // URL means no video was passed, and nothing happens.
        if (fileUploadBeanResult != null && fileUploadBeanResult.attachUrl != null) {
            attachList.add(fileUploadBeanResult);
            if (isVideoFile) {
                player = new SjtVideoPlayer.Builder()
                        .withContext(this)
                        .init(null)
                        .playWhenReady(false)
                        .prepare(fileUploadBeanResult.attachUrl)
                        .build();
                playerView.setPlayer(player);
                ivAddVideo.setVisibility(View.GONE);
                flPlayerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A failed upload only closes the dialog; attachList and the grid are left unchanged.
     */
    @Override
    public void dealWithUploadFailed(Throwable e) {
        hideDialog();
    }
}
