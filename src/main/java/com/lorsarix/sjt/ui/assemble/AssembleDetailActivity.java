/*
 * Shows one group-class listing with its comments and lets a signed-in user add a comment. The id
 * comes from the launching intent, either from a passed listing or from a plain id extra, and
 * AssembleDetailPresenter uses it for both the detail and the comment list. The results come back
 * through dealWithAssembleDetail and dealWithCommentList, which fill the views found in
 * initInnerContentView. Tapping the write-comment row first checks that the listing allows
 * comments, then asks IsLoginPresenter, whose answer in dealWithIsLogin opens either the comment
 * editor or the login page. When the editor reports success, onActivityResult reloads the
 * comments, and attachment images in both grids open a full-screen preview.
 */
package com.lorsarix.sjt.ui.assemble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.ImageViewInfo;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.AssembleContract;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.AssembleListBean;
import com.lorsarix.sjt.model.bean.CommentBean;
import com.lorsarix.sjt.ui.assemble.presenter.AssembleDetailPresenter;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.util.CrashUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.nine.ItemImageClickListener;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.imageview.preview.ui.PreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssembleDetailActivity extends BaseTitleActivity implements View.OnClickListener, CommentContract.View, AssembleContract.AssembleDetailView, UserContract.IsLoginView {

    /**
     * Listing on screen: first the one passed in the intent, then whatever initAssembleDetail
     * receives, even null; onClick reads its openComment flag, so commenting does nothing until a
     * listing is present.
     */
    AssembleListBean assembleListBean;
    /**
     * Listing id sent with the detail, comment-list and comment-editor requests; when an intent is
     * present, initIntentData never leaves it empty, falling back to "-1".
     */
    String id;

    /**
     * Both presenters take this activity as their view, so their answers arrive through the
     * dealWith callbacks below; onDestroy releases each of them.
     */
    AssembleDetailPresenter assembleDetailPresenter = new AssembleDetailPresenter(this);
    IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);

    /**
     * A passed listing wins over the "id" extra: with a listing whose bean id is 42, id becomes
     * "42" and any "id" extra is ignored. With neither, or with an empty "id" extra, id becomes
     * "-1", and that value is still sent to the presenter.
     */
    @Override
    protected void initIntentData(Intent intent) {
        if (intent != null) {
            assembleListBean = (AssembleListBean) intent.getSerializableExtra("assembleListBean");
            if (assembleListBean != null) {
                id = String.valueOf(assembleListBean.bean.id);
            } else {
                id = intent.getStringExtra("id");
            }

            if (StringUtils.isEmpty(id)) {
                id = "-1";
            }
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.assemble_detail_content_view;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        titleBar.setTitle("拼团详情");

        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {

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

    private TextView tvAssembleTitle;
    private TextView tvGroupBuyLastTime;

    private LinearLayout rlHeaderContainer;

    private LinearLayout llRaiserContainer;

    private TextView tvFxqName;
    private TextView tvContactWay;
    private TextView tvExtraTimeWay;

    private LinearLayout llWorksContainer;
    private RecyclerView rvWorks;

    private TextView tvAvailableRes;
    private TextView tvPersonalSpecial;

    private LinearLayout llActivityNameContainer;

    private TextView tvActivityName;
    private TextView tvActivityObj;

    private LinearLayout llExpectTimeContainer;
    private TextView tvExpectTime;

    private LinearLayout llExpectAddressContainer;
    private TextView tvExpectAddress;

    private TextView tvIsNeedSupport;
    private TextView tvSupportType;

    private TextView tvBriefIntro;

    private RecyclerView rvAssembleComment;

    private LinearLayout llWriteCommentContainer;


    /**
     * Binds every view before requesting data, because the presenter callbacks write into these
     * fields. Both requests read id, so this relies on initIntentData having run first.
     */
    @Override
    protected void initInnerContentView() {

        tvAssembleTitle = (TextView) findViewById(R.id.tv_assemble_title);
        tvGroupBuyLastTime = (TextView) findViewById(R.id.tv_assemble_last_time);

        rlHeaderContainer = (LinearLayout) findViewById(R.id.rl_header_container);

        llRaiserContainer = (LinearLayout) findViewById(R.id.ll_raiser_container);

        tvFxqName = (TextView) findViewById(R.id.tv_fxq_name);
        tvContactWay = (TextView) findViewById(R.id.tv_contact_way);
        tvExtraTimeWay = (TextView) findViewById(R.id.tv_extra_time_way);

        llWorksContainer = (LinearLayout) findViewById(R.id.ll_works_container);
        rvWorks = (RecyclerView) findViewById(R.id.rv_works);

        tvAvailableRes = (TextView) findViewById(R.id.tv_available_res);
        tvPersonalSpecial = (TextView) findViewById(R.id.tv_personal_special);

        llActivityNameContainer = (LinearLayout) findViewById(R.id.ll_activity_name_container);

        tvActivityName = (TextView) findViewById(R.id.tv_activity_name);
        tvActivityObj = (TextView) findViewById(R.id.tv_activity_obj);

        llExpectTimeContainer = (LinearLayout) findViewById(R.id.ll_expect_time_container);
        tvExpectTime = (TextView) findViewById(R.id.tv_expect_time);

        llExpectAddressContainer = (LinearLayout) findViewById(R.id.ll_expect_address_container);
        tvExpectAddress = (TextView) findViewById(R.id.tv_expect_address);

        tvIsNeedSupport = (TextView) findViewById(R.id.tv_is_need_support);
        tvSupportType = (TextView) findViewById(R.id.tv_support_type);

        tvBriefIntro = (TextView) findViewById(R.id.tv_brief_intro);

        rvAssembleComment = (RecyclerView) findViewById(R.id.rv_assemble_comment);

        llWriteCommentContainer = (LinearLayout) findViewById(R.id.ll_write_comment_container);
        // The activity handles the tap itself; onClick filters on this view's id.
        llWriteCommentContainer.setOnClickListener(this);

        loadDetail();

        loadCommentList();

        // When launched with the "from_apply" flag, the write-comment row is hidden, though the
        // detail and comment loads above have already been started.
        if (getIntent().getBooleanExtra("from_apply", false)) {
            llWriteCommentContainer.setVisibility(View.GONE);
        }
    }


    /**
     * The answer comes back through dealWithAssembleDetail.
     */
    private void loadDetail() {
        if (assembleDetailPresenter != null) {
            assembleDetailPresenter.getAssembleDetail(id);
        }
    }

    /**
     * Fills the detail views only when the listing, its bean and its caption are all present;
     * otherwise every view keeps its previous content. The field is assigned first, so onClick
     * always sees the latest listing received.
     */
    private void initAssembleDetail(AssembleListBean assembleListBean) {
        this.assembleListBean = assembleListBean;
        if (assembleListBean != null && assembleListBean.bean != null && assembleListBean.caption != null) {
            String type = "";
            // assembleType 0 selects the teaching label and the organizer block below; any other
            // value is handled as a learning request.
            if (assembleListBean.bean.assembleType == 0) {
                type = "【我要教】";
            } else {
                type = "【我要学】";
            }

            // The title is rendered as HTML, with the type label appended in the #F55018 font
            // colour directly after the listing's own title text.
            tvAssembleTitle.setText(
                    Html.fromHtml(
                            String.format(
                                    "%s<font color='#F55018'>%s</font>",
                                    assembleListBean.bean.title,
                                    type
                            )
                    )
            );

            tvGroupBuyLastTime.setText(assembleListBean.bean.applicantTime);

            // Only teaching listings fill and show the organizer's name, phone, spare time,
            // resources, speciality and works; other types hide that block and show the
            // activity-name container instead.
            if (assembleListBean.bean.assembleType == 0) {
                llRaiserContainer.setVisibility(View.VISIBLE);
                tvFxqName.setText(assembleListBean.bean.manager);
                tvContactWay.setText(assembleListBean.bean.telephone);
                tvExtraTimeWay.setText(assembleListBean.bean.spareTime);

                tvAvailableRes.setText(assembleListBean.bean.resource);
                tvPersonalSpecial.setText(assembleListBean.bean.speciality);
                initWorkList(assembleListBean.bean.assembleAttachList);

                llActivityNameContainer.setVisibility(View.GONE);
            } else {
                llRaiserContainer.setVisibility(View.GONE);
                llActivityNameContainer.setVisibility(View.VISIBLE);
            }

            // Set for every listing type, whichever containers are currently visible.
            tvActivityName.setText(assembleListBean.bean.title);
            tvActivityObj.setText(assembleListBean.bean.target);

            // An empty expected time or place hides its whole row; a filled one shows the row with
            // the value.
            if (StringUtils.isEmpty(assembleListBean.bean.expectTime)) {
                tvExpectTime.setText("未填写期望时间");
                llExpectTimeContainer.setVisibility(View.GONE);
            } else {
                llExpectTimeContainer.setVisibility(View.VISIBLE);
                tvExpectTime.setText(assembleListBean.bean.expectTime);
            }
            if (StringUtils.isEmpty(assembleListBean.bean.expectAddress)) {
                llExpectAddressContainer.setVisibility(View.GONE);
                tvExpectAddress.setText("未填写期望地点");
            } else {
                llExpectAddressContainer.setVisibility(View.VISIBLE);
                tvExpectAddress.setText(assembleListBean.bean.expectAddress);
            }

            // Support status and level come from caption rather than bean, which is why caption
            // must be non-null in the check above.
            tvIsNeedSupport.setText(assembleListBean.caption.supportStatus);
            tvSupportType.setText(assembleListBean.caption.supportLevel);

            tvBriefIntro.setText(assembleListBean.bean.brief);
        }
    }

    /**
     * Builds a six-column grid of attachment thumbnails, or hides the works section when the list
     * is null or empty. A new adapter is created on each call.
     */
    private void initWorkList(List<AssembleListBean.BeanBean.AssembleAttachListBean> attachListBeanList) {
        if (attachListBeanList != null && attachListBeanList.size() > 0) {
            BaseQuickAdapter<AssembleListBean.BeanBean.AssembleAttachListBean, BaseViewHolder> adapter = new BaseQuickAdapter<AssembleListBean.BeanBean.AssembleAttachListBean, BaseViewHolder>(R.layout.assemble_detail_works_list_item) {
                @Override
                protected void convert(BaseViewHolder holder, AssembleListBean.BeanBean.AssembleAttachListBean item) {
                    ImageView ivWorksImage = holder.getView(R.id.iv_work_image);

                    // Cells are square. With a screen width of 1080 and dip2px(156.0F) returning
                    // 468, size is (1080 - 468) / 6 = 102 pixels per side.
                    int size = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(156.0F)) / 6;

                    ivWorksImage.getLayoutParams().width = size;
                    ivWorksImage.getLayoutParams().height = size;

                    // A null item keeps its sized but empty image view.
                    if (item != null) {
                        Glide.with((Activity) mActivity)
                                .load(item.attachUrl)
                                .into(ivWorksImage);
                    }
                }
            };

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);

            rvWorks.setLayoutManager(gridLayoutManager);
            adapter.addData(attachListBeanList);
            rvWorks.setAdapter(adapter);
            llWorksContainer.setVisibility(View.VISIBLE);

            // The preview gets every attachment and starts at the tapped position.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // If CrashUtils.toNoNetWordPage returns true, no preview is opened.
                    if (CrashUtils.toNoNetWordPage(mContext)) {
                        return;
                    }
                    List<ImageViewInfo> list = new ArrayList<>();
                    // The list keeps the adapter's data order, so position picks the same
                    // attachment in the preview that was tapped in the grid.
                    for (int i = 0; i < attachListBeanList.size(); i++) {
                        ImageViewInfo imgBean = new ImageViewInfo();
                        String url = attachListBeanList.get(i).attachUrl;
                        // non-jpg attachments are treated as videos
                        if (url.endsWith(".jpg")) {
                            imgBean.setUrl(url);
                        } else {
                            imgBean.setUrl(url);
                            imgBean.setVideoUrl(url);
                        }
                        list.add(imgBean);
                    }
                    Intent intent = new Intent(AssembleDetailActivity.this, PreviewActivity.class);
                    // These keys carry the preview's start position, indicator style and image
                    // list; the ArrayList goes in as a Serializable extra.
                    intent.putExtra("com.xuexiang.xui.widget.preview.KEY_POSITION", position);
                    intent.putExtra("com.xuexiang.xui.widget.preview.KEY_TYPE", PreviewBuilder.IndicatorType.Dot);
                    intent.putExtra("com.xuexiang.xui.widget.preview.KEY_IMAGE_PATHS", (Serializable) list);
                    startActivity(intent);
                }
            });

        } else {
            llWorksContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the same id as the detail request; it is called again from onActivityResult after a new
     * comment is stored.
     */
    private void loadCommentList() {
        assembleDetailPresenter.getCommentList(id);
    }

    /**
     * Builds and attaches a new adapter on every call, so a reload replaces the previous rows
     * instead of appending to them. Rows that are present are added straight to the adapter's data
     * and refreshed; a result with no rows shows the empty-message layout. A null result leaves
     * the new adapter attached but empty, without that layout.
     */
    @Override
    public void dealWithCommentList(ListResult<CommentBean> commentBeanListResult) {
        BaseQuickAdapter<CommentBean, BaseViewHolder> commentAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.comment_list_item_view) {

            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                ImageView view = helper.getView(R.id.iv_avatar);
                TextView tvUserNickname = helper.getView(R.id.tv_user_nickname);
                TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
                RatingBar rbRate = helper.getView(R.id.rb_rate);
                TextView tvCommentContent = helper.getView(R.id.tv_comment_content);
                NineGridImageView<CommentBean.BeanBean.RecommentAttachListBean> nineGridImageView = helper.getView(R.id.ngi_photos);

                // A null item, or one without a bean, leaves this row's views unfilled.
                if (item != null) {
                    final CommentBean.BeanBean beanBean = item.bean;

                    if (beanBean == null) {
                        return;
                    }
                    tvCommentTime.setText(beanBean.createdDate);
                    tvUserNickname.setText(item.caption.humanId);
                    // The score is halved for the rating bar, so a score of 7 becomes 3.5.
                    rbRate.setRating(beanBean.score / 2f);
                    tvCommentContent.setText(beanBean.content);

                    // Comments with attachments get a nine-grid bound to a new adapter each time
                    // the row is bound. Rows without attachments hide the grid, which matters
                    // because RecyclerView reuses row views.
                    if (beanBean.recommentAttachList != null && beanBean.recommentAttachList.size() > 0) {
                        NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean> adapter = new NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean>() {

                            @Override
                            protected void onDisplayImage(Context context, ImageView imageView, CommentBean.BeanBean.RecommentAttachListBean recommentAttachListBean) {
                                Glide.with(context).load(recommentAttachListBean.attachUrl).into(imageView);
                            }
                        };
                        nineGridImageView.setAdapter(adapter);
                        nineGridImageView.setImagesData(beanBean.recommentAttachList);

                        nineGridImageView.setVisibility(View.VISIBLE);
                        nineGridImageView.setItemImageClickListener(new ItemImageClickListener<CommentBean.BeanBean.RecommentAttachListBean>() {
                            @Override
                            public void onItemImageClick(Context context, ImageView imageView, int index, List<CommentBean.BeanBean.RecommentAttachListBean> list) {
                                // As with the works grid, the preview starts at the tapped
                                // image. Comment attachments are always treated as
                                // images, never as video.
                                if (CrashUtils.toNoNetWordPage(mContext)) {
                                    return;
                                }
                                List<ImageViewInfo> imgList = new ArrayList<>();
                                // The list is built from the bound comment's own attachments in
                                // the grid's order, so index selects the tapped image.
                                for (int i = 0; i < beanBean.recommentAttachList.size(); i++) {
                                    ImageViewInfo imgBean = new ImageViewInfo();
                                    String url = beanBean.recommentAttachList.get(i).attachUrl;
                                    imgBean.setUrl(url);
                                    imgList.add(imgBean);
                                }
                                Intent intent = new Intent(AssembleDetailActivity.this, PreviewActivity.class);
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

        rvAssembleComment.setLayoutManager(linearLayoutManager);

        rvAssembleComment.setAdapter(commentAdapter);

        if (commentBeanListResult != null) {
            if (commentBeanListResult.getData() != null &&
                    commentBeanListResult.getData().getRows() != null &&
                    commentBeanListResult.getData().getRows().size() > 0) {
                commentAdapter.getData().addAll(commentBeanListResult.getData().getRows());
                commentAdapter.notifyDataSetChanged();
            } else {
                commentAdapter.setEmptyView(R.layout.layout_empty_msg, rvAssembleComment);
            }
        }
    }

    /**
     * Writing a comment needs a loaded listing whose openComment is 1; any other value shows the
     * assemble_comment_status string as a toast. When comments are allowed, the login check runs
     * and its answer goes to dealWithIsLogin.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_write_comment_container) {
            if (assembleListBean == null || assembleListBean.bean == null) {
                return;
            }
            if (assembleListBean.bean.openComment == 1) {
                if (isLoginPresenter != null) {
                    isLoginPresenter.isLogin();
                }
            } else {
                ToastUtils.toast(getString(R.string.assemble_comment_status));
            }
        }
    }

    /**
     * A valid result shows the server's listing. An invalid one falls back to the listing from the
     * intent, which is null when only an id was passed, so nothing is filled, and it toasts the
     * server's message. A null result only shows the fixed error toast.
     */
    @Override
    public void dealWithAssembleDetail(Result<AssembleListBean> assembleListBeanResult) {
        if (assembleListBeanResult != null) {
            if (assembleListBeanResult.isRightData()) {
                initAssembleDetail(assembleListBeanResult.data);
            } else {
                initAssembleDetail(assembleListBean);
                ToastUtils.toast(assembleListBeanResult.msg);
            }
        } else {
            ToastUtils.toast("获取详情错误");
        }
    }

    @Override
    public void dealWithCollectAssemble(Result result) {

    }

    @Override
    public void dealWithUnCollectAssemble(Result result) {

    }

    /**
     * The comment editor receives commentType 10 and the current id, which may be "-1". It answers
     * 23456 once the comment is stored, and the comment list is then loaded again.
     */
    @Override
    public void dealWithIsLogin(Result result) {
        Bundle bundle = new Bundle();
        bundle.putInt("commentType", 10);
        bundle.putString("id", id);
        // A signed-in user goes to the editor under request code 12345, which onActivityResult
        // matches. Anyone else goes to the login page, and no result is awaited from it.
        if (result.isRightData()) {
            goPageForResult(PublishCommentActivity.class, 12345, bundle);
        } else {
            goPage(LoginActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 12345 is the request made in dealWithIsLogin, and any other
        // answer from the editor leaves the list unchanged.
        if (requestCode == 12345 && resultCode == 23456) {//发表评论
            loadCommentList();
        }
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first, then both presenters are released.
        super.onDestroy();
        if (assembleDetailPresenter != null) {
            assembleDetailPresenter.onDestroy();
        }
        if (isLoginPresenter != null) {
            isLoginPresenter.onDestroy();
        }
    }
}
