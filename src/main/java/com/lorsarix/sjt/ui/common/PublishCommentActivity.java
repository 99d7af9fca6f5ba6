/*
 * Runs a screen where a user writes a comment, may rate it with stars and attach photos, then
 * posts it as a hand-built JSON string. Photos go from the gallery picker through a background
 * compression step to FilePresenter. Each upload result lands in dealWithUploadResult, which
 * appends to attachList and inserts the returned URL into selectList. selectList drives the grid
 * adapter and carries the sentinel "icon_add" for the add tile, so it must stay in step with
 * attachList on every add and delete. The title-bar action checks the text, builds JSON from
 * attachList, the rating and the text, and hands it to CommentPublishPresenter, whose reply in
 * dealWithPublish closes the page or opens login.
 */
package com.lorsarix.sjt.ui.common;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.lorsarix.sjt.base.http.param.CommentForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.contract.FileContract;
import com.lorsarix.sjt.model.bean.FileUploadBean;
import com.lorsarix.sjt.ui.common.presenter.CommentPublishPresenter;
import com.lorsarix.sjt.ui.common.presenter.FilePresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 描述：发布评论页面
 */
public class PublishCommentActivity extends BaseTitleActivity implements FileContract.View, CommentContract.PublishView {
    /**
     * Shown as the denominator of the character counter, for example "12/200" after twelve
     * characters are typed.
     */
    private static final int NAME_TEXT_LIMIT = 200;

    RelativeLayout rlRateContainer;
    RatingBar rbStars;
    TextView tvScore;
    EditText etCommentContent;
    TextView tvNumTips;


    /**
     * Grid entries: uploaded photo URLs plus, while more may be added, the string "icon_add" as
     * the last entry for the add tile; the adapter holds this same list, so each change here is
     * followed by a notifyDataSetChanged call.
     */
    ArrayList<String> selectList = new ArrayList<>();
    /**
     * Uploaded attachments whose attachUrl values match the photo entries in selectList;
     * getCommentJsonStr reads this list, not selectList, when building the request.
     */
    ArrayList<FileUploadBean> attachList = new ArrayList<>();
    private RecyclerView rvCommentPhotos;
    BaseQuickAdapter<String, BaseViewHolder> adapter;
    private int commentType = 5; // 评论类型 2： 赛事  3： 报名 5： 素材 6：球局 10： 三合一
    /**
     * Appended into the JSON without quotes, so it appears there as a bare value; a missing extra
     * leaves it null, and the text null is written.
     */
    private String id; // 评论对应的id
    /**
     * Rebuilt from attachList on each publish, so repeated taps do not duplicate entries.
     */
    ArrayList<CommentForm.RecommentAttachListBean> listBeans = new ArrayList<>();
    /**
     * Both presenters take this activity as their view and answer through the dealWith callbacks
     * below.
     */
    FilePresenter filePresenter = new FilePresenter(this);
    CommentPublishPresenter commentPublishPresenter = new CommentPublishPresenter(this);
    /**
     * Holds the compression pipelines started by compressCropFileThenUpload so onDestroy can
     * dispose any still running.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        // Without an intent, commentType stays 5 and id stays null.
        if (null != intent) {
            commentType = intent.getIntExtra("commentType", 5);
            id = intent.getStringExtra("id");
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.common_publish_comment_content_view;
    }

    @Override
    protected void initInnerContentView() {
        // 根据评论的类型，控制评论界面的显示隐藏
        rlRateContainer = (RelativeLayout) innerContentView.findViewById(R.id.rl_rate_container);
        rbStars = (RatingBar) innerContentView.findViewById(R.id.rb_rate);
        tvScore = (TextView) innerContentView.findViewById(R.id.tv_score);
        etCommentContent = (EditText) innerContentView.findViewById(R.id.et_comment_content);
        tvNumTips = (TextView) innerContentView.findViewById(R.id.tv_num_tips);
        // The watcher fires only on edits, so the starting count is set here.
        tvNumTips.setText(String.format(Locale.CHINA, "%d/%d", 0, NAME_TEXT_LIMIT));
        etCommentContent.addTextChangedListener(new TextWatcher() {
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
        rvCommentPhotos = (RecyclerView) findViewById(R.id.rv_comment_photos);

        // score is still 0 here, so the label starts as "0.0分", because %s formats the float
        // through its string form.
        tvScore.setText(String.format("%s分", score));
        rbStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Maps the star rating onto a 0 to 10 scale: 3.5 stars gives 3.5 / 5 * 10 = 7.0,
                // shown as "7.0分" and later sent as 7.
                score = (rating / 5) * 10;
                Log.i("aa", "parise=" + ratingBar.getRating() + ";;score=" + score);
                tvScore.setText(String.format("%s分", score));
            }
        });

        // Type 10 shows the rating row under the title "留言"; among the other types only 5 hides
        // it, and then the user cannot change the rating, so score keeps its starting 0.
        if (commentType == 10) {// 表示是三合一的
            titleBar.setTitle("留言");
            rlRateContainer.setVisibility(View.VISIBLE);
        } else {// 表示是单独评论的界面
            titleBar.setTitle("评论");
            if (commentType == 5) {// 表示是素材
                rlRateContainer.setVisibility(View.GONE);
            } else {
                rlRateContainer.setVisibility(View.VISIBLE);
            }
        }

        initPhotoList();
    }

    private void initPhotoList() {
        // The sentinel goes in first, so a fresh grid shows only the add tile.
        selectList.add("icon_add");

        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.photos_list_item_view, selectList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView ivElegantPhoto = helper.getView(R.id.iv_elegant_photo);
                ImageView ivDelete = helper.getView(R.id.iv_delete);

                // Three tiles share the screen width less 64dp: if dip2px(64) returns 192, a
                // 1080-pixel screen gives (1080 - 192) / 3 = 296 pixels per side.
                int imageSize = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(64)) / 3;
                ivElegantPhoto.getLayoutParams().width = imageSize;
                ivElegantPhoto.getLayoutParams().height = imageSize;
                // The sentinel string selects the add icon and hides the delete button; any other
                // entry is loaded as an image path or URL with delete visible.
                if (StringUtils.equals("icon_add", item)) {
                    Glide.with(mContext).load(R.mipmap.common_ic_add_photos).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(item).into(ivElegantPhoto);
                    ivDelete.setVisibility(View.VISIBLE);
                }

                // The listener is set anew on each bind and captures that row's item, so a tap
                // removes the first equal entry from selectList by value, not by position.
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectList.remove(item);
                        // The add tile is restored only inside this branch, so it comes back only
                        // when attachList was non-empty before the delete.
                        if (null != attachList && attachList.size() > 0) {
                            for (FileUploadBean bean : attachList) {
                                if (!StringUtils.isEmpty(bean.attachUrl) && bean.attachUrl.equals(item)) {
                                    attachList.remove(bean);
                                    // Leaving the loop right after removing keeps the for-each
                                    // from reading the list after it changed, which can throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                            // The list size once a photo is deleted from a full list: 3 for types
                            // 5 and 3 (four photos), 0 for types 2 and 6 (one), and 8 otherwise
                            // (nine).
                            int maxSize = 3;
                            if (commentType == 5 || commentType == 3) {
                                maxSize = 3;
                            } else {
                                maxSize = 8;
                            }
                            if (commentType == 2 || commentType == 6) {// 不上传图片
                                maxSize = 0;
                            }
                            // 删除后未达上限，重新显示添加按钮
                            if (selectList.size() == maxSize) {
                                // The contains check keeps a second add tile out when the sentinel
                                // is still present, and appending puts it back at the end, where
                                // dealWithUploadResult inserts before it.
                                if (!selectList.contains("icon_add"))
                                    selectList.add("icon_add");
                            }
                        }
                        // Called in every case, including a delete while attachList is empty.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Taps on photo tiles do nothing; only the tile holding the sentinel opens the picker.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                                               if (StringUtils.equals("icon_add", selectList.get(position))) {
                                                   selectPhoto();
                                               }
                                           }
                                       }
        );
        rvCommentPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvCommentPhotos.setAdapter(adapter);
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        // The returned instance is not used; the static calls that follow register a multi-pick
        // listener with empty bodies and a crop listener, then open the gallery for a single
        // image.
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
                // Only a File result is handled; any other crop result is ignored.
                if (t instanceof File) {
                    File cropFile = (File) t;
                    String path = cropFile.getAbsolutePath();
                    // As with a single pick, the list is updated once the upload result arrives.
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
                // Without cropping, the picked image's original path takes the same
                // compress-and-upload route.
                compressCropFileThenUpload(imageRadioResultEvent.getResult().getOriginalPath());
            }
        });
    }

    /**
     * Compresses the image on a new thread into a thumbnail file named by MediaUtils, then on the
     * main thread shows the loading dialog and uploads that file. The dialog is closed by
     * dealWithUploadResult or dealWithUploadFailed; if compression throws, onError only logs it
     * and no dialog or upload happens.
     */
    private void compressCropFileThenUpload(String path) {
        compositeDisposable.add(Observable.create((ObservableEmitter<File> emitter) -> {
            File bigThumbFile = MediaUtils.createThumbnailBigFileName(mContext, path);
            BitmapUtils.compressAndSaveImage(bigThumbFile, path, 1);
            emitter.onNext(bigThumbFile);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        if (null != filePresenter) {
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
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops any compression still in flight, so its onNext cannot show a dialog or
        // start an upload for a destroyed activity.
        compositeDisposable.dispose();
    }

    /**
     * Holds the 0 to 10 score set by the rating listener; getCommentJsonStr truncates it to an
     * int, so 2.5 stars gives 5.0 and is sent as 5.
     */
    private float score = 0;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("评论");
        // The "发表" action publishes only after formCheck passes; the JSON is built at tap time, so
        // it reflects whatever uploads have finished by then.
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
                if (null != commentPublishPresenter && formCheck()) {
                    commentPublishPresenter.publishComment(commentType, getCommentJsonStr());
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
        // Counts UTF-16 chars including spaces, so ten Chinese characters or ten spaces pass,
        // while nine characters are rejected with a toast.
        if (etCommentContent.getText().toString().length() < 10) {
            ToastUtils.toast("评论内容至少10个字");
            return false;
        }
        return true;
    }

    /**
     * 转义 JSON 字符串中的特殊字符
     */
    private static String escapeJson(String text) {
        // Escapes quote, backslash, newline, carriage return and tab with their short forms, and
        // any other char below 0x20 as a Unicode escape with four lowercase hex digits, so code
        // 0x1f ends in 001f; all other chars, non-ASCII included, pass through unchanged.
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        out.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                    break;
            }
        }
        return out.toString();
    }

    /**
     * Builds the request body by hand: attachList becomes listBeans, then fields are appended in
     * fixed order. Types 1 to 6 fall through to one branch keyed by objectId with
     * recommentAttachList, type 10 uses assembleId with commentAttachList, and any other type
     * yields just "{}". For type 3, id "42", 4 stars and "good match" it gives
     * {"objectId":42,"praise":4,"score":8,"stars":4,"content":"good match","recommentAttachList":
     * followed by JsonUtil's form of listBeans and a closing brace.
     */
    private String getCommentJsonStr() {
        listBeans.clear();
        for (FileUploadBean fileUploadBean : attachList) {
            // Each upload's id and attachUrl become one attachment entry, in upload order.
            CommentForm.RecommentAttachListBean bean = new CommentForm.RecommentAttachListBean(Integer.valueOf(fileUploadBean.id), fileUploadBean.attachUrl);
            listBeans.add(bean);
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        switch (commentType) {
            case 1:// 优选

            case 2:// 赛事
            case 3:// 报名

            case 4:// 球毯

            case 5:// 素材
            case 6:// 球局
                sb.append("\"objectId\":");
                sb.append(id);
                sb.append(",\"praise\":");
                // praise and stars both take the rating truncated toward zero, so 3.5 stars sends
                // 3 for each while score sends 7.
                sb.append((int) rbStars.getRating());
                sb.append(",\"score\":");
                sb.append((int) score);
                sb.append(",\"stars\":");
                sb.append((int) rbStars.getRating());
                sb.append(",\"content\":");
                sb.append("\"");
                // Content goes through escapeJson so quotes and line breaks in the text do not end
                // the JSON string early.
                sb.append(escapeJson(etCommentContent.getText().toString()));
                sb.append("\"");
                sb.append(",\"recommentAttachList\":");
                sb.append(JsonUtil.toJson(listBeans));
                break;
            case 10:// 三合一评论
                sb.append("\"assembleId\":");
                sb.append(id);
                sb.append(",\"praise\":");
                sb.append((int) rbStars.getRating());
                sb.append(",\"score\":");
                sb.append((int) score);
                sb.append(",\"stars\":");
                sb.append((int) rbStars.getRating());
                sb.append(",\"content\":");
                sb.append("\"");
                sb.append(escapeJson(etCommentContent.getText().toString()));
                sb.append("\"");
                sb.append(",\"commentAttachList\":");
                sb.append(JsonUtil.toJson(listBeans));
                break;
        }
        sb.append("}");
        Logger.dTag("Morgan", sb.toString());
        return sb.toString();
    }

    /**
     * The loading dialog is already shown in compressCropFileThenUpload, so nothing is done here.
     */
    @Override
    public void dealWithUploadStart(String msg) {

    }

    @Override
    public void dealWithUploadResult(Result<FileUploadBean> fileUploadBeanResult) {
        // Hidden before the check, so a failed or null result still closes the loading dialog
        // while leaving both lists unchanged.
        hideDialog();
        if (null != fileUploadBeanResult && fileUploadBeanResult.isRightData()) {
            attachList.add(fileUploadBeanResult.data);
            // Inserts the returned attachUrl before the last entry, which is the add tile while it
            // is present. The last entry is then dropped at five entries for types 5 and 3, always
            // for types 2 and 6, and at ten entries for any type.
            selectList.add(selectList.size() - 1, fileUploadBeanResult.data.attachUrl);
            // For type 5, [a, b, c, icon_add] gets d at index 3 and reaches five entries, so the
            // add tile at the end is removed and four photos remain with no way to add more.
            if (commentType == 5 || commentType == 3) {
                if (selectList.size() == 5) {
                    selectList.remove(selectList.size() - 1);
                }
            }
            // For type 2, the starting [icon_add] becomes [url, icon_add] and then loses the add
            // tile, leaving one photo.
            if (commentType == 2 || commentType == 6) {// 不上传图片
                if (selectList.size() > 0) {
                    selectList.remove(selectList.size() - 1);
                }
            }
            // For the remaining types, nine photos plus the add tile reach ten entries, and the
            // tile is removed.
            if (selectList.size() >= 10) {
                selectList.remove(selectList.size() - 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dealWithUploadFailed(Throwable e) {
        // Only the dialog is closed; the picked photo is not added to either list.
        hideDialog();
    }

    @Override
    public void dealWithPublish(Result result) {
        // The server message is shown whatever the outcome.
        ToastUtils.toast(result.msg);
        if (result.isRightData()) {// 成功
            // The caller must check for result code 23456; the intent carries no extras.
            setResult(23456, new Intent());// 通知评论调用的页面更新数据
            finish();
        } else {
            // A failed reply with code "3" opens LoginActivity; any other failure leaves the user
            // on this page to retry.
            if ("3".equals(result.code)) {
                goPage(LoginActivity.class);
            }
        }
    }
}
