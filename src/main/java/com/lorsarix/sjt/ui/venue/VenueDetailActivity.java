/*
 * Shows one venue's detail screen. It reads a venue bean from the launching intent, then asks the
 * detail and comment presenters for fresh venue data and the first page of comments. Their results
 * come back through the dealWith callbacks, which fill a banner, the rating and address, a
 * collapsible HTML description in a WebView, lists of online activities and activity rooms, and
 * the comments. The collect and comment buttons both start a login check first. The static
 * Const.LoginFrom.loginFrom records which button asked, and dealWithIsLogin reads it to choose
 * between publishing a comment and toggling the collection.
 */
package com.lorsarix.sjt.ui.venue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.SmartBarUtils;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.Const;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.CommentBean;
import com.lorsarix.sjt.model.bean.ShareBean;
import com.lorsarix.sjt.model.bean.VenueListBean;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.ui.common.presenter.CommentPresenter;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.ui.venue.presenter.VenueDetailPresenter;
import com.lorsarix.sjt.util.DensityUtil;
import com.lorsarix.sjt.util.ShareUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the detail, login and comment view contracts, so the presenters built with this
 * activity can deliver their results to the dealWith methods below.
 */
public class VenueDetailActivity extends BaseTitleActivity implements View.OnClickListener, VenueActRoomContract.VenueDetailView, UserContract.IsLoginView, CommentContract.View {

    private SimpleImageBanner bannerVenue;
    private TextView tvVenueTitle, tvRateScore, tvVenueLocation, tvVenueOpenTime, mTvVenueDetail;
    private RatingBar rbVenueRate;
    private ImageView ivCollect, ivComment, ivShare;
    private RecyclerView rvOnlineAct, rvActRoom, rvComment;
    private TextView tvSectionOnlineAct, tvSectionActRoom, tvSectionComment;

    private RelativeLayout mRlExpandCollapse;
    private WebView mWvVenueDetail;
    /**
     * True while the description shows its full measured height, false while it is clipped to
     * mMinWebViewHeight; flipped only by the expand/collapse text.
     */
    private boolean isExpanding = false;
    /**
     * Measured height of the loaded HTML in dp, set 1 second after content loads; the 200 here is
     * only a starting value.
     */
    private float mWebViewHeight = 200;
    /**
     * Collapsed height of the description container in dp; content shorter than this is never
     * clipped.
     */
    private float mMinWebViewHeight = 200;

    /**
     * Presenters are built at field initialisation with this activity as their view, so they exist
     * before any view lookup or request.
     */
    VenueDetailPresenter venueDetailPresenter = new VenueDetailPresenter(this);
    CommentPresenter commentPresenter = new CommentPresenter(this);
    IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);

    String venueId;
    BaseQuickAdapter<VenueListBean.BeanBean.VenueOnlineActListBean, BaseViewHolder> onlineActAdapter;
    BaseQuickAdapter<VenueListBean.BeanBean.ActRoomListBean, BaseViewHolder> actRoomAdapter;

    /**
     * Banner item list reused across calls; dealWithVenueBanner clears it before refilling, so
     * repeated results do not stack images.
     */
    List<BannerItem> mData = new ArrayList<>();
    /**
     * Starts as the bean from the intent and is replaced by the server result; the collect and
     * share actions read its bean and isCollect flag.
     */
    VenueListBean venueListBean;

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            // The venue bean travels as a Serializable extra under the key "venueListBean".
            venueListBean = (VenueListBean) intent.getSerializableExtra("venueListBean");
            if (venueListBean != null && venueListBean.bean != null) {
                venueId = String.valueOf(venueListBean.bean.id);
            }
            // Falls back to venue "1" when the extra gave no usable id; with a null intent this
            // block is skipped and venueId stays null.
            if (StringUtils.isEmpty(venueId)) {
                venueId = "1";
            }
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.venue_detail_content_view;
    }

    @Override
    protected void initInnerContentView() {
        bannerVenue = findViewById(R.id.banner);
        tvVenueTitle = findViewById(R.id.tv_title);
        rbVenueRate = findViewById(R.id.rb_rate);
        tvRateScore = findViewById(R.id.tv_score);
        ivComment = findViewById(R.id.iv_comment);
        ivCollect = findViewById(R.id.iv_collect);
        ivShare = findViewById(R.id.iv_share);
        tvVenueLocation = findViewById(R.id.tv_venue_location);
        tvVenueOpenTime = findViewById(R.id.tv_venue_open_time);
        mRlExpandCollapse = findViewById(R.id.rl_expand_collapse);
        mTvVenueDetail = findViewById(R.id.tv_expand_collapse);
        mWvVenueDetail = findViewById(R.id.wv_detail);


        tvSectionOnlineAct = findViewById(R.id.tv_section_online_act);
        rvOnlineAct = findViewById(R.id.rv_online_act);

        tvSectionActRoom = findViewById(R.id.tv_section_act_room);
        rvActRoom = findViewById(R.id.rv_act_room);

        tvSectionComment = findViewById(R.id.tv_section_comment);
        rvComment = findViewById(R.id.rv_comment);

        ivCollect.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        mTvVenueDetail.setOnClickListener(this);

        // Single-column layout reflows the HTML to the view width so the measured height reflects
        // wrapped text.
        mWvVenueDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 大视图模式
        mWvVenueDetail.getSettings().setLoadWithOverviewMode(true);

        // 执行第一步:全屏显示之后,同时将内容几何改为全屏幕显示
        initFloatBackBtn();

        // Both requests go out as soon as the views are bound and use venueId from initIntentData;
        // their responses may arrive in either order.
        loadVenueDetail();

        // Comments and venue detail are independent requests, so the comment list can fill before
        // the detail.
        loadVenueComment();

    }

    // 第一步:全屏显示之后,同时将内容几何改为全屏幕显示
    private void initFloatBackBtn() {
        //将内容几何拓展到全屏幕控件上
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The layout now extends under the status bar, so this floating back button stands in for
        // the hidden title bar.
        ImageView ivBack = findViewById(R.id.iv_back);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivBack.getLayoutParams();
        // Pushes the back button below the status bar by exactly its height, so it is not drawn
        // under the system icons.
        layoutParams.topMargin = SmartBarUtils.getStatusBarHeight(mContext);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the base activity's left-click handling, so the floating button
                // behaves like the title bar's back button.
                VenueDetailActivity.this.onLeftClick(v);
            }
        });
    }

    private void loadVenueDetail() {
        venueDetailPresenter.getVenueDetailById(venueId);
    }

    private void loadVenueComment() {
        // Always requests page 1; no further pages are loaded by this screen.
        commentPresenter.getCommentList(venueId, String.valueOf(1));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("场馆详情页");
        // The title is set but the bar is hidden; the banner runs to the top edge instead.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                // Collecting needs a loaded bean because dealWithIsLogin reads
                // venueListBean.bean.isCollect to choose collect or uncollect.
                if (venueListBean != null && venueListBean.bean != null) {
                    if (isLoginPresenter != null) {
                        // Value 1 marks a collect request and 0 a comment request; this static
                        // value is read back when the login check answers.
                        Const.LoginFrom.loginFrom = 1;
                        isLoginPresenter.isLogin();
                    }
                }
                break;
            case R.id.iv_comment:
                if (isLoginPresenter != null) {
                    Const.LoginFrom.loginFrom = 0;
                    isLoginPresenter.isLogin();
                }
                break;
            case R.id.iv_share:
                // Sharing needs the venue title and share URL, so nothing happens until a bean is
                // present.
                if (venueListBean == null || venueListBean.bean == null) {
                    break;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.title = venueListBean.bean.title;
                shareBean.shareId = venueId;
                shareBean.url = venueListBean.bean.shareUrl;
                shareBean.titleUrl = venueListBean.bean.shareUrl;
                // The share outcome is ignored; all three callbacks are empty.
                ShareUtils.showShare(VenueDetailActivity.this, shareBean, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                break;

            case R.id.tv_expand_collapse:
                // Toggles between the two heights, e.g. with content measured at 450 dp, a click
                // while collapsed grows the container from 200 dp to 450 dp and relabels the text
                // to collapse.
                if (isExpanding) {
                    isExpanding = false;
                    setRlWebViewHeight(mMinWebViewHeight);
                    mTvVenueDetail.setText(getString(R.string.expand_all));
                } else {
                    isExpanding = true;
                    setRlWebViewHeight(mWebViewHeight);
                    mTvVenueDetail.setText(getString(R.string.collapse_text));
                }
                break;
            default:
                break;
        }
    }

    private void setRlWebViewHeight(float height) {
        // Heights are kept in dp and converted to pixels here; the container's parent takes
        // LinearLayout parameters and always gets full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(VenueDetailActivity.this, height));
        mRlExpandCollapse.setLayoutParams(layoutParams);
    }

    @Override
    public void dealWithVenueDetail(Result<VenueListBean> venueListBeanResult) {
        if (venueListBeanResult != null) {
            if (venueListBeanResult.isRightData()) {
                venueListBean = venueListBeanResult.data;
                VenueListBean.BeanBean beanBean = venueListBeanResult.data.bean;
                if (beanBean != null) {
                    dealWithVenueBanner(beanBean.headAttachList);
                    // The collect icon reflects the server's isCollect flag for the logged-in
                    // state.
                    ivCollect.setImageResource(venueListBean.bean.isCollect ? R.mipmap.culture_map_ic_collected : R.mipmap.culture_map_ic_collect);

                    tvVenueTitle.setText(beanBean.title);
                    // The score is halved for the rating bar, so a score of 8 shows as 4.0 while
                    // the text beside it still reads 8.
                    rbVenueRate.setRating((float) (beanBean.score / 2.0));
                    tvRateScore.setText(String.valueOf(beanBean.score));
                    tvVenueLocation.setText(beanBean.address);
                    tvVenueOpenTime.setText(beanBean.openTime);

                    if (!StringUtils.isEmpty(beanBean.content)) {
                        // HTML is loaded with no base URL, so the markup is rendered as given
                        // without a page address.
                        mWvVenueDetail.loadDataWithBaseURL(null, beanBean.content, "text/html", "utf-8", null);
                        // Waits 1000 ms for the WebView to lay out before measuring; e.g. 600 px
                        // at density 3 gives 200 dp, which reaches the minimum, so the toggle is
                        // shown and the view clipped to 200 dp; 150 dp would set the container to
                        // 150 dp and leave the toggle as the layout defines it.
                        mWvVenueDetail.postDelayed(() -> {
                            mWebViewHeight = DensityUtil.px2dp(VenueDetailActivity.this, mWvVenueDetail.getHeight());
                            if (mWebViewHeight >= mMinWebViewHeight) {
                                mTvVenueDetail.setVisibility(View.VISIBLE);
                                setRlWebViewHeight(mMinWebViewHeight);
                            } else {
                                setRlWebViewHeight(mWebViewHeight);
                            }
                        }, 1000);
                    }

                    // Section titles get a count only when it is positive; otherwise the layout's
                    // own text stays.
                    if (beanBean.onlineTotal > 0) {
                        tvSectionOnlineAct.setText(String.format(Locale.CHINA, "当前线上活动（%d）", beanBean.onlineTotal));
                    }
                    if (beanBean.roomTotal > 0) {
                        tvSectionActRoom.setText(String.format(Locale.CHINA, "活动室（%d）", beanBean.roomTotal));
                    }

                }
            } else {
                ToastUtils.toast(venueListBeanResult.msg);
            }
        } else {  //读取缓存
            // With no server result, only the banner is rebuilt from the bean that came with the
            // intent.
            if (venueListBean != null && venueListBean.bean != null) {
                dealWithVenueBanner(venueListBean.bean.headAttachList);
            }
        }
    }

    private void dealWithVenueBanner(List<VenueListBean.BeanBean.HeadAttachListBean> headAttachList) {
        // Clearing first keeps the banner list equal to the latest attachment list.
        mData.clear();
        if (headAttachList != null && headAttachList.size() > 0) {
            for (VenueListBean.BeanBean.HeadAttachListBean attachListBean : headAttachList) {
                BannerItem item = new BannerItem();
                item.imgUrl = attachListBean.attachUrl;
                mData.add(item);
            }
            if (bannerVenue != null) {
                bannerVenue.setVisibility(View.VISIBLE);
                // One-page looping is turned off, so a single image does not scroll in a loop.
                bannerVenue.setSource(mData).setIsOnePageLoop(false).startScroll();
            }
        } else {
            // No attachments hides the banner entirely.
            bannerVenue.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealWithVenueOnlineActList(List<VenueListBean.BeanBean.VenueOnlineActListBean> venueOnlineActListBeanListResult) {
        // An empty list hides the section's recycler; a non-empty one builds a fresh adapter each
        // call.
        if (venueOnlineActListBeanListResult.size() > 0) {
            onlineActAdapter = new BaseQuickAdapter<VenueListBean.BeanBean.VenueOnlineActListBean, BaseViewHolder>(R.layout.venue_detail_online_act_list_item) {
                @Override
                protected void convert(BaseViewHolder helper, VenueListBean.BeanBean.VenueOnlineActListBean item) {
                    ConstraintLayout container = helper.getView(R.id.cs_container);
                    // Each card is 40% of the screen width and its image keeps a 137:77 shape; on
                    // a 1080 px screen, width 432 and height (int)(432*77/137f) = 242.
                    int width = (int) (DensityUtils.getScreenWidth() * 0.4);
                    container.getLayoutParams().width = width;

                    ImageView ivOnlineAct = helper.getView(R.id.iv_online_act);
                    ivOnlineAct.getLayoutParams().height = (int) (width * 77 / 137f);

                    TextView tvOnlineActTitle = helper.getView(R.id.tv_online_act_title);
                    TextView tvOnlineActLastTime = helper.getView(R.id.tv_online_act_last_time);

                    if (item != null) {
                        if (item.headAttachList != null && item.headAttachList.size() > 0) {
                            // Only the first attachment is used as the cover image.
                            Glide.with(mContext).load(item.headAttachList.get(0).attachUrl).into(ivOnlineAct);
                        }
                        tvOnlineActTitle.setText(item.title);
                        tvOnlineActLastTime.setText(item.activityTime);
                    }
                }
            };
            onlineActAdapter.addData(venueOnlineActListBeanListResult);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvOnlineAct.setLayoutManager(linearLayoutManager);
            rvOnlineAct.setAdapter(onlineActAdapter);
            rvOnlineAct.setVisibility(View.VISIBLE);
        } else {
            rvOnlineAct.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealWithVenueActRoomList(List<VenueListBean.BeanBean.ActRoomListBean> actRoomListBeanListResult) {
        if (actRoomListBeanListResult.size() > 0) {
            // Activity rooms use a vertical list, unlike the horizontal online-activity row above.
            actRoomAdapter = new BaseQuickAdapter<VenueListBean.BeanBean.ActRoomListBean, BaseViewHolder>(R.layout.venue_detail_act_room_list_item) {
                @Override
                protected void convert(BaseViewHolder helper, VenueListBean.BeanBean.ActRoomListBean item) {
                    ImageView ivVenueImage = helper.getView(R.id.iv_act_room_image);
                    TextView tvActRoomTitle = helper.getView(R.id.tv_act_room_title);
                    TextView tvActRoomSquare = helper.getView(R.id.tv_act_room_square);
                    TextView tvActRoomCapacity = helper.getView(R.id.tv_act_room_capacity);
                    TextView tvActRoomFunc = helper.getView(R.id.tv_act_room_function);
                    TextView tvOrder = helper.getView(R.id.tv_order);
                    if (item != null) {
                        // Binding errors for one room are logged and that row keeps whatever was
                        // set before the failure.
                        try {
                            if (item.headAttachList != null && item.headAttachList.size() > 0) {
                                Glide.with(mContext).load(item.headAttachList.get(0).attachUrl).into(ivVenueImage);
                            }
                            tvActRoomTitle.setText(item.title);
                            // Area and capacity are formatted with %s, so any value type prints as
                            // its string form.
                            tvActRoomSquare.setText(String.format(Locale.CHINA, "面积：%sm\u00B2", item.areal));
                            tvActRoomCapacity.setText(String.format(Locale.CHINA, "可容纳：%s人", item.people));
                            // The function line is always hidden.
                            tvActRoomFunc.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                    }
                }
            };
            actRoomAdapter.addData(actRoomListBeanListResult);
            actRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Looks up the tapped room from the adapter data and opens its detail page
                    // with the room id under "id".
                    VenueListBean.BeanBean.ActRoomListBean item = actRoomAdapter.getData().get(position);
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("id", item.id);
                        goPage(ActRoomDetailActivity.class, bundle);
                    }
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvActRoom.setLayoutManager(linearLayoutManager);
            rvActRoom.setAdapter(actRoomAdapter);
            rvActRoom.setVisibility(View.VISIBLE);
        } else {
            rvActRoom.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealWithVenueCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                // Updating the local flag makes the next collect click send an uncollect request.
                venueListBean.bean.isCollect = true;
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collected);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }

    @Override
    public void dealWithVenueUnCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                // Clearing the flag makes the next collect click send a collect request again.
                venueListBean.bean.isCollect = false;
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collect);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }


    @Override
    public void dealWithCommentList(ListResult<CommentBean> commentBeanListResult) {

        // A new adapter is built and installed on each callback, replacing any earlier list.
        BaseQuickAdapter<CommentBean, BaseViewHolder> commentAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.comment_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                ImageView view = helper.getView(R.id.iv_avatar);
                TextView tvUserNickname = helper.getView(R.id.tv_user_nickname);
                TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
                RatingBar rbRate = helper.getView(R.id.rb_rate);
                TextView tvCommentContent = helper.getView(R.id.tv_comment_content);
                NineGridImageView<CommentBean.BeanBean.RecommentAttachListBean> nineGridImageView = helper.getView(R.id.ngi_photos);

                if (item != null) {
                    CommentBean.BeanBean beanBean = item.bean;
                    // Rows without a bean keep the default or recycled views unchanged.
                    if (beanBean == null) {
                        return;
                    }
                    tvCommentTime.setText(beanBean.createdDate);
                    // The nickname shown is the caption's humanId.
                    tvUserNickname.setText(item.caption.humanId);
                    // Like the venue score, the comment score is halved for the rating bar.
                    rbRate.setRating(beanBean.score / 2.0F);
                    tvCommentContent.setText(beanBean.content);
                    if (beanBean.recommentAttachList != null && beanBean.recommentAttachList.size() > 0) {
                        // The nine-grid adapter loads each attachment URL into its cell with
                        // Glide.
                        NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean> mAdapter = new NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean>() {
                            @Override
                            protected void onDisplayImage(Context context, ImageView imageView, CommentBean.BeanBean.RecommentAttachListBean s) {
                                Glide.with(context).load(s.attachUrl).into(imageView);
                            }
                        };
                        nineGridImageView.setAdapter(mAdapter);
                        nineGridImageView.setImagesData(beanBean.recommentAttachList);
                        nineGridImageView.setVisibility(View.VISIBLE);
                    } else {
                        nineGridImageView.setVisibility(View.GONE);
                    }
                }

            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(linearLayoutManager);
        rvComment.setAdapter(commentAdapter);
        // A null result leaves the list empty with no empty view; a result with no rows shows the
        // empty-comment layout.
        if (commentBeanListResult != null) {
            if (commentBeanListResult.getData() != null && commentBeanListResult.getData().getRows() != null && commentBeanListResult.getData().getRows().size() > 0) {
                // Rows are added to the adapter's backing list directly, so notifyDataSetChanged
                // is needed to draw them.
                commentAdapter.getData().addAll(commentBeanListResult.getData().getRows());
                commentAdapter.notifyDataSetChanged();
            } else {
                commentAdapter.setEmptyView(R.layout.layout_empty_comment, rvComment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the comment and detail presenters when the screen is destroyed.
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
        }
        if (venueDetailPresenter != null) {
            venueDetailPresenter.onDestroy();
        }
    }

    @Override
    public void dealWithIsLogin(Result result) {
        // The comment page receives type 1 and this venue's id.
        Bundle bundle = new Bundle();
        bundle.putInt("commentType", 1);
        bundle.putString("id", venueId);

        // Reaches here only from the collect or comment buttons; a failed check sends the user to
        // log in instead.
        if (result.isRightData()) {
            //如果已登陆，再根据收藏还是评论跳转到相应界面
            if (Const.LoginFrom.loginFrom == 0) {
                goPage(PublishCommentActivity.class, bundle);
            } else if (Const.LoginFrom.loginFrom == 1) {
                // The current isCollect flag decides the request, so the button toggles between
                // collect and uncollect.
                if (venueListBean.bean.isCollect) {
                    //取消收藏
                    venueDetailPresenter.unCollectVenue(venueId);
                } else {
                    //请求收藏场馆
                    venueDetailPresenter.collectVenue(venueId);
                }
            }
        } else {
            //未登陆，要先登陆账号
            goPage(LoginActivity.class);
        }
    }
}
