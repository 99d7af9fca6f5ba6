/*
 * Shows one online course: a video player for the selected class hour, the course header, a grid
 * of class hours, the comments and a row of suggested courses. On startup the activity reads the
 * course id from the intent and asks the detail presenter for the course and the suggestions. A
 * successful course result triggers the class-hour request, and the first row of that result
 * becomes the selection that loads the player and the comment list. That selection, kept in
 * selectAttachBean, is read by the player listener and by the collect, comment, share and
 * view-count code; picking a grid cell or a suggestion replaces it. Collect and comment taps first
 * set a static login-origin flag and run a login check, and dealWithIsLogin reads that flag to
 * choose the action.
 */
package com.lorsarix.sjt.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.SjtVideoPlayer;
import com.lorsarix.sjt.api.Const;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.contract.CourseContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.CommentBean;
import com.lorsarix.sjt.model.bean.CourseListBean;
import com.lorsarix.sjt.model.bean.GuessCourseListBean;
import com.lorsarix.sjt.model.bean.ShareBean;
import com.lorsarix.sjt.model.bean.ViewCourseBean;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.ui.common.presenter.CommentPresenter;
import com.lorsarix.sjt.ui.course.presenter.CourseDetailPresenter;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.util.ShareUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;

import java.util.HashMap;
import java.util.Locale;

public class OnlineCourseDetailActivity extends BaseTitleActivity
        implements View.OnClickListener, CourseContract.CourseDetailView, UserContract.IsLoginView, CommentContract.View {

    /**
     * Each of the three presenters is built with this activity as its view, so its results come
     * back through the dealWith callbacks below. Each one is released in onDestroy.
     */
    CourseDetailPresenter courseDetailPresenter = new CourseDetailPresenter(this);
    CommentPresenter commentPresenter = new CommentPresenter(this);
    IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);

    PlayerView playerView;

    /**
     * Holds the current player instance. resetPlayerToPlay rebuilds it for each new URL, and
     * playerView is pointed at the same instance, which is why onDestroy can release it through
     * playerView.
     */
    SimpleExoPlayer player;
    private ImageView mIvFullScreen;
    /**
     * Last URL passed to resetPlayerToPlay. onResume and the fullscreen button reuse it, and while
     * it is empty neither of them acts.
     */
    private String mCurrentVideoUrl;

    private ImageView ivComment;

    private ImageView ivCollect;

    private ImageView ivShare;

    RelativeLayout rlClassSectionContainer;

    private RecyclerView rvClassHour;

    private RecyclerView rvCourseComment;

    private RecyclerView rvGuessYouLike;

    private TextView tvTotalClassNum;

    private TextView tvSectionClassHour;

    private TextView tvSectionTitleComment;

    private TextView tvSectionGuessYouLike;

    private TextView tvSectionTitleBrief;
    private TextView tvCourseTitle;

    private TextView tvCourseSubTitle;

    private TextView tvViewNum;

    private TextView tvBrief;

    /**
     * Starts as the bean passed in the intent and is replaced by a successful detail result. It
     * supplies the title used for sharing and the classHour count sent to the class-select page.
     */
    CourseListBean courseListBean;

    /**
     * Course id used for the detail and class-hour requests and passed to the class-select page.
     * It is "-1" when the intent carries none, and a suggestion click replaces it with that
     * suggestion's coursesId.
     */
    String id;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("在线课堂详情");
        // The title bar is set up but hidden; the floating back button wired in initFloatBackBtn
        // takes its place.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.online_course_detail_content_view;
    }


    /**
     * Prefers the serialized bean and falls back to the "id" string extra. For example, a bean
     * whose id is 37 gives "37". When the intent itself is null, id stays null.
     */
    @Override
    protected void initIntentData(Intent data) {
        super.initIntentData(data);
        if (data != null) {
            courseListBean = (CourseListBean) data.getSerializableExtra("onlineCourseListBean");
            if (courseListBean != null) {
                id = String.valueOf(courseListBean.bean.id);
            } else {
                id = data.getStringExtra("id");
            }
            // A missing or empty id becomes "-1", so the requests below always receive a non-empty
            // string.
            if (StringUtils.isEmpty(id)) {
                id = "-1";
            }
        }
    }

    /**
     * Binds every view, registers this activity as the click listener for five of them, then
     * starts the detail and suggestion requests. Class hours are requested only later, once the
     * detail callback succeeds.
     */
    @Override
    protected void initInnerContentView() {
        playerView = findViewById(R.id.player_view);

        tvCourseTitle = findViewById(R.id.tv_course_title);

        tvCourseSubTitle = findViewById(R.id.tv_course_sub_title);

        mIvFullScreen = findViewById(R.id.iv_fullscreen);

        tvViewNum = findViewById(R.id.tv_view_num);

        ivComment = findViewById(R.id.iv_comment);

        ivCollect = findViewById(R.id.iv_collect);

        ivShare = findViewById(R.id.iv_share);

        rlClassSectionContainer = findViewById(R.id.rl_class_section_container);

        tvSectionClassHour = findViewById(R.id.tv_section_title_class);

        tvTotalClassNum = findViewById(R.id.tv_total_class_num);

        rvClassHour = findViewById(R.id.rv_class_hour);

        tvSectionTitleComment = findViewById(R.id.tv_section_title_comment);

        rvGuessYouLike = findViewById(R.id.rv_guess_you_like);

        tvSectionGuessYouLike = findViewById(R.id.tv_section_title_guess_you_like);

        tvSectionTitleBrief = findViewById(R.id.tv_section_title_brief);

        tvBrief = findViewById(R.id.tv_brief);

        rvCourseComment = findViewById(R.id.rv_course_comment);
        ivComment.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        rlClassSectionContainer.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);

        // The requests start only after the views are bound, because their callbacks write
        // straight into these fields.
        initFloatBackBtn();
        loadDetail();
        loadGuessYouLikeList();

    }

    private void initFloatBackBtn() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the base class's left-click handling, so the floating button behaves like
                // the hidden title bar's back button.
                onLeftClick(v);
            }
        });
    }

    private void loadDetail() {
        courseDetailPresenter.getOnlineCourseDetailById(id);
    }

    /**
     * Only page 1 is requested. The call comes from dealWithOnlineCourseDetail, so it always uses
     * the id that the course was loaded with.
     */
    private void loadClassHourList() {
        courseDetailPresenter.getClassHourList(id, 1);
    }

    private void loadGuessYouLikeList() {
        courseDetailPresenter.getGuessYouLikeClassList();
    }

    /**
     * Comments are keyed by the selected class hour's id, not the course id. With no selection, no
     * request is made and the list keeps its current adapter.
     */
    private void loadCommentList() {
        if (selectAttachBean != null && selectAttachBean.bean != null) {
            // comment type 4: online course
            commentPresenter.getCommentList(String.valueOf(selectAttachBean.bean.id), String.valueOf(4));
        }
    }

    /**
     * Class hour that is currently selected. It drives the player URL, the comments, the collect
     * state, the share id, view recording and comment permission. A suggestion click also stores a
     * suggestion here until the new class hours arrive.
     */
    GuessCourseListBean selectAttachBean;

    /**
     * On success, stores the course, renders it and chains the class-hour request. On failure the
     * message is toasted and on a null result nothing is shown, but in both cases the bean already
     * held, such as the one from the intent, is still rendered and no class hours are requested.
     */
    @Override
    public void dealWithOnlineCourseDetail(Result<CourseListBean> courseDetailBeanResult) {
        if (courseDetailBeanResult != null) {
            if (courseDetailBeanResult.isRightData()) {
                courseListBean = courseDetailBeanResult.data;
                initCourseDetail(courseListBean);
                loadClassHourList();
            } else {
                ToastUtils.toast(courseDetailBeanResult.msg);
                initCourseDetail(courseListBean);
            }
        } else {
            initCourseDetail(courseListBean);
        }
    }

    /**
     * Fills the title, the episode count and the brief. For example, classHour 12 renders as
     * "共12集". Any exception thrown while filling views is logged, not rethrown, so a bad bean
     * leaves the header partly filled.
     */
    private void initCourseDetail(CourseListBean courseListBean) {
        try {
            if (courseListBean != null && courseListBean.bean != null) {
                tvCourseTitle.setText(courseListBean.bean.title);
                tvTotalClassNum.setText(String.format(Locale.CHINA, "共%d集", courseListBean.bean.classHour));
                // The brief's section title and text are shown or hidden together, so an empty
                // brief leaves no orphan heading.
                if (!StringUtils.isEmpty(courseListBean.bean.brief)) {
                    tvSectionTitleBrief.setVisibility(View.VISIBLE);
                    tvBrief.setVisibility(View.VISIBLE);
                    tvBrief.setText(courseListBean.bean.brief);
                } else {
                    tvSectionTitleBrief.setVisibility(View.GONE);
                    tvBrief.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.e("Alex", e);
        }
    }

    /**
     * Updates the subtitle, the collect icon and the view count, then rebuilds the player for the
     * attachUrl of selectAttachBean. Every caller assigns selectAttachBean to the same item just
     * before calling. With a null item, only the view count is reset to 0.
     */
    private void initClassDetail(GuessCourseListBean guessCourseListBean) {
        if (guessCourseListBean != null && guessCourseListBean.bean != null) {
            if (StringUtils.isEmpty(guessCourseListBean.bean.classHourTitle)) {
                tvCourseSubTitle.setVisibility(View.GONE);
            } else {
                tvCourseSubTitle.setText(guessCourseListBean.bean.classHourTitle);
                tvCourseSubTitle.setVisibility(View.VISIBLE);
            }
            // The isCollect flag picks the icon. The collect and uncollect callbacks later flip
            // both the flag and the icon, keeping them in step.
            ivCollect.setImageResource(guessCourseListBean.bean.isCollect ? R.mipmap.culture_map_ic_collected : R.mipmap.culture_map_ic_collect);


            tvViewNum.setText(String.format(Locale.CHINA, "%d", guessCourseListBean.bean.previewNum));
            String videoUrl = selectAttachBean.bean.attachUrl;
            resetPlayerToPlay(videoUrl);
        } else {

            tvViewNum.setText(String.format(Locale.CHINA, "%d", 0));
        }
    }

    /**
     * Releases any previous player so only one exists at a time, then builds one that is prepared
     * but not started (playWhenReady false). The listener must be added again each time because
     * every build returns a new instance.
     */
    private void resetPlayerToPlay(String videoUrl) {
        mCurrentVideoUrl = videoUrl;
        if (player != null) {
            player.release();
        }
        player = new SjtVideoPlayer.Builder()
                .withContext(mContext)
                .init(null)
                .playWhenReady(false)
                .prepare(videoUrl)
                .build();
        playerView.setPlayer(player);
        player.addListener(eventListener);

    }


    /**
     * On success the flag is set to true, so the next collect tap routed through dealWithIsLogin
     * calls uncollect instead. On failure the server message is toasted and the state is left
     * unchanged.
     */
    @Override
    public void dealWithOnlineCourseCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                if (selectAttachBean != null) {
                    selectAttachBean.bean.isCollect = true;
                }
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collected);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }

    /**
     * The mirror of the collect callback: on success it clears the flag and restores the
     * uncollected icon.
     */
    @Override
    public void dealWithOnlineUnCourseUnCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                if (selectAttachBean != null && selectAttachBean.bean != null) {
                    selectAttachBean.bean.isCollect = false;
                }
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collect);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }

    /**
     * Result of the view record sent by the player listener. Only a successful, non-empty result
     * updates the count text; anything else leaves it as it was.
     */
    @Override
    public void dealWithViewOnlineCourseViewResult(Result<ViewCourseBean> viewCourseBeanResult) {
        if (viewCourseBeanResult != null) {
            if (viewCourseBeanResult.isRightData()) {
                ViewCourseBean viewCourseBean = viewCourseBeanResult.data;
                if (viewCourseBean != null && viewCourseBean.bean != null) {
                    tvViewNum.setText(viewCourseBean.bean.previewNum);
                }
            }
        }
    }

    /**
     * On success the first row becomes the default selection and is loaded into the player and the
     * comments, then the grid is built. If that first row has no bean the method returns early and
     * no grid is built. With zero rows the grid is still built, empty, and the section is shown. A
     * failed result hides the section; a null result changes nothing.
     */
    @Override
    public void dealWithClassHourList(ListResult<GuessCourseListBean> guessCourseListBeanListResult) {
        if (guessCourseListBeanListResult != null) {
            if (guessCourseListBeanListResult.isRightData()) {
                if (guessCourseListBeanListResult.getData().getRows().size() > 0) {
                    selectAttachBean = guessCourseListBeanListResult.getData().getRows().get(0);
                    if (selectAttachBean == null || selectAttachBean.bean == null) {
                        return;
                    }
                    initClassDetail(selectAttachBean);
                    loadCommentList();
                }
                final BaseQuickAdapter<GuessCourseListBean, BaseViewHolder> courseAdapter = new BaseQuickAdapter<GuessCourseListBean, BaseViewHolder>(R.layout.online_course_detail_class_hour_list_item_view) {
                    @Override
                    protected void convert(BaseViewHolder helper, GuessCourseListBean item) {
                        TextView tvClassHour = helper.getView(R.id.tv_class_hour);
                        // five square cells per row
                        int width = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(96)) / 5;
                        // For example, on a 1080 px screen at density 3, 96 dp is 288 px, so each
                        // cell is (1080 - 288) / 5 = 158 px wide and 158 px high.
                        tvClassHour.getLayoutParams().width = width;
                        tvClassHour.getLayoutParams().height = width;
                        if (item != null && item.bean != null && item.caption != null) {
                            GuessCourseListBean.BeanBean beanBean = item.bean;
                            GuessCourseListBean.CaptionBean captionBean = item.caption;
                            // The cell label is the item's sort number; sort 3 shows "3".
                            tvClassHour.setText(String.valueOf(beanBean.sort));

                            if (selectAttachBean != null && selectAttachBean.bean != null) {
                                // Only the cell whose id matches the selection is marked selected.
                                // The notifyDataSetChanged call in the click handler rebinds every
                                // cell, so the mark moves with the selection.
                                if (selectAttachBean.bean.id == item.bean.id) {
                                    tvClassHour.setSelected(true);
                                } else {
                                    tvClassHour.setSelected(false);
                                }
                            }
                        }
                    }
                };
                // Five columns, matching the division by 5 in the cell width.
                GridLayoutManager manager = new GridLayoutManager(mContext, 5);
                courseAdapter.addData(guessCourseListBeanListResult.getData().getRows());
                rvClassHour.setLayoutManager(manager);
                rvClassHour.setAdapter(courseAdapter);

                rlClassSectionContainer.setVisibility(View.VISIBLE);
                tvSectionClassHour.setVisibility(View.VISIBLE);

                rvClassHour.setVisibility(View.VISIBLE);
                courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping a cell makes it the selection, rebuilds the player and reloads
                        // the comments. A null item or an item without a bean is ignored before
                        // anything changes.
                        selectAttachBean = courseAdapter.getData().get(position);
                        if (selectAttachBean == null || selectAttachBean.bean == null) {
                            return;
                        }
                        initClassDetail(selectAttachBean);
                        loadCommentList();
                        courseAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                rlClassSectionContainer.setVisibility(View.GONE);
                tvSectionClassHour.setVisibility(View.GONE);

                rvClassHour.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the horizontal suggestion row. A null or failed result leaves the section as it was,
     * and an empty list hides it.
     */
    @Override
    public void dealWithGuessYouLikeCourseList(ListResult<GuessCourseListBean> onlineCourseListBeanListResult) {
        if (onlineCourseListBeanListResult != null && onlineCourseListBeanListResult.isRightData()) {
            if (onlineCourseListBeanListResult.getData().getRows().size() > 0) {
                final BaseQuickAdapter<GuessCourseListBean, BaseViewHolder> courseAdapter = new BaseQuickAdapter<GuessCourseListBean, BaseViewHolder>(R.layout.online_course_detail_guess_you_like_list_item_view) {
                    @Override
                    protected void convert(BaseViewHolder helper, GuessCourseListBean item) {
                        ConstraintLayout container = helper.getView(R.id.cl_container);
                        ImageView ivVideoPreview = helper.getView(R.id.iv_video_preview);

                        TextView tvCourseTitle = helper.getView(R.id.tv_course_title);
                        TextView tvCourseTime = helper.getView(R.id.tv_course_time);
                        TextView tvCourseViewNum = helper.getView(R.id.tv_course_view_num);

                        // Each card is 40% of the screen width, and its preview keeps a 137:77
                        // ratio. On a 1080 px screen the width is 432 px and the height is 432 ×
                        // 77 / 137 = 242.8, truncated to 242 px.
                        int width = (int) (DensityUtils.getScreenWidth() * 0.4);
                        container.getLayoutParams().width = width;
                        ivVideoPreview.getLayoutParams().width = width;
                        ivVideoPreview.getLayoutParams().height = (int) (width * 77 / 137f);
                        // Glide's frame option is given in microseconds, so 1000000 takes the
                        // frame one second into the video.
                        if (item != null && item.bean != null && item.caption != null) {
                            GuessCourseListBean.BeanBean beanBean = item.bean;
                            GuessCourseListBean.CaptionBean captionBean = item.caption;

                            // use a video frame as the preview image
                            Glide.with(mContext)
                                    .setDefaultRequestOptions(new RequestOptions()
                                            .frame(1000000)
                                            .centerCrop())
                                    .load(item.bean.attachUrl)
                                    .into(ivVideoPreview);

                            // The title text is the caption's coursesId field, and the count is
                            // the bean's previewNum.
                            tvCourseTitle.setText(captionBean.coursesId);
                            tvCourseViewNum.setText(String.valueOf(beanBean.previewNum));
                        }

                    }
                };
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                courseAdapter.addData(onlineCourseListBeanListResult.getData().getRows());
                rvGuessYouLike.setLayoutManager(manager);
                rvGuessYouLike.setAdapter(courseAdapter);

                tvSectionGuessYouLike.setVisibility(View.VISIBLE);
                rvGuessYouLike.setVisibility(View.VISIBLE);
                courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A suggestion click stores the item and switches id to its coursesId,
                        // then reloads the detail. The player and comments change only after the
                        // detail succeeds and the new class-hour result replaces selectAttachBean
                        // with its first row.
                        selectAttachBean = courseAdapter.getData().get(position);
                        if (selectAttachBean != null && selectAttachBean.bean != null) {
                            id = "" + selectAttachBean.bean.coursesId;
                            loadDetail();
                        }
                    }
                });
            } else {
                tvSectionGuessYouLike.setVisibility(View.GONE);
                rvGuessYouLike.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A new adapter is created and attached on every call, before the result is checked, so
     * earlier comments disappear even when the result is null. An empty row list shows the
     * empty-comment layout. A null result leaves an empty list with no empty view.
     */
    @Override
    public void dealWithCommentList(ListResult<CommentBean> commentBeanListResult) {
        BaseQuickAdapter<CommentBean, BaseViewHolder> commentAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.comment_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                TextView tvUserNickname = helper.getView(R.id.tv_user_nickname);
                TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
                RatingBar rbRate = helper.getView(R.id.rb_rate);
                TextView tvCommentContent = helper.getView(R.id.tv_comment_content);
                NineGridImageView<CommentBean.BeanBean.RecommentAttachListBean> ngiPhotos = helper.getView(R.id.ngi_photos);
                if (item != null) {
                    CommentBean.BeanBean beanBean = item.bean;
                    if (beanBean == null) {
                        return;
                    }
                    // Fills the time, nickname, rating and text. For example, a score of 7 becomes
                    // 3.5 stars. The nickname is taken from the caption's humanId.
                    tvCommentTime.setText(beanBean.createdDate);
                    tvUserNickname.setText(item.caption.humanId);
                    // score is out of 10, the rating bar shows 5 stars
                    rbRate.setRating(beanBean.score / 2.0F);
                    tvCommentContent.setText(beanBean.content);

                    // Attached photos go into the nine-grid, and Glide loads each one from its
                    // attachUrl. The grid is hidden when the list is null or empty, so a recycled
                    // row does not keep another comment's photos.
                    if (beanBean.recommentAttachList != null && beanBean.recommentAttachList.size() > 0) {
                        NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean> adapter = new NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean>() {
                            @Override
                            protected void onDisplayImage(Context context, ImageView imageView, CommentBean.BeanBean.RecommentAttachListBean recommentAttachListBean) {
                                Glide.with(context).load(recommentAttachListBean.attachUrl).into(imageView);
                            }
                        };
                        ngiPhotos.setAdapter(adapter);
                        ngiPhotos.setImagesData(beanBean.recommentAttachList);
                        ngiPhotos.setVisibility(View.VISIBLE);
                    } else {
                        ngiPhotos.setVisibility(View.GONE);
                    }
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCourseComment.setLayoutManager(linearLayoutManager);
        rvCourseComment.setAdapter(commentAdapter);

        if (commentBeanListResult != null) {
            if (commentBeanListResult.getData() != null && commentBeanListResult.getData().getRows() != null && commentBeanListResult.getData().getRows().size() > 0) {
                // Rows are added straight to the adapter's backing list, so the explicit notify is
                // what makes them appear.
                commentAdapter.getData().addAll(commentBeanListResult.getData().getRows());
                commentAdapter.notifyDataSetChanged();
            } else {
                if (rvCourseComment != null) {
                    commentAdapter.setEmptyView(R.layout.layout_empty_comment, rvCourseComment);
                }
            }
        }
    }

    /**
     * Collect and comment go through the login check. Fullscreen hands the current URL to another
     * page, share needs both the course and a selection, and the class-section row opens the
     * class-select page.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_collect:
                // Const.LoginFrom.loginFrom is static, shared state that dealWithIsLogin reads
                // back. It must be set before isLogin() is called, and whichever tap came last
                // decides the action.
                if (isLoginPresenter != null) {
                    // 1: login check started from collect
                    Const.LoginFrom.loginFrom = 1;
                    isLoginPresenter.isLogin();
                }
                break;
            case R.id.iv_comment:
                if (isLoginPresenter != null) {
                    // 0: login check started from comment
                    Const.LoginFrom.loginFrom = 0;
                    isLoginPresenter.isLogin();
                }
                break;
            case R.id.iv_fullscreen:
                if (!StringUtils.isEmpty(mCurrentVideoUrl) && playerView != null && player != null) {
                    // The player is stopped before the fullscreen page opens. On return, onResume
                    // rebuilds it from mCurrentVideoUrl.
                    player.stop();
                    bundle.putString("video_url", mCurrentVideoUrl);
                    goPage(OnlineFullScreenActivity.class, bundle);
                }
                break;
            case R.id.iv_share:
                // A share needs the course title and the selected class hour's id and share URL;
                // if any of their holders is missing, the tap does nothing.
                if (courseListBean == null || courseListBean.bean == null
                        || selectAttachBean == null || selectAttachBean.bean == null) {
                    break;
                }
                final ShareBean shareBean = new ShareBean();
                shareBean.title = courseListBean.bean.title;
                shareBean.shareId = "" + selectAttachBean.bean.id;
                shareBean.url = selectAttachBean.bean.shareUrl;
                shareBean.titleUrl = selectAttachBean.bean.shareUrl;
                ShareUtils.showShare(this, shareBean, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Only a completed share is reported back, through ShareById with this
                        // path and the selected class hour's id; errors and cancels are ignored.
                        commentPresenter.ShareById("/sjt/coursesAttach/share", shareBean.shareId);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                break;
            case R.id.rl_class_section_container:
                // Passes the course id and, when the course is known, its classHour as
                // totalClassHour.
                bundle.putString("id", id);
                if (courseListBean != null && courseListBean.bean != null) {
                    bundle.putInt("totalClassHour", courseListBean.bean.classHour);
                }
                goPage(OnlineCourseClassSelectActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Of these callbacks, only onPlayerStateChanged does anything; the rest are empty
     * implementations required by the interface.
     */
    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // A view record is sent on every state change that lands in ready-and-playing, for
            // example after a pause or a rebuffer, always for the selected class hour's id.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                // media actually playing: record a view
                if (courseDetailPresenter != null) {
                    if (selectAttachBean == null || selectAttachBean.bean == null) {
                        return;
                    }
                    courseDetailPresenter.viewOnlineCourse(String.valueOf(selectAttachBean.bean.id));
                }
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only once a player exists and a URL has been chosen, so the first resume,
        // before any class hour loads, does nothing. The old player is released and the new one
        // gets the listener, so playing after a return still records a view.
        if (playerView != null && player != null && !StringUtils.isEmpty(mCurrentVideoUrl)) {
            resetPlayerToPlay(mCurrentVideoUrl);
        }
    }

    /**
     * Releases the player held by playerView and tells each presenter that the view is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // playerView.getPlayer() returns the instance set in resetPlayerToPlay, so this releases
        // the current player.
        if (playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().stop();
            playerView.getPlayer().release();
        }
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
        }
        if (courseDetailPresenter != null) {
            courseDetailPresenter.onDestroy();
        }
        if (isLoginPresenter != null) {
            isLoginPresenter.onDestroy();
        }
    }

    /**
     * A successful result means the user is logged in; anything else opens the login page. Flag 0
     * opens the comment page with commentType 4, the same type used to load the comment list, but
     * only when openComment is 1; otherwise it toasts a notice. Flag 1 toggles collection based on
     * isCollect.
     */
    @Override
    public void dealWithIsLogin(Result result) {
        Bundle bundle = new Bundle();
        bundle.putInt("commentType", 4);
        if (result.isRightData()) {
            if (Const.LoginFrom.loginFrom == 0) {
                if (selectAttachBean == null || selectAttachBean.bean == null) {
                    return;
                }
                if (selectAttachBean.bean.openComment != 1) {
                    ToastUtils.toast(getString(R.string.assemble_comment_status));
                } else {
                    bundle.putString("id", String.valueOf(selectAttachBean.bean.id));
                    goPage(PublishCommentActivity.class, bundle);
                }
            } else if (Const.LoginFrom.loginFrom == 1) {
                if (courseDetailPresenter == null || selectAttachBean == null) {
                    return;
                }
                if (selectAttachBean.bean.isCollect) {
                    courseDetailPresenter.unCollectOnlineCourse(String.valueOf(selectAttachBean.bean.id));
                } else {
                    courseDetailPresenter.collectOnlineCourse(String.valueOf(selectAttachBean.bean.id));
                }
            }
        } else {
            goPage(LoginActivity.class);
        }
    }
}
