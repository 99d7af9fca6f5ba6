/*
 * Shows one post's detail screen: author, publish time, an HTML body, either a video player or a
 * three-column photo grid, and a list of comments, with buttons to comment, collect, share and
 * play full screen. initIntentData works out the id, and initInnerContentView binds the views and
 * asks the detail and comment presenters to load. Their answers come back through dealWithDetail
 * and dealWithCommentList. Comment and collect clicks first store which action was asked for in
 * the static Const.LoginFrom.loginFrom and then run a login check, and dealWithIsLogin reads that
 * flag to act or opens login. The player is rebuilt in onResume while a video is shown and
 * released in onDestroy.
 */
package com.lorsarix.sjt.ui.elegant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lorsarix.sjt.ImageViewInfo;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.SjtApplication;
import com.lorsarix.sjt.SjtVideoPlayer;
import com.lorsarix.sjt.api.Const;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.CommBizEvent;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.imageloader.SimpleImageGetter;
import com.lorsarix.sjt.model.bean.CommentBean;
import com.lorsarix.sjt.model.bean.ElegantListBean;
import com.lorsarix.sjt.model.bean.ShareBean;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.ui.common.presenter.CommentPresenter;
import com.lorsarix.sjt.ui.course.OnlineFullScreenActivity;
import com.lorsarix.sjt.ui.elegant.presenter.ElegantDetailPresenter;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.util.CrashUtils;
import com.lorsarix.sjt.util.ShareUtils;
import com.lorsarix.xutil.app.AppUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.imageview.nine.ItemImageClickListener;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.imageview.preview.ui.PreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ElegantDetailActivity extends BaseTitleActivity implements View.OnClickListener, CommentContract.View, ElegantContract.ElegantDetailView, UserContract.IsLoginView {
    /**
     * Set from the loaded bean's titlePic in dealWithElegantType, and used by onResume and the
     * full-screen button.
     */
    private String videoUrl;
    String id;
    TextView tvUsername;
    TextView tvPublishTime;
    PlayerView playerView;
    private ImageView mIvFullScreen;
    private RelativeLayout rlPlayerView;
    RelativeLayout rlOpContainer;
    TextView tvCommentNum;
    ImageView ivComment;
    ImageView ivCollect;
    ImageView ivShare;
    TextView tvElegantDetail;
    RecyclerView rvElegantPhotos;
    TextView tvSectionTitleComment;
    RecyclerView rvElegantComment;

    SimpleExoPlayer player;
    ElegantListBean elegantListBean;
    private DefaultTrackSelector trackSelector;
    private DataSource.Factory dataSourceFactory;
    private MediaSource mediaSource;
    /**
     * The three presenters are built at field initialization with this activity as their view, so
     * they exist before any lifecycle method runs. onDestroy calls each one's onDestroy.
     */
    ElegantDetailPresenter elegantDetailPresenter = new ElegantDetailPresenter(this);
    CommentPresenter commentPresenter = new CommentPresenter(this);
    IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);
    /**
     * Stays 0 until set, first from the bean passed in the intent and later from the loaded
     * detail. Only the value 1 selects the video branch.
     */
    int elegantType = 0;

    /**
     * Creates the data-source factory once, with a user agent built from the app name. Each call
     * then wraps the URL in a new extractor media source.
     */
    private MediaSource buildMediaSource(String videoUrl) {
        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultDataSourceFactory(SjtApplication.appContext(),
                    Util.getUserAgent(SjtApplication.appContext(), AppUtils.getAppName()));
        }
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.elegant_detail_content_view;
    }

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        // With a null intent, id stays null and is not replaced by the fallback below.
        if (intent != null) {
            elegantListBean = (ElegantListBean) intent.getSerializableExtra("elegantListBean");
            if (elegantListBean != null) {
                // When a bean is passed, its numeric id wins and any "id" string extra is ignored.
                id = String.valueOf(elegantListBean.bean.id);
                elegantType = elegantListBean.bean.gracefulType;
            } else {
                id = intent.getStringExtra("id");
            }
            // If there is neither a bean nor an "id" extra, id becomes "-1", so the presenters
            // always receive a non-empty string.
            if (StringUtils.isEmpty(id)) {
                id = "-1";
            }
        }
    }

    @Override
    protected void initInnerContentView() {
        tvUsername = findViewById(R.id.tv_username);
        tvPublishTime = findViewById(R.id.tv_publish_time);
        playerView = findViewById(R.id.player_view);
        mIvFullScreen = findViewById(R.id.iv_fullscreen);
        rlPlayerView = findViewById(R.id.fl_player);
        rlOpContainer = findViewById(R.id.rl_op_container);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        ivComment = findViewById(R.id.iv_comment);
        ivCollect = findViewById(R.id.iv_collect);
        ivShare = findViewById(R.id.iv_share);
        tvElegantDetail = findViewById(R.id.tv_elegant_detail);
        rvElegantPhotos = findViewById(R.id.rv_elegant_photos);
        tvSectionTitleComment = findViewById(R.id.tv_section_title_comment);
        rvElegantComment = findViewById(R.id.rv_elegant_comment);
        ivCollect.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        // Both requests use the id set in initIntentData and start as soon as the views are bound.
        loadElegantDetail();
        loadElegantComments();
        //是否是在审列表
        if (getIntent().getBooleanExtra("from_apply", false)) {
            // Only the three buttons are hidden. The container holding them is still shown or
            // hidden by initElegantType.
            ivComment.setVisibility(View.GONE);
            ivCollect.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        }
    }

    private void loadElegantDetail() {
        if (elegantDetailPresenter != null) {
            elegantDetailPresenter.getElegantDetail(id);
        }
    }

    private void initElegantType(ElegantListBean elegantListBean) {
        // Leaves the screen unchanged when there is nothing to show. dealWithDetail relies on this
        // when it falls back to a missing intent bean.
        if (elegantListBean == null || elegantListBean.bean == null) {
            return;
        }
        ElegantListBean.BeanBean beanBean = elegantListBean.bean;
        ElegantListBean.CaptionBean captionBean = elegantListBean.caption;
        final SimpleImageGetter simpleImageGetter = new SimpleImageGetter(tvElegantDetail, mContext);
        tvUsername.setText(captionBean.applicantId);
        tvPublishTime.setText(beanBean.releaseTime);
        // The body is parsed as HTML, and images inside it are fetched through a SimpleImageGetter
        // tied to this text view.
        tvElegantDetail.setText(Html.fromHtml(beanBean.content, simpleImageGetter, null));
        tvCommentNum.setText(String.valueOf(beanBean.commentCount));
        // The icon mirrors isCollect. dealWithCollect and dealWithUnCollect keep the flag and the
        // icon in step afterwards.
        ivCollect.setImageResource(beanBean.isCollect ? R.mipmap.culture_map_ic_collected : R.mipmap.culture_map_ic_collect);
        elegantType = beanBean.gracefulType;

        // At auditStatus 0, the operations bar and the comment section are hidden, and the photo
        // grid gets a 16dp bottom padding instead of 0.
        if (elegantListBean.bean.auditStatus == 0) {
            rlOpContainer.setVisibility(View.GONE);
            tvSectionTitleComment.setVisibility(View.GONE);
            rvElegantComment.setVisibility(View.GONE);
            dealWithElegantType(beanBean);
            rvElegantPhotos.setPadding(DensityUtils.dip2px(12), 0, DensityUtils.dip2px(12), DensityUtils.dip2px(16));
        } else {
            // Views are set visible explicitly because the same screen is rendered again after a
            // reload.
            rlOpContainer.setVisibility(View.VISIBLE);
            tvSectionTitleComment.setVisibility(View.VISIBLE);
            rvElegantComment.setVisibility(View.VISIBLE);

            dealWithElegantType(beanBean);
            rvElegantPhotos.setPadding(DensityUtils.dip2px(12), 0, DensityUtils.dip2px(12), 0);
        }
    }

    private void dealWithElegantType(ElegantListBean.BeanBean beanBean) {
        if (beanBean == null) {
            return;
        }
        // The same titlePic field serves as the video URL here and as the share image in onClick.
        videoUrl = beanBean.titlePic;
        elegantType = beanBean.gracefulType;
        // At type 1 with an empty URL, no player is built and neither the player area nor the grid
        // changes visibility.
        if (elegantType == 1) {//视频
            if (!StringUtils.isEmpty(videoUrl)) {
                rlPlayerView.setVisibility(View.VISIBLE);
                rvElegantPhotos.setVisibility(View.GONE);
                // A reload, for example after a new comment, reaches here again, so the previous
                // player is released before a new one replaces it.
                if (player != null) {
                    player.release();
                }
                // playWhenReady(false) keeps the video paused until the user starts it.
                player = new SjtVideoPlayer.Builder()
                        .withContext(this)
                        .init(null)
                        .playWhenReady(false)
                        .prepare(videoUrl)
                        .build();

                playerView.setPlayer(player);
            }
        } else {
            rlPlayerView.setVisibility(View.GONE);
            rvElegantPhotos.setVisibility(View.VISIBLE);
            initElegantPhotos(beanBean);
        }
    }

    private void initElegantPhotos(ElegantListBean.BeanBean beanBean) {
        // With a null or empty attachment list, the grid gets no adapter or layout manager and
        // stays empty.
        if (beanBean.gracefulAttachList != null && beanBean.gracefulAttachList.size() > 0) {
            BaseQuickAdapter<ElegantListBean.BeanBean.GracefulAttachListBean, BaseViewHolder> photoAdapter = new BaseQuickAdapter<ElegantListBean.BeanBean.GracefulAttachListBean, BaseViewHolder>(R.layout.elegant_detail_photo_list_itm_view) {
                @Override
                protected void convert(BaseViewHolder helper, ElegantListBean.BeanBean.GracefulAttachListBean item) {
                    ImageView ivElegantPhoto = helper.getView(R.id.iv_elegant_photo);
                    if (item != null) {
                        Glide.with(mContext)
                                .load(item.attachUrl)
                                .into(ivElegantPhoto);
                        // Three columns share the screen width minus 48dp. With a 1080px screen
                        // and dip2px(48) giving 144, the width is (1080 - 144) / 3 = 312, and the
                        // height is 312 * 80 / 107 = 233.
                        ivElegantPhoto.getLayoutParams().width = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(48)) / 3;
                        ivElegantPhoto.getLayoutParams().height = (int) ((ivElegantPhoto.getLayoutParams().width * 80) / 107f);
                    }
                }
            };

            photoAdapter.addData(beanBean.gracefulAttachList);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            rvElegantPhotos.setLayoutManager(manager);
            rvElegantPhotos.setAdapter(photoAdapter);
            photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // When this returns true, the preview is not opened.
                    if (CrashUtils.toNoNetWordPage(ElegantDetailActivity.this.mContext)) {
                        return;
                    }
                    // The preview gets every attachment URL plus the tapped position, so the user
                    // can page through all photos starting from the one tapped.
                    List<ImageViewInfo> imgList = new ArrayList<>();
                    for (int i = 0; i < beanBean.gracefulAttachList.size(); i++) {
                        ImageViewInfo imgBean = new ImageViewInfo();
                        String url = beanBean.gracefulAttachList.get(i).attachUrl;
                        imgBean.setUrl(url);
                        imgList.add(imgBean);
                    }
                    Intent intent = new Intent(ElegantDetailActivity.this, PreviewActivity.class);
                    intent.putExtra("com.xuexiang.xui.widget.preview.KEY_POSITION", position);
                    intent.putExtra("com.xuexiang.xui.widget.preview.KEY_TYPE", PreviewBuilder.IndicatorType.Dot);
                    intent.putExtra("com.xuexiang.xui.widget.preview.KEY_IMAGE_PATHS", (Serializable) imgList);
                    startActivity(intent);
                }
            });
        }
    }

    private void loadElegantComments() {
        // The second argument is the fixed string "5", the same number passed as commentType when
        // publishing a comment.
        commentPresenter.getCommentList(id, String.valueOf(5));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("详情");
    }

    @Override
    public void dealWithCommentList(ListResult<CommentBean> commentBeanListResult) {
        // A new adapter and layout manager are created on every call, so a reload after publishing
        // replaces the previous list entirely.
        BaseQuickAdapter<CommentBean, BaseViewHolder> commentAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.comment_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                ImageView view = helper.getView(R.id.iv_avatar);
                TextView tvUserNickname = helper.getView(R.id.tv_user_nickname);
                TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
                RatingBar rbRate = helper.getView(R.id.rb_rate);
                // This screen never shows a rating, so the bar is hidden on each row.
                rbRate.setVisibility(View.GONE);
                TextView tvCommentContent = helper.getView(R.id.tv_comment_content);
                NineGridImageView<CommentBean.BeanBean.RecommentAttachListBean> nineGridImageView = helper.getView(R.id.ngi_photos);

                if (item != null) {
                    CommentBean.BeanBean beanBean = item.bean;
                    if (beanBean == null) {
                        return;
                    }
                    tvCommentTime.setText(beanBean.createdDate);
                    tvUserNickname.setText(item.caption.humanId);
                    tvCommentContent.setText(beanBean.content);
                    // Visibility is set in both branches because rows are recycled. A row without
                    // photos must hide a grid that an earlier item filled.
                    if (beanBean.recommentAttachList != null && beanBean.recommentAttachList.size() > 0) {
                        NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean> adapter = new NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean>() {
                            @Override
                            protected void onDisplayImage(Context context, ImageView imageView, CommentBean.BeanBean.RecommentAttachListBean recommentAttachListBean) {
                                Glide.with(context)
                                        .load(recommentAttachListBean.attachUrl)
                                        .into(imageView);
                            }
                        };
                        nineGridImageView.setAdapter(adapter);
                        nineGridImageView.setImagesData(beanBean.recommentAttachList);
                        nineGridImageView.setVisibility(View.VISIBLE);

                        nineGridImageView.setItemImageClickListener(new ItemImageClickListener<CommentBean.BeanBean.RecommentAttachListBean>() {
                            @Override
                            public void onItemImageClick(Context context, ImageView imageView, int index, List<CommentBean.BeanBean.RecommentAttachListBean> list) {
                                if (CrashUtils.toNoNetWordPage(mContext)) {
                                    return;
                                }
                                List<ImageViewInfo> imgList = new ArrayList<>();
                                // Builds the preview list from all attachments of this comment,
                                // and index selects the tapped image.
                                for (int i = 0; i < beanBean.recommentAttachList.size(); i++) {
                                    ImageViewInfo imgBean = new ImageViewInfo();
                                    String url = beanBean.recommentAttachList.get(i).attachUrl;
                                    imgBean.setUrl(url);
                                    imgList.add(imgBean);
                                }
                                Intent intent = new Intent(ElegantDetailActivity.this, PreviewActivity.class);
                                intent.putExtra("com.xuexiang.xui.widget.preview.KEY_POSITION", index);
                                intent.putExtra("com.xuexiang.xui.widget.preview.KEY_TYPE", PreviewBuilder.IndicatorType.Dot);
                                intent.putExtra("com.xuexiang.xui.widget.preview.KEY_IMAGE_PATHS", (Serializable) imgList);
                                startActivity(intent);
                            }
                        });
                    } else {
                        nineGridImageView.setVisibility(View.GONE);
                    }
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvElegantComment.setLayoutManager(linearLayoutManager);
        rvElegantComment.setAdapter(commentAdapter);

        // A null result leaves the adapter with no data and no empty view. A result without rows
        // shows the empty-comment layout.
        if (commentBeanListResult != null) {
            if (commentBeanListResult.getData() == null || commentBeanListResult.getData().getRows() == null || commentBeanListResult.getData().getRows().size() <= 0) {
                commentAdapter.setEmptyView(R.layout.layout_empty_comment, rvElegantComment);
            } else {
                commentAdapter.setNewData(commentBeanListResult.getData().getRows());
            }
        }
    }

    @Override
    public void dealWithDetail(Result<ElegantListBean> elegantListBeanResult) {
        if (elegantListBeanResult != null) {
            // On success, the loaded bean replaces the intent bean, so later clicks and collect
            // toggles use the server data.
            if (elegantListBeanResult.isRightData()) {
                elegantListBean = elegantListBeanResult.data;
                initElegantType(elegantListBeanResult.data);
            } else {
                // On failure, the bean from the intent is rendered, if there is one, and the
                // server message is shown.
                initElegantType(elegantListBean);
                ToastUtils.toast(elegantListBeanResult.msg);
            }
        } else {
            // A null result only shows a toast, and the screen keeps whatever it last showed.
            ToastUtils.toast("获取风采详情出错");
        }
    }

    @Override
    public void dealWithCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                // Flipping the flag makes the next collect click go to unCollectElegant. An event
                // with "collect" and "add" is posted on the default EventBus. The toast below
                // shows for success and failure alike.
                elegantListBean.bean.isCollect = true;
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collected);
                EventBus.getDefault().post(new CommBizEvent("collect", "add"));
            }
            ToastUtils.toast(result.msg);
        }
    }

    @Override
    public void dealWithUnCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                // Mirrors dealWithCollect: it clears the flag, restores the empty icon and posts
                // "collect" with "delete".
                elegantListBean.bean.isCollect = false;
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collect);
                EventBus.getDefault().post(new CommBizEvent("collect", "delete"));
            }
            ToastUtils.toast(result.msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment:
                // Commenting is refused only when a loaded bean has openComment 0. Before the
                // detail loads, the click goes on to the login check.
                if (elegantListBean != null && elegantListBean.bean != null && elegantListBean.bean.openComment == 0) {
                    ToastUtils.toast("评论暂未开启");
                    return;
                }
                if (isLoginPresenter != null) {
                    // The static flag tells dealWithIsLogin which action started the check.
                    // Because it is static, it is shared by every instance of the class.
                    Const.LoginFrom.loginFrom = 0;
                    isLoginPresenter.isLogin();

                }
                break;
            case R.id.iv_collect:
                if (isLoginPresenter != null) {
                    Const.LoginFrom.loginFrom = 1;
                    isLoginPresenter.isLogin();
                }
                break;
            case R.id.iv_share:
                // detail not loaded yet, nothing to share
                if (elegantListBean == null || elegantListBean.bean == null) {
                    break;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.title = elegantListBean.bean.title;
                shareBean.shareId = id;
                shareBean.url = elegantListBean.bean.shareUrl;
                shareBean.titleUrl = elegantListBean.bean.shareUrl;
                shareBean.imagePath = elegantListBean.bean.titlePic;
                ShareUtils.showShare(this, shareBean, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Only a completed share is reported, with the fixed path and this post's
                        // id. Errors and cancels do nothing.
                        commentPresenter.ShareById("/sjt/gracefulBearing/share", shareBean.shareId);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                break;
            case R.id.iv_fullscreen://全屏播放
                // The inline player is stopped before the full-screen page opens with the URL
                // under "video_url". onResume rebuilds it on return.
                if (!StringUtils.isEmpty(videoUrl) && playerView != null && player != null) {
                    player.stop();
                    Bundle bundle = new Bundle();
                    bundle.putString("video_url", videoUrl);
                    goPage(OnlineFullScreenActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void dealWithIsLogin(Result result) {
        Bundle bundle = new Bundle();
        // Logged in: flag 0 opens the publish-comment page, and flag 1 toggles collect. Any other
        // value does nothing.
        if (result.isRightData()) {
            if (Const.LoginFrom.loginFrom == 0) {
                bundle.putInt("commentType", 5);
                bundle.putString("id", id);
                // Request code 12345 is the one onActivityResult checks for.
                goPageForResult(PublishCommentActivity.class, 12345, bundle);
            } else if (Const.LoginFrom.loginFrom == 1) {
                if (elegantDetailPresenter != null && elegantListBean != null && elegantListBean.bean != null) {
                    // Chooses the call from the current isCollect, so repeated taps alternate
                    // between collect and uncollect once each answer has arrived.
                    if (elegantListBean.bean.isCollect) {
                        elegantDetailPresenter.unCollectElegant(id);
                    } else {
                        elegantDetailPresenter.collectElegant(id);
                    }
                }
            }
        } else {
            // Not logged in: the login page opens, and the requested action is not retried here.
            goPage(LoginActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This only runs once dealWithElegantType has built a player, so a resume before the
        // detail loads does nothing. The old player is released first. Unlike the first build,
        // playWhenReady is not set here.
        if (elegantType == 1 && playerView != null && player != null && !StringUtils.isEmpty(videoUrl)) {
            player.release();
            player = new SjtVideoPlayer.Builder()
                    .withContext(this)
                    .init(null)
                    .prepare(videoUrl)
                    .build();
            playerView.setPlayer(player);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and then released, and each presenter is told to shut down.
        if (playerView != null && player != null) {
            player.stop();
            player.release();
        }
        if (elegantDetailPresenter != null) {
            elegantDetailPresenter.onDestroy();
        }
        if (isLoginPresenter != null) {
            isLoginPresenter.onDestroy();
        }
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads both the detail and the list, so the comment count and the comments include the
        // new one.
        if (requestCode == 12345 && resultCode == 23456) {//发表评论
            loadElegantDetail();
            loadElegantComments();
        }
    }
}
