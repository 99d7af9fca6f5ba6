/*
 * Shows a web page in a configured WebView under the app's title bar, and loads every followed
 * link inside the same WebView. It is opened by start() or by CommonWebActivity when that page
 * follows a link. initIntentData reads the title, url and nav type, initInnerContentView sets up
 * the WebView and loads the url, and onDestroy tears it down. The title bar's back button posts an
 * empty CourseSearchEvent on the RxBus before closing.
 */
package com.lorsarix.sjt.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.CourseSearchEvent;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.util.CrashUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.tip.ToastUtils;

public class CommonWebDetileActivity extends BaseTitleActivity {

    private WebView wvContent;
    private ProgressBar progressBar;
    private String mUrl;
    private String mTitle;
    private int mNavBarType;
    private boolean isUseWebTitle = false;

    /**
     * Nothing launches when context is null or when CrashUtils.toNoNetWordPage returns true. The
     * title-flag extra is left unset, so the given title is kept.
     */
    public static void start(Context context, String title, String weburl, int navBarType) {
        if (context == null) {
            return;
        }
        if (CrashUtils.toNoNetWordPage(context)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebDetileActivity.class);
        intent.putExtra("webTitle", title);
        intent.putExtra("webUrl", weburl);
        intent.putExtra("webNavType", navBarType);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Intent intent) {
        mUrl = intent.getStringExtra("webUrl");
        mTitle = intent.getStringExtra("webTitle");
        mNavBarType = intent.getIntExtra("webNavType", 1);
        // Neither start() nor CommonWebActivity sets this extra, so it reads false for them and
        // the passed title stays in the bar.
        isUseWebTitle = intent.getBooleanExtra("webIsUserWebTitle", false);
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.common_web_content_view;
    }

    @Override
    protected void initInnerContentView() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        wvContent = (WebView) findViewById(R.id.wv_content);
        // The WebView gets its settings and clients even for an empty url, and a toast reports the
        // empty url instead of loading it.
        initWebView(wvContent);
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.toast("url地址为空");
            return;
        }

        wvContent.loadUrl(mUrl);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (!isUseWebTitle && !TextUtils.isEmpty(mTitle)) {
            titleBar.setTitle(mTitle);
        }
        // This listener replaces the title bar's back action: it posts a CourseSearchEvent with
        // three empty strings, then finishes.
        titleBar.setLeftClickListener(leftView -> {
            RxBus.getDefault().post(new CourseSearchEvent("", "", ""));
            finish();
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(WebView wvContent) {
        if (wvContent == null) {
            return;
        }
        WebSettings webSettings = wvContent.getSettings();
        //允许媒体无需用户手势即可播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // From Android 5.0 on, compatibility mode lets a secure page load some insecure
        // subresources, as the platform decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //安卓5.0开始不信安全的https请求
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUseWideViewPort(true);// 页面适配手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        //禁止滑动时候边框出现阴影
        wvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //禁止横向滚动条显示
        wvContent.setHorizontalScrollBarEnabled(false);
        //禁止纵向滚动条显示
        wvContent.setVerticalScrollBarEnabled(false);
        //启用数据库
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //启用Javascript
        webSettings.setJavaScriptEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        //设置支持访问文件
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        // 设置可以缩放
        webSettings.setBuiltInZoomControls(true);
        //可以访问内容
        webSettings.setAllowContentAccess(true);
        //这里设置缓存的大小
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // The app cache above is capped at 8 * 1024 * 1024 = 8,388,608 bytes, and LOAD_DEFAULT
        // follows the usual cache rules of each response.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title wins only when the flag is set and the title is non-empty
                // and not "about:blank". In every other case mTitle is shown again; for example, a
                // page titled "about:blank" keeps mTitle.
                if (isUseWebTitle && !StringUtils.isEmpty(title) && !StringUtils.equals("about:blank", title)) {
                    if (titleBar != null) {
                        titleBar.setTitle(title);
                    }
                } else {
                    if (!TextUtils.isEmpty(mTitle) && titleBar != null) {
                        titleBar.setTitle(mTitle);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // Progress of 80 or more hides the bar, so 80 hides it while 79 still shows
                    // it.
                    progressBar.setVisibility(newProgress >= 80 ? View.GONE : View.VISIBLE);
                }
            }
        });

        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false from both overloads lets the WebView load the link itself, so
                // navigation stays inside this WebView.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors always cancel the load.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (wvContent != null) {
                // The WebView is detached from its parent first, then stopped, cleared of history,
                // blanked and destroyed, because destroy should come after removal from the view
                // tree.
                ViewParent parent = wvContent.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(wvContent);
                }
                wvContent.stopLoading();
                wvContent.clearHistory();  //清除历史记录
                wvContent.loadUrl("about:blank");
                wvContent.removeAllViews();
                mUrl = null;
                wvContent.getSettings().setJavaScriptEnabled(false);
                wvContent.destroy();
            }
        } catch (Throwable t) {
            // Teardown failures are logged under the AppLog tag and swallowed.
            Logger.eTag("AppLog", t);
        }
    }

}
