/*
 * Shows one news item in a WebView and lets the user add it to favourites, remove it and share it.
 * The intent gives the item id, search type, and a title and time that are shown until the server
 * detail arrives. DynamicDetailPresenter loads the detail and handles collect and uncollect;
 * IsLoginPresenter checks login before collecting; CommentPresenter reports a completed share. The
 * title bar actions are rebuilt after each detail or favourite result, so the favourite icon
 * follows the server state.
 */
package com.lorsarix.sjt.ui.dynamics;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.contract.DynamicsContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.CommentBean;
import com.lorsarix.sjt.model.bean.DynamicsListBean;
import com.lorsarix.sjt.model.bean.ShareBean;
import com.lorsarix.sjt.ui.common.presenter.CommentPresenter;
import com.lorsarix.sjt.ui.dynamics.presenter.DynamicDetailPresenter;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.util.ShareUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 资讯详情
 */
public class DynamicsDetailActivity extends BaseTitleActivity implements DynamicsContract.DynamicsDetailView, UserContract.IsLoginView, CommentContract.View {
    /**
     * The three presenters are created when the field is initialised, each with this activity as
     * its view, and all of them are released in onDestroy.
     */
    DynamicDetailPresenter presenter = new DynamicDetailPresenter(this);
    IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);
    CommentPresenter commentPresenter = new CommentPresenter(this);
    String id;//ID
    String mTitle,mTime;
    DynamicsListBean mDynamicsListBean;
    private WebView wvContent;
    private TextView tvTitle, tvPublishTime;
    /**
     * The search type passed to the detail request; it defaults to 0 when the intent has no
     * "search_type" extra.
     */
    private int mSearchType;

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            id = intent.getStringExtra("id");
            mTitle = intent.getStringExtra("webTitle");
            mTime= intent.getStringExtra("timeId");
            mSearchType = intent.getIntExtra("search_type",0);
            // An id that is missing or empty becomes "1". This applies only when an intent exists;
            // with no intent, id stays null.
            if(StringUtils.isEmpty(id)){
                id="1";
            }
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.dynamics_detail_content_view;
    }

    @Override
    protected void initInnerContentView() {
        tvTitle=findViewById(R.id.tv_title);
        tvPublishTime=findViewById(R.id.tv_publish_time);
        // The title and time from the intent are shown at once and replaced when
        // dealWithDynamicsDetail receives the server values.
        tvTitle.setText(mTitle);
        tvPublishTime.setText(mTime);
        wvContent = (WebView)findViewById(R.id.wv_content);
        /** 获取 WebView 设置 */
        WebSettings mWebSettings = wvContent.getSettings();
        // Wide viewport together with overview mode makes a page wider than the screen zoom out to
        // fit.
        mWebSettings.setUseWideViewPort(true);

        //自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript is enabled because content can be a remote page loaded by URL.
        mWebSettings.setJavaScriptEnabled(true);
        wvContent.setHorizontalScrollBarEnabled(false);
        wvContent.setScrollContainer(false);

        // The request starts only after the views are bound, because its result writes into
        // tvTitle, tvPublishTime and wvContent.
        getDynamicsDetail();
    }

    private void getDynamicsDetail() {
        presenter.getDynamicsDetailById(id, mSearchType);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("详情");
    }



    /**
     * Comments are not shown on this screen, so the comment list result is ignored.
     */
    @Override
    public void dealWithCommentList(ListResult<CommentBean> commentBeanListResult) {

    }

    @Override
    public void dealWithDynamicsDetail(Result<DynamicsListBean> dynamicsDetailBeanResult) {
        // A null result is ignored silently. A result that is not right data shows only its
        // message, and right data with null data changes nothing.
        if (dynamicsDetailBeanResult != null) {
            if (dynamicsDetailBeanResult.isRightData()) {
                if (dynamicsDetailBeanResult.data != null) {
                    mDynamicsListBean = dynamicsDetailBeanResult.data;
                    // Removing all actions first keeps repeated results from stacking icons; the
                    // favourite icon comes before the share icon.
                    titleBar.removeAllActions();
                    if(mDynamicsListBean.bean.isCollect){
                        titleBar.addAction(collectedAction);
                        titleBar.addAction(shareAction);
                    }else{
                        titleBar.addAction(collectAction);
                        titleBar.addAction(shareAction);
                    }
                    tvTitle.setText(mDynamicsListBean.bean.title);
                    tvPublishTime.setText(mDynamicsListBean.bean.createdDate);
                    String content = mDynamicsListBean.bean.content;
                    boolean isUrl=false;
                    if(!StringUtils.isEmpty(mDynamicsListBean.bean.html)){
                        content=mDynamicsListBean.bean.html;
                        isUrl=false;
                    }
                    if(!StringUtils.isEmpty(mDynamicsListBean.bean.url)&&mDynamicsListBean.bean.url.startsWith("http")){
                        content = mDynamicsListBean.bean.url;
                        isUrl=true;
                    }
                    if (isUrl) {
                        tvTitle.setVisibility(View.GONE);
                        tvPublishTime.setVisibility(View.GONE);
                        wvContent.loadUrl(content);
                    } else {
                        // With a null base URL, relative links in the HTML cannot resolve against
                        // any site.
                        wvContent.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
                    }
                }
            } else {
                ToastUtils.toast(dynamicsDetailBeanResult.msg);
            }
        }
    }

    private String getHtmlData(String bodyHTML) {
        // Wraps the body in a page with 15px margins, 45px text and full-width images, after
        // getNewContent has set the size attributes of img and p tags.
        String head = "<header>" +
                "<meta charset=\"utf-8\" name=\"viewport\" content=\"width=device-width,initial-scale=1.0, minimum-scale=1.0,initial-scale=1.0, user-scalable=no\">" +
                "<style type=\"text/css\">img{max-width:100%;width:100%;height:auto;}body{width:100%;margin-right:" + 15 + "px;margin-left:" + 15 + "px;margin-top:" + 15 + "px;font-size:" + "45" + "px;}</style>" +
                "</header>";
        return "<html>" + head + "<body>" + getNewContent(bodyHTML) + "</body></html>";
    }

    private String getHtmlDataNormalSize(String bodyHTML) {
        // Like getHtmlData, but passes the body through unchanged and uses 18px text with images
        // capped at 100% width.
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}body{width:100%;margin-right:15px;margin-left:15px;margin-top:15px;font-size:18px;}</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    private String getNewContent(String htmltext) {
        // Jsoup wraps fragments in a full html/head/body document, so the returned string is a
        // whole document, not only the input fragment.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        elements = doc.getElementsByTag("p");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    public void collectDynamics(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                titleBar.removeAllActions();
                titleBar.addAction(collectedAction);
                titleBar.addAction(shareAction);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }

    @Override
    public void unCollectDynamics(Result result) {
        if (result != null) {
            if (result.isRightData()) {
                titleBar.removeAllActions();
                titleBar.addAction(collectAction);
                titleBar.addAction(shareAction);
            } else {
                ToastUtils.toast(result.msg);
            }
        }
    }

    @Override
    public void dealWithIsLogin(Result result) {
        // Reached from the collect icon through isLogin. When logged in, the collect request is
        // sent; otherwise the login page opens and nothing is collected.
        if (result.isRightData()) {
            if (presenter != null) {
                presenter.collectDynamics(id);
            }
        } else {
            goPage(LoginActivity.class);
        }
    }

    /**
     * 分享
     */
    TitleBar.ImageAction shareAction = new TitleBar.ImageAction(R.mipmap.dynamics_detail_ic_share) {
        @Override
        public void performAction(View view) {

            // This action is added to the title bar only after a detail result has set
            // mDynamicsListBean, so the fields read here belong to the loaded item. The same url
            // serves as the title link and the shared link.
            final ShareBean shareBean = new ShareBean();
            shareBean.titleUrl = mDynamicsListBean.bean.url;
            shareBean.title = mDynamicsListBean.bean.title;
            shareBean.text = "";
            shareBean.shareId= id;
            shareBean.url = mDynamicsListBean.bean.url;
            shareBean.imagePath = mDynamicsListBean.bean.titlePic;
            ShareUtils.showShare(mContext, shareBean, new PlatformActionListener() {
                // After a successful share, the share is reported to the server with the path and
                // the item id.
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    //分享成功
                    commentPresenter.ShareById("/sjt/multiShow/share",shareBean.shareId);
                }

                // Failed and cancelled shares are ignored, so nothing is reported.
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
        }
    };


    /**
     * 收藏
     */
    TitleBar.ImageAction collectAction = new TitleBar.ImageAction(R.mipmap.dynamics_detail_ic_collect) {
        @Override
        public void performAction(View view) {
            // Collecting needs a login, so the tap only asks for the login state; the collect
            // itself happens in dealWithIsLogin.
            if (isLoginPresenter != null) {
                isLoginPresenter.isLogin();
            }
        }

        @Override
        public int rightPadding() {
            // 16 dp is converted to pixels for the current screen density.
            return DensityUtils.dp2px(16);
        }

    };


    /**
     * 已收藏
     */
    TitleBar.ImageAction collectedAction = new TitleBar.ImageAction(R.mipmap.dynamics_detail_ic_collected) {
        @Override
        public void performAction(View view) {
            // Removing a favourite sends the request directly, without the login check that
            // collecting uses.
            presenter.unCollectDynamics(id);
        }

        @Override
        public int rightPadding() {
            return DensityUtils.dp2px(16);
        }

    };

    @Override
    protected void onDestroy() {
        // Each presenter is released after the base cleanup so its pending requests can be
        // disposed.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (isLoginPresenter != null) {
            isLoginPresenter.onDestroy();
        }
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
        }
    }
}
