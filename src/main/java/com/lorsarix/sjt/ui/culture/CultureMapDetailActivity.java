/*
 * Shows the detail page of one culture map resource: a banner, title, rating, an HTML body,
 * type-specific info lines and a comment list. The resource id comes from the serialized bean in
 * the intent or from an "id" extra, with "-1" as the fallback. initInnerContentView starts the
 * detail request and the comment request, and the presenters answer through the dealWith
 * callbacks, which fill the views. Both collect and comment first check login through
 * IsLoginPresenter. Before that check, the static Const.LoginFrom.loginFrom flag is set, so
 * dealWithIsLogin knows which action to continue. Opening the location uses stored coordinates
 * when both are present; otherwise the address is geocoded, and the result reaches the map apps
 * through the listener.
 */
package com.lorsarix.sjt.ui.culture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.lorsarix.sjt.contract.CultureMapContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.CommentBean;
import com.lorsarix.sjt.model.bean.CultureMapListBean;
import com.lorsarix.sjt.model.bean.ShareBean;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.ui.common.presenter.CommentPresenter;
import com.lorsarix.sjt.ui.culture.presenter.CultureMapDetailPresenter;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.util.LocationUtils;
import com.lorsarix.sjt.util.ShareUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//文化地图详情
public class CultureMapDetailActivity extends BaseTitleActivity implements View.OnClickListener, CommentContract.View, UserContract.IsLoginView, CultureMapContract.CultureMapDetailView {

    private ImageView ivBack;
    private SimpleImageBanner sibHead;//轮播图
    private TextView tvTitle;//标题
    private RatingBar rbRate;//评分
    private TextView tvRateScore;//分数
    private ImageView ivComment;  //评论
    private ImageView ivCollect;  //收藏
    private ImageView ivShare; //分享
    private TextView tvFyType;
    private TextView tvFyExtender;
    private TextView tvLocation;//定位
    private TextView tvSectionTitleIntro;
    private WebView wvContent;//文化地图详情
    private TextView tvSectionTitleComment;
    private RecyclerView rvComment;//评论列表

    CommentPresenter commentPresenter = new CommentPresenter(this);
    /**
     * Used as the key for the detail, comment, share and collect requests; "-1" means no id was
     * supplied.
     */
    String id;//文化地图图ID
    CultureMapDetailPresenter cultureMapDetailPresenter = new CultureMapDetailPresenter(this);//获取文化地图详情
    /**
     * Starts as the bean passed in the intent and is replaced by the server copy once the detail
     * loads; every click handler reads it, so they do nothing until it is set.
     */
    CultureMapListBean cultureMapListBean;
    /**
     * Created lazily on the first collect or comment tap.
     */
    IsLoginPresenter isLoginPresenter;

    //初始化intent
    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            cultureMapListBean = (CultureMapListBean) intent.getSerializableExtra("cultureMapListBean");
            // An id inside the passed bean wins over a plain "id" extra.
            if (cultureMapListBean != null && cultureMapListBean.bean != null) {
                id = String.valueOf(cultureMapListBean.bean.id);
            } else {
                id = intent.getStringExtra("id");
            }

            // The "-1" placeholder lets loadCommentList skip the comment request; the detail
            // request is still sent with it.
            if (StringUtils.isEmpty(id)) {
                id = "-1";
            }
        }
    }

    //初始化标题栏，设置为全屏无标题栏
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("文化地图");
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
        // The shared title bar is hidden and the layout extends under the status bar, so the
        // layout's own floating back button takes over navigation.
        titleBar.setVisibility(View.GONE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    //内容布局
    @Override
    protected int getInnerContentViewId() {
        return R.layout.culture_map_detail_content_view;
    }

    //设置UI
    @Override
    protected void initInnerContentView() {
        //地理编码参数器
        mCoder = GeoCoder.newInstance();
        //地理编码结果监听器
        mCoder.setOnGetGeoCodeResultListener(listener);

        // The views are looked up before the loads start, so the callbacks that fill them find
        // them ready.
        ivBack = findViewById(R.id.iv_back);
        sibHead = findViewById(R.id.sib_head);
        tvTitle = findViewById(R.id.tv_title);
        rbRate = findViewById(R.id.rb_rate);
        tvRateScore = findViewById(R.id.tv_rate_score);
        ivComment = findViewById(R.id.iv_comment);
        ivCollect = findViewById(R.id.iv_collect);
        ivShare = findViewById(R.id.iv_share);
        tvFyType = findViewById(R.id.tv_fy_type);
        tvFyExtender = findViewById(R.id.tv_fy_extender);
        tvLocation = findViewById(R.id.tv_location);
        tvSectionTitleIntro = findViewById(R.id.tv_section_title_intro);
        wvContent = findViewById(R.id.wv_content);
        tvSectionTitleComment = findViewById(R.id.tv_section_comment);
        rvComment = findViewById(R.id.rv_comment);

        ivBack.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvLocation.setOnClickListener(this);

        // Detail and comments are requested independently, and their results may arrive in either
        // order.
        loadCultureMapDetail();
        loadCommentList();
        initFloatBackBtn();

        //从申报入口进入时，隐藏评论、收藏和分享
        if (getIntent().getBooleanExtra("from_apply", false)) {
            ivComment.setVisibility(View.GONE);
            ivCollect.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        }
    }
    //全屏显示，返回按钮适配状态栏高度
    private void initFloatBackBtn(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ImageView ivBack = findViewById(R.id.iv_back);
        // Casting to FrameLayout.LayoutParams requires the back button's parent in the layout to
        // be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivBack.getLayoutParams();
        // Because the content is drawn under the status bar, the top margin equal to its height
        // keeps the button below it.
        layoutParams.topMargin = SmartBarUtils.getStatusBarHeight(mContext);
        // Replaces the listener set a few lines earlier in initInnerContentView, so a tap on the
        // back button reaches onLeftClick through this listener instead.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CultureMapDetailActivity.this.onLeftClick(v);
            }
        });
    }
    //获取文化地图详情
    private void loadCultureMapDetail() {
        if (cultureMapDetailPresenter != null) {
            cultureMapDetailPresenter.getCultureMapDetailById(id);
        }
    }
    //获取评论列表的id和类型
    private void loadCommentList() {
        // With the "-1" placeholder no comment request is sent, and the list keeps no adapter.
        if(!"-1".equals(id)){
            // Comment type "3" matches the commentType 3 that dealWithIsLogin passes to the
            // publish page.
            commentPresenter.getCommentList(id, String.valueOf(3));
        }
    }
    //设置banner缩略图
    private void dealWithBanner(List<CultureMapListBean.BeanBean.ContentAttachListBean> contentAttachListBeans) {
        // Cleared first so that a repeated detail result replaces the slides instead of appending
        // to them.
        mData.clear();
        if (contentAttachListBeans != null && contentAttachListBeans.size() > 0) {
            for (CultureMapListBean.BeanBean.ContentAttachListBean attachListBean : contentAttachListBeans) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.imgUrl = attachListBean.attachUrl;
                mData.add(bannerItem);
            }
            if (sibHead != null) {
                sibHead.setVisibility(View.VISIBLE);
                // Each attachment becomes one slide; for example, three attachments give three
                // slides with indicators shown.
                sibHead.setSource(mData).setIsOnePageLoop(false).startScroll();
                sibHead.showIndicators();
            }
        } else if (cultureMapListBean.bean.headAttach != null) {
            // With no attachments the banner falls back to the single head image with indicators
            // hidden. With no head image either, the banner is left as it is.
            BannerItem bannerItem = new BannerItem();
            bannerItem.imgUrl = cultureMapListBean.bean.headAttach.attachUrl;
            mData.add(bannerItem);
            if (sibHead != null) {
                sibHead.setVisibility(View.VISIBLE);
                sibHead.setSource(mData).setIsOnePageLoop(false).startScroll();
                sibHead.hideIndicators();
            }
        }
    }

    //轮播图数据
    List<BannerItem> mData = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onLeftClick(v);
                break;
            case R.id.iv_collect:
                // The login answer decides whether to collect or uncollect, so loginFrom is set to
                // 1 before the check.
                if (isLoginPresenter == null) {
                    isLoginPresenter = new IsLoginPresenter(this);
                }
                Const.LoginFrom.loginFrom = 1;
                isLoginPresenter.isLogin();
                break;
            case R.id.iv_comment:
                // Nothing happens until the detail has loaded. Comments can be written only when
                // openComment equals 1.
                if (cultureMapListBean == null || cultureMapListBean.bean == null) {
                    break;
                }
                if (cultureMapListBean.bean.openComment != 1) {
                    ToastUtils.toast("未开启评论");
                } else {
                    if (isLoginPresenter == null) {
                        isLoginPresenter = new IsLoginPresenter(this);
                    }
                    // Setting loginFrom to 0 routes a successful login check to the publish
                    // comment page.
                    Const.LoginFrom.loginFrom = 0;
                    isLoginPresenter.isLogin();
                }

                break;
            case R.id.iv_share: {
                if (cultureMapListBean == null || cultureMapListBean.bean == null) {
                    break;
                }
                // The share uses the loaded bean's url for both link fields and its titlePic as
                // the image.
                ShareBean shareBean = new ShareBean();
                shareBean.title = cultureMapListBean.bean.title;
                shareBean.shareId = id;
                shareBean.url = cultureMapListBean.bean.url;
                shareBean.titleUrl = cultureMapListBean.bean.url;
                shareBean.imagePath = cultureMapListBean.bean.titlePic;
                // Only a completed share is reported to the server, under the shared id; errors
                // and cancels are ignored.
                ShareUtils.showShare(this, shareBean, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        //分享成功，接口统计
                        commentPresenter.ShareById("/sjt/culturalResources/share", shareBean.shareId);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }
            break;
            case R.id.tv_location:
                if (cultureMapListBean == null || cultureMapListBean.bean == null) {
                    break;
                }
                // Coordinates are used only when both latitude and longitude are present; map app
                // failures are logged.
                if (cultureMapListBean.bean.latitude != null && cultureMapListBean.bean.longitude != null) {
                    try {
                        LocationUtils.openMapAppsForLocation(cultureMapListBean.bean.latitude, cultureMapListBean.bean.longitude, cultureMapListBean.bean.address);
                    } catch (Exception e) {
                        Logger.eTag("Randy", e);
                    }
                } else {
                    if (!StringUtils.isEmpty(cultureMapListBean.bean.address)) {
                        // Without coordinates, the address is geocoded within the city 北京
                        // (Beijing); the map apps open later from the listener's callback, not
                        // here.
                        mCoder.geocode(new GeoCodeOption().city("北京").address(cultureMapListBean.bean.address));
                    } else {
                        ToastUtils.toast(getString(R.string.lat_long_null));
                    }
                }
                break;
            default:
                break;
        }
    }

    //获取评论结果
    @Override
    public void dealWithCommentList(ListResult<CommentBean> commentBeanListResult) {
        // A new adapter is built and attached on every call, so each result replaces the list
        // instead of adding to it.
        BaseQuickAdapter<CommentBean, BaseViewHolder> commentAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.comment_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                TextView tvUserNickname = helper.getView(R.id.tv_user_nickname);
                TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
                RatingBar rbRate = helper.getView(R.id.rb_rate);
                TextView tvCommentContent = helper.getView(R.id.tv_comment_content);
                NineGridImageView<CommentBean.BeanBean.RecommentAttachListBean> ngiPhotos = helper.getView(R.id.ngi_photos);
                if (item == null) {
                    return;
                }

                CommentBean.BeanBean beanBean = item.bean;
                if (beanBean == null) {
                    return;
                }
                tvCommentTime.setText(beanBean.createdDate);
                // The nickname comes from the item's caption, not from its bean.
                tvUserNickname.setText(item.caption.humanId);
                // The score is halved for the star bar; for example, a score of 7 shows 3.5 stars.
                rbRate.setRating(beanBean.score / 2.0F);
                tvCommentContent.setText(beanBean.content);
                // The photo grid appears only when the comment has attachments; otherwise it is
                // hidden, so it is set again each time a row is rebound.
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
        };
        //设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);
        rvComment.setAdapter(commentAdapter);
        if (commentBeanListResult != null) {
            // Rows are added only when the data and its row list are present and non-empty;
            // otherwise the empty-comment layout is shown. A null result leaves the list blank
            // without the empty view.
            if (commentBeanListResult.getData() != null && commentBeanListResult.getData().getRows() != null && commentBeanListResult.getData().getRows().size() > 0) {
                commentAdapter.getData().addAll(commentBeanListResult.getData().getRows());
                commentAdapter.notifyDataSetChanged();
            } else {
                if (rvComment != null) {
                    commentAdapter.setEmptyView(R.layout.layout_empty_comment, rvComment);
                }

            }
        }
    }

    //文化地图界面处理
    @Override
    public void dealWithCultureMapDetailResult(Result<CultureMapListBean> cultureMapListBeanResult) {
        if (cultureMapListBeanResult != null) {
            if (cultureMapListBeanResult.isRightData()) {
                cultureMapListBean = cultureMapListBeanResult.data;
                initCultureMapDetail(cultureMapListBeanResult.data);
            } else {
                ToastUtils.toast(cultureMapListBeanResult.msg);
                // On a failed request, the message is shown and the page is drawn from the bean
                // passed in the intent, if there was one.
                initCultureMapDetail(cultureMapListBean);
            }
        }
    }

    private void initCultureMapDetail(CultureMapListBean cultureMapListBean) {
        if (cultureMapListBean == null) {
            return;
        }
        // Any exception while filling the views is caught and logged. This includes a null caption
        // for type 2 or 3, and views filled before the exception keep their values.
        try {
            this.cultureMapListBean = cultureMapListBean;
            if (cultureMapListBean.bean != null) {
                CultureMapListBean.BeanBean bean = cultureMapListBean.bean;
                CultureMapListBean.CaptionBean captionBean = cultureMapListBean.caption;
                dealWithBanner(bean.contentAttachList);
                // The collect icon follows isCollect, which the collect callbacks keep in step
                // with the server.
                ivCollect.setImageResource(bean.isCollect ? R.mipmap.culture_map_ic_collected : R.mipmap.culture_map_ic_collect);

                // The body is loaded as HTML text with no base URL, so relative links in it have
                // nothing to resolve against.
                wvContent.loadDataWithBaseURL(null, bean.content, "text/html", "utf-8", null);
                tvTitle.setText(bean.title);
                rbRate.setRating((float) (bean.score / 2));
                // Shows the raw score with the 分 suffix; for example, 8 becomes "8分".
                tvRateScore.setText(String.format("%s分", bean.score));

                // resourcesType 3 is intangible heritage and shows the category and inheritor, 1
                // is a cultural facility and shows the address, and 2 is a cultural relic and
                // shows the protection level and opening hours; any other value leaves these views
                // unchanged.
                if (bean.resourcesType == 3) {
                    // 非遗
                    tvFyType.setVisibility(View.VISIBLE);
                    tvFyExtender.setVisibility(View.VISIBLE);
                    tvLocation.setVisibility(View.GONE);
                    tvFyType.setText(String.format("非遗类别：%s", captionBean.unculturalType));
                    tvFyExtender.setText(String.format("传承人：%s", bean.inheritor));
                } else if (bean.resourcesType == 1) {
                    // 文化设施
                    tvFyType.setVisibility(View.GONE);
                    tvFyExtender.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(bean.address)) {
                        tvLocation.setText(bean.address);
                    }
                } else if (bean.resourcesType == 2) {
                    // 文物
                    tvFyType.setVisibility(View.VISIBLE);
                    tvFyExtender.setVisibility(View.VISIBLE);
                    tvLocation.setVisibility(View.GONE);
                    tvFyType.setText(String.format("保护级别：%s", captionBean.protectLevel));
                    // The opening hours are joined with "--"; for example, a start of 9:00 and an
                    // end of 17:00 become "9:00--17:00".
                    tvFyExtender.setText(String.format("开放时间：%s", bean.openStartTime + "--" + bean.openEndTime));
                }
            }
        } catch (Exception e) {
            Logger.eTag("Randy", e);
        }
    }


    //收藏文化地图
    @Override
    public void dealWithCultureMapCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                // Updating the flag makes the next collect tap send an uncollect request instead.
                cultureMapListBean.bean.isCollect = true;
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collected);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }

    //取消收藏
    @Override
    public void dealWithCultureMapUnCollect(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                // Clearing the flag makes the next collect tap send a collect request again.
                cultureMapListBean.bean.isCollect = false;
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collect);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }


    @Override
    public void dealWithIsLogin(Result result) {
        // The bundle is used only for the comment page: it carries comment type 3 and the resource
        // id.
        Bundle bundle = new Bundle();
        bundle.putInt("commentType", 3);
        bundle.putString("id", id);

        if (result.isRightData()) {
            // loginFrom is set by onClick just before the login check: 0 means the comment button
            // was tapped, and 1 means the collect button was tapped.
            if (Const.LoginFrom.loginFrom == 0) {
                goPage(PublishCommentActivity.class, bundle);
            } else if (Const.LoginFrom.loginFrom == 1 && cultureMapDetailPresenter != null
                    && cultureMapListBean != null && cultureMapListBean.bean != null) {
                // The stored isCollect flag picks the request, so a tap toggles the state; the
                // icon changes only when the server reports success.
                if (cultureMapListBean.bean.isCollect) {
                    cultureMapDetailPresenter.unCollectCultureMap(id);
                } else {
                    cultureMapDetailPresenter.collectCultureMap(id);
                }
            }
        } else {
            // A user who is not logged in is sent to login without a redirect, so the tapped
            // action is not resumed afterwards.
            goPage(LoginActivity.class);
        }
    }

    //定位
    private GeoCoder mCoder;
    //百度定位
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        //地理编码查询结果回调函数
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // Results without a location or with an error code are dropped silently, with no
            // message shown.
            if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
                return;
            }
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址有误
                return;
            }
            double latitude = geoCodeResult.getLocation().latitude;
            double longitude = geoCodeResult.getLocation().longitude;
            try {
                // Opens the map apps at the geocoded point, labelled with the stored address;
                // failures are logged.
                LocationUtils.openMapAppsForLocation(latitude, longitude, cultureMapListBean.bean.address);
            } catch (Exception e) {
                Logger.eTag("Randy", e);
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        }
    };
}
