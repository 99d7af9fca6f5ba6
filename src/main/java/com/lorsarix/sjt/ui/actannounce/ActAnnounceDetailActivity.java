/*
 * Shows the details of one public activity and lets the user collect it, comment on it, share it,
 * phone the organiser, open it in a map app and sign up for it. The intent supplies an activity id
 * and optionally a list bean. initInnerContentView wires the views and starts the detail and
 * comment requests, whose presenter callbacks dealWithActDetail and dealWithCommentList fill the
 * page. Collect, comment and sign-up taps store an action code in the shared static
 * Const.LoginFrom.loginFrom and ask IsLoginPresenter for the login state. dealWithIsLogin reads
 * that code back to pick the action, or opens the login page.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.Const;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.CommentBean;
import com.lorsarix.sjt.model.bean.ShareBean;
import com.lorsarix.sjt.ui.actannounce.presenter.ActAnnounceDetailPresenter;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.ui.common.presenter.CommentPresenter;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.util.LocationUtils;
import com.lorsarix.sjt.util.ShareUtils;
import com.lorsarix.xutil.app.IntentUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.system.PermissionUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 公共活动详情页面
 */
public class ActAnnounceDetailActivity extends BaseTitleActivity implements
        View.OnClickListener, ActContract.ActDetailView, UserContract.IsLoginView,CommentContract.View {
    private ImageView ivActivityImage;
    private TextView tvActivityStatus;
    private RatingBar rbActRate;
    private TextView tvRateScore;
    private TextView tvTags;
    private TextView tvActTitle;
    /**
     * 余 总票data
     */
    private TextView tvTicketsInfo;
    /**
     * 积分消耗:data
     */
    private TextView tvCostScore;


    private ImageView ivComment;
    private ImageView ivCollect;
    private ImageView ivShare;

    /**
     * 时间：
     */
    private TextView tvActTime;
    /**
     * 地点
     */
    private TextView tvActLocation;
    /**
     * 对象：
     */
    private TextView tvActObj;
    /**
     * 备注：
     */
    private TextView tvActRemark;

    private TextView tvSectionActDetail;

    /**
     * 活动内容
     */
    private WebView wvContent;


    /**
     * comment list
     */
    private TextView tvSectionComment;
    /**
     * rv comment list
     */
    private RecyclerView rvActAnnounceComment;
    /**
     * bottom
     */
    private LinearLayout llConsultContainer;
    private TextView tvWantAppoint;

    /**
     * 活动id
     */
    String id;

    /**
     * Sent with the id in the detail request; it is 0 when the intent has no search_type extra.
     */
    private int mSearchType;

    /**
     * 活动的数据
     */
    ActListBean actListBean;

    /**
     * The presenters are built during field initialisation with this activity as their view, so
     * they already exist when initInnerContentView starts loading.
     */
    ActAnnounceDetailPresenter detailPresenter = new ActAnnounceDetailPresenter(this);
    CommentPresenter commentPresenter = new CommentPresenter(this);

    /**
     * Its only answer goes to dealWithIsLogin, so the collect, comment and sign-up taps share it
     * and differ only by the code each stores in Const.LoginFrom.loginFrom just before calling
     * isLogin.
     */
    IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            // A passed list bean takes priority: its bean.id becomes the id, and the "id" string
            // extra is read only when no bean was passed.
            actListBean = (ActListBean) intent.getSerializableExtra("actListBean");
            mSearchType = intent.getIntExtra("search_type", 0);


            if (actListBean != null) {
                id = String.valueOf(actListBean.bean.id);
            } else {
                id = intent.getStringExtra("id");
            }

            // When neither source gives a non-empty id, the id falls back to "1", so the later
            // requests always have a value to send.
            if (StringUtils.isEmpty(id)){
                id = "1";
            }

        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.act_announce_detail_content;
    }

    @Override
    protected void initInnerContentView() {
        //地址编码，用来根据地址获取经纬度
        mCoder = GeoCoder.newInstance();
        // The geocoder is created before any click can reach the location branch, and the listener
        // field is already assigned during construction, so it is non-null here.
        mCoder.setOnGetGeoCodeResultListener(listener);

        ivActivityImage = findViewById(R.id.iv_activity_image);
        tvActivityStatus = findViewById(R.id.tv_activity_status);
        rbActRate = findViewById(R.id.rb_act_rate);
        tvRateScore = findViewById(R.id.tv_rate_score);
        tvTags = findViewById(R.id.tv_tags);
        tvActTitle = findViewById(R.id.tv_act_title);

        tvTicketsInfo = findViewById(R.id.tv_tickets_info);
        tvCostScore = findViewById(R.id.tv_cost_score);

        ivComment = findViewById(R.id.iv_comment);
        ivCollect = findViewById(R.id.iv_collect);
        ivShare = findViewById(R.id.iv_share);

        tvActTime = findViewById(R.id.tv_act_time);
        tvActLocation = findViewById(R.id.tv_act_location);
        tvActObj = findViewById(R.id.tv_act_obj);
        tvActRemark = findViewById(R.id.tv_act_remark);
        tvSectionActDetail = findViewById(R.id.tv_section_act_detail);
        wvContent = findViewById(R.id.wv_content);

        tvSectionComment = findViewById(R.id.tv_section_comment);
        rvActAnnounceComment = findViewById(R.id.rv_comment);

        llConsultContainer = findViewById(R.id.ll_consult_container);
        tvWantAppoint = findViewById(R.id.tv_order);
        tvWantAppoint.setText("我要报名");

        ivCollect.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvActLocation.setOnClickListener(this);
        llConsultContainer.setOnClickListener(this);
        tvWantAppoint.setOnClickListener(this);

        // Both requests start only after every view is bound, because their callbacks write
        // straight into these views.
        loadActAnnounceDetail();
        loadActComment();
    }


    private void loadActAnnounceDetail() {
        detailPresenter.getActAnnounceDetail(id, mSearchType);
    }

    private void loadActComment() {
        // The type code 6 is the same one put into the bundle for PublishCommentActivity, so
        // listing and posting use the same comment type.
        commentPresenter.getCommentList(id,String.valueOf(6));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("活动详情");
    }

    @Override
    public void dealWithActDetail(Result<ActListBean> actListBeanResult) {
        // Three cases are handled. Valid data replaces the intent's bean and fills the page. A
        // failed result shows the server message and fills the page from the intent's bean
        // instead. A successful result with null data changes nothing.
        if (actListBeanResult != null){
            if (actListBeanResult.isRightData()){
                if (actListBeanResult.data != null){
                    actListBean = actListBeanResult.data;
                    initDetailViews(actListBeanResult.data);
                }
            }else {
                ToastUtils.toast( actListBeanResult.msg + "采用列表数据" );
                initDetailViews(actListBean);
            }
        }
    }

    @Override
    public void dealWithActCollect(Result result) {
        if (result != null){
            if (result.isRightData()){
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collected);
                // The flag is updated together with the icon so that the next collect tap, routed
                // through dealWithIsLogin, calls unCollectAct rather than collectAct.
                actListBean.bean.isCollect = true;
            }else {
                Logger.eTag("Taylor",result.msg);
            }
        }
    }

    @Override
    public void dealWithActUnCollect(Result result) {
        if (result != null){
            if (result.isRightData()){
                ivCollect.setImageResource(R.mipmap.culture_map_ic_collect);
                // The opposite of dealWithActCollect: clearing the flag makes the next tap call
                // collectAct.
                actListBean.bean.isCollect = false;
            }else {
                Logger.eTag("Taylor",result.msg);
            }
        }
    }

    /**
     * Fills the header, ticket, info and content views from one bean. The whole body is inside the
     * try, so a failure partway through, such as a null bean or a null caption, leaves the earlier
     * views set and the later ones untouched.
     */
    private void initDetailViews(final ActListBean actListBean) {
        try {

        ActListBean.BeanBean beanBean = actListBean.bean;
        ActListBean.CaptionBean captionBean = actListBean.caption;

        Glide.with(mContext).load(beanBean.titleUrl).into(ivActivityImage);
        ivCollect.setImageResource(beanBean.isCollect ?R.mipmap.culture_map_ic_collected : R.mipmap.culture_map_ic_collect);
        tvActTitle.setText(beanBean.title);

        // Stored for the sign-up tap, which refuses to proceed while this is still the empty
        // initial value.
        progressStatus = captionBean.processStatus;

        tvActivityStatus.setText(captionBean.processStatus);

        // The bar shows half the score. For example, a score of 7 gives 3.5 stars, while the text
        // next to it shows the raw 7.
        rbActRate.setRating((float) (beanBean.score / 2.0));
        tvRateScore.setText(String.valueOf(beanBean.score));

        tvTags.setText(captionBean.activityType);

        // Stored for the sign-up tap. Until this line runs, ticketNow keeps its initial -1, which
        // blocks sign-up.
        ticketNow = beanBean.ticketRemain;
        // The remaining and total ticket counts fill the two integer slots of the format resource,
        // and the result is parsed as HTML so markup in the resource is rendered.
        tvTicketsInfo.setText(Html.fromHtml(String.format(Locale.CHINA, ResUtils.getString(R.string.ticket_info_format),ticketNow,beanBean.ticketTotal)));
        tvCostScore.setText(String.format(Locale.CHINA, "积分消耗：%d", beanBean.integral));

        tvActTime.setText(String.format("时间：%s",beanBean.activityTime));
        tvActLocation.setText(String.format("地点：%s",beanBean.address));
        tvActObj.setText(String.format("对象：%s",captionBean.objectType));

        // An empty or null remark shows an explicit "none" text instead of a bare label.
        if (StringUtils.isEmpty(beanBean.remark)){
            tvActRemark.setText("备注：无");
        }else {
            tvActRemark.setText(String.format("备注：%s",beanBean.remark));
        }

        // The HTML content is loaded with a null base URL and UTF-8 encoding. When there is no
        // content, the section title and the WebView are both hidden, so no empty block is left.
        if (!StringUtils.isEmpty(beanBean.content)){
            tvSectionActDetail.setVisibility(View.VISIBLE);
            wvContent.setVisibility(View.VISIBLE);
            wvContent.loadDataWithBaseURL(null,beanBean.content,"text/html","utf-8",null );
        }else {
            tvSectionActDetail.setVisibility(View.GONE);
            wvContent.setVisibility(View.GONE);
        }
        }catch (Exception e){
            // The error is only logged, so the page stays open with whatever was filled before the
            // failure.
            Logger.eTag("Taylor",e);
        }

    }

    /**
     * Each call builds a new adapter and attaches it to the list, so the rows shown are exactly
     * those of this result.
     */
    @Override
    public void dealWithCommentList(ListResult<CommentBean> commentBeanListResult) {
        //comment list
        BaseQuickAdapter<CommentBean, BaseViewHolder> commentAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.comment_list_item_view) {

            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                TextView tvUserNickname = helper.getView(R.id.tv_user_nickname);
                TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
                RatingBar rbRate = helper.getView(R.id.rb_rate);
                TextView tvCommentContent = helper.getView(R.id.tv_comment_content);
                NineGridImageView<CommentBean.BeanBean.RecommentAttachListBean> nineGridImageView = helper.getView(R.id.ngi_photos);
                // A comment whose bean is null leaves the recycled row's views as they were.
                if (item != null) {
                    CommentBean.BeanBean beanBean = item.bean;
                    if (beanBean == null) {
                        return;
                    }

                    tvCommentTime.setText(beanBean.recommentTime);
                    tvUserNickname.setText(item.caption.humanId);
                    // As in the header, the score is halved for the bar; for example, a score of 9
                    // shows 4.5 stars.
                    rbRate.setRating(((float) beanBean.score) / 2);
                    tvCommentContent.setText(beanBean.content);

                    // The photo grid is shown only when the comment has at least one attachment.
                    // Its adapter loads each attachment's URL with Glide, and the grid is hidden
                    // otherwise.
                    if (beanBean.recommentAttachList != null && beanBean.recommentAttachList.size() > 0) {
                        NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean> adapter = new NineGridImageViewAdapter<CommentBean.BeanBean.RecommentAttachListBean>() {
                            @Override
                            protected void onDisplayImage(Context context, ImageView imageView, CommentBean.BeanBean.RecommentAttachListBean s) {
                                Glide.with(context).load(s.attachUrl).into(imageView);
                            }
                        };
                        nineGridImageView.setAdapter(adapter);
                        nineGridImageView.setImagesData(beanBean.recommentAttachList);
                        nineGridImageView.setVisibility(View.VISIBLE);
                    } else {
                        nineGridImageView.setVisibility(View.GONE);
                    }
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvActAnnounceComment.setLayoutManager(linearLayoutManager);
        rvActAnnounceComment.setAdapter(commentAdapter);
        // A null result leaves the new adapter empty without an empty view. A result with no rows
        // shows the empty-comment layout inside the list.
        if (commentBeanListResult != null) {
            if (commentBeanListResult.getData() != null && commentBeanListResult.getData().getRows() != null &&
                    commentBeanListResult.getData().getRows().size() > 0) {
                commentAdapter.getData().addAll(commentBeanListResult.getData().getRows());
                commentAdapter.notifyDataSetChanged();
            } else {
                if (rvActAnnounceComment != null) {
                    commentAdapter.setEmptyView(R.layout.layout_empty_comment, rvActAnnounceComment);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                if (isLoginPresenter != null){
                    // Code 1 means collect. It is stored in the shared static field before the
                    // login check, because dealWithIsLogin reads it to decide what to do.
                    Const.LoginFrom.loginFrom = 1;
                    isLoginPresenter.isLogin();
                }
                break;
            case R.id.iv_comment:
                if (isLoginPresenter != null){
                    // Code 0 means open the comment publishing page once the user is confirmed as
                    // logged in.
                    Const.LoginFrom.loginFrom = 0;
                    isLoginPresenter.isLogin();
                }
                break;
            case R.id.iv_share:
                // Sharing needs the loaded bean; the share URL is used both as the link and as
                // titleUrl. Share results are ignored.
                if (actListBean != null && actListBean.bean != null){
                    ShareBean shareBean = new ShareBean();
                    shareBean.title = actListBean.bean.title;
                    shareBean.shareId = id;
                    shareBean.url = actListBean.bean.shareUrl;
                    shareBean.titleUrl = actListBean.bean.shareUrl;
                    ShareUtils.showShare(this, shareBean, new PlatformActionListener() {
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
                }
                break;
            case R.id.ll_consult_container:
                // With no bean at all the handler returns early. A non-empty telephone is dialled
                // only after the phone permission group is granted, and a refusal shows a toast.
                if (actListBean == null)
                    return;
                if (!StringUtils.isEmpty(actListBean.bean.telephone)) {
                    PermissionUtils.permission("android.permission-group.PHONE")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    startActivity(IntentUtils.getDialIntent(actListBean.bean.telephone));
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    ToastUtils.toast("你拒绝了打电话权限");
                                }
                            }).rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                            // When a rationale is due, the request is repeated straight away
                            // without an explanation.
                            shouldRequest.again(true);
                        }
                    }).request();

                } else {
                    ToastUtils.toast("联系电话为空");
                }


                break;
            case R.id.tv_act_location:
                // A latitude or longitude of exactly 0 counts as missing. Map apps are opened
                // directly only when both are non-zero, and errors from opening them are logged.
                if (actListBean != null && actListBean.bean != null && actListBean.bean.latitude != 0 &&
                        actListBean.bean.longitude !=0){

                    try {
                        LocationUtils.openMapAppsForLocation(actListBean.bean.latitude,actListBean.bean.longitude,actListBean.bean.address);
                    }catch (Exception e){
                        Logger.eTag("Taylor",e);
                    }
                }else {
                    // Without coordinates but with an address, the address is geocoded within the
                    // given city, and the listener opens the map apps when the result arrives.
                    // With neither, a toast reports the missing location.
                    if (actListBean != null && actListBean.bean != null && !StringUtils.isEmpty(actListBean.bean.address)){
                        //没有经纬度，有地址，查询经纬度，并重新打开导航
                        mCoder.geocode(new GeoCodeOption()
                                .city("北京")
                                .address(actListBean.bean.address));
                    }else {
                        ToastUtils.toast(getString(R.string.lat_long_null));
                    }
                }
                break;
            case R.id.tv_order: //我要报名
                // Nothing happens until the details have loaded. That requires a non-empty
                // progressStatus and a ticketNow of at least 0. The "报名结束" status and zero tickets
                // each show their own toast; only then does code 5 go to the login check.
                if (!(StringUtils.isEmpty(progressStatus) || ticketNow < 0)) {
                    if (progressStatus.equals("报名结束")) {
                        ToastUtils.toast("活动结束，不能报名");
                        return;
                    }

                    if (ticketNow <= 0) {
                        ToastUtils.toast("余票为0，不可预定");
                        return;
                    }

                    if (isLoginPresenter != null){
                        Const.LoginFrom.loginFrom = 5;
                        isLoginPresenter.isLogin();
                    }
                }
                break;
        }
    }

    @Override
    public void dealWithIsLogin(Result result) {
        //是否登录，没登录，直接跳转到登录页面，登录了，根据类型去做对应的事情
        if (result.isRightData()) {//登录
            // Code 5 passes the current bean to the order submit page, so the page receives the
            // server data when the detail call succeeded.
            if (Const.LoginFrom.loginFrom == 5){//我要预定
                Bundle orderBundle = new Bundle();
                orderBundle.putSerializable("actListBean",actListBean);
                goPage(ActOrderSubmitActivity.class,orderBundle);
            }else if (Const.LoginFrom.loginFrom == 0){
                Bundle bundle = new Bundle();
                bundle.putInt("commentType", 6);
                bundle.putString("id", id);
                goPage(PublishCommentActivity.class,bundle);
            }else if (Const.LoginFrom.loginFrom == 1) {
                // Code 1 toggles the collection according to the bean's isCollect flag. The flag
                // itself changes only in dealWithActCollect or dealWithActUnCollect after the
                // server accepts.
                if (detailPresenter != null && actListBean != null && actListBean.bean != null){
                    if (actListBean.bean.isCollect){//取消收藏
                        detailPresenter.unCollectAct(id);
                    }else {//收藏
                        detailPresenter.collectAct(id);
                    }
                }
            }

        } else {
            goPage(LoginActivity.class);
        }
    }


    /**
     * 活动进度状态
     */
    private String progressStatus = "";
    /**
     * 当前余票
     */
    private int ticketNow = -1;

    private GeoCoder mCoder;

    /**
     * Handles the reply to the geocode request made by the location tap. Reverse geocoding is
     * never requested here, so that callback is empty.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        //根据地址获取经纬度
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A result with no location, a null result, or any error code other than NO_ERROR
            // returns silently, so the user gets no feedback in those cases.
            if ( result !=null  &&  result.getLocation() == null ) {
                return ;
            }
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }

            double latitude = result.getLocation().latitude;
            double longitude = result.getLocation().longitude;

            try {
                // The address passed to the map apps is read from the current bean when the result
                // arrives.
                LocationUtils.openMapAppsForLocation(latitude,longitude,actListBean.bean.address);
            }catch (Exception e){
                Logger.eTag("Taylor",e);
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        }
    };

    @Override
    protected void onDestroy() {
        // Both presenters are released after the base class has done its own teardown.
        super.onDestroy();
        if (detailPresenter != null){
            detailPresenter.onDestroy();
        }

        if (commentPresenter != null){
            commentPresenter.onDestroy();
        }
    }
}
