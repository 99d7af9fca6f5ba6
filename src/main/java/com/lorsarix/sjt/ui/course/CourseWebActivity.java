/*
 * Shows a web page in a WebView inside a titled screen and posts a CourseSearchEvent on RxBus
 * whenever the user leaves. start packs the title, URL and nav type into the intent, and
 * initIntentData reads them back. initInnerContentView then configures the WebView and loads the
 * URL, and the chrome client keeps the title bar and progress bar in step with the page. Links the
 * page opens are launched in a new instance of this activity instead of loading in place.
 * onDestroy detaches and tears down the WebView.
 */
package com.lorsarix.sjt.ui.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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

public class CourseWebActivity extends BaseTitleActivity {


  private ProgressBar    progressBar;
  private WebView        wvContent;
  private String         mUrl;
  private String         mTitle;
  private int            mNavBarType;
  private boolean        isUseWebTitle = false;

  /**
   * Returns early without opening anything if there is no context, or if
   * CrashUtils.toNoNetWordPage reports true for it.
   */
  public static void start(Context context, String title, String url, int navBarType) {
    if (context == null) {
      return;
    }
    if (CrashUtils.toNoNetWordPage(context)) {
      return;
    }
    Intent intent = new Intent(context, CourseWebActivity.class);
    intent.putExtra("webTitle", title);
    intent.putExtra("webUrl", url);
    intent.putExtra("webNavType", navBarType);
    context.startActivity(intent);
  }

  @Override
  protected void initIntentData(Intent intent) {
    mUrl = intent.getStringExtra("webUrl");
    mTitle = intent.getStringExtra("webTitle");
    mNavBarType = intent.getIntExtra("webNavType", 1);
    // start never puts this flag, so screens opened through start keep the given title rather than
    // the page's own title.
    isUseWebTitle = intent.getBooleanExtra("webIsUserWebTitle", false);
  }

  @Override
  protected int getInnerContentViewId() {
    return R.layout.common_web_content_view;
  }

  @Override
  protected void initInnerContentView() {
    progressBar = findViewById(R.id.progress);
    wvContent = findViewById(R.id.wv_content);
    // The WebView is set up before the URL check, so it is configured even when nothing is loaded.
    // An empty URL shows a toast and leaves the page blank.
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
    // Leaving by the title bar's back button posts an event with three empty strings before
    // finishing, the same as onBackPressed, so a listener can react to the user returning.
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RxBus.getDefault().post(new CourseSearchEvent("", "", ""));
        finish();
      }
    });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    RxBus.getDefault().post(new CourseSearchEvent("", "", ""));
    finish();
  }

  @SuppressLint("SetJavaScriptEnabled")
  protected void initWebView(WebView wvContent) {
    if (wvContent == null) {
      return;
    }
    WebSettings webSettings = wvContent.getSettings();
    // 允许不用点击而自动播放
    webSettings.setMediaPlaybackRequiresUserGesture(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 从https加载的页面可加载来自非https来源的图片和音视频，但不加载其脚本
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true); // 缩放到屏幕的大小
    wvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);// 禁止webview的底部的一个阴影
    wvContent.setHorizontalScrollBarEnabled(false);
    wvContent.setVerticalScrollBarEnabled(false);
    webSettings.setDomStorageEnabled(true);// 缓存机制
    webSettings.setDatabaseEnabled(true);
    webSettings.setJavaScriptEnabled(true);//网页中的js代码
    webSettings.setAppCacheEnabled(true); // 缓存
    webSettings.setAllowFileAccess(true);
    webSettings.setSupportZoom(true);//支持缩放
    webSettings.setBuiltInZoomControls(true);
    webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
    webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

    wvContent.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The intent title is used when page titles are turned off, or when the page reports an
        // empty or about:blank title. Otherwise the page title replaces it.
        if (!isUseWebTitle || StringUtils.isEmpty(title) || StringUtils.equals("about:blank", title)) {
          if (!TextUtils.isEmpty(mTitle)) {
            if (titleBar != null) {
              titleBar.setTitle(mTitle);
            }
          }
        } else {
          //把html里面的标题设置为应用的title
          if (titleBar != null) {
            titleBar.setTitle(title);
          }
        }
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
          progressBar.setProgress(newProgress);
          // The bar hides once progress reaches 80 and shows again below that: at 79 it is
          // visible, and at 80 it is gone.
          progressBar.setVisibility(newProgress >= 80 ? View.GONE : View.VISIBLE);
        }
      }
    });
    wvContent.setWebViewClient(new WebViewClient() {

      // Wherever the platform calls this request overload, every navigation the page asks for is
      // cancelled and reopened in a new CourseWebActivity. The new screen gets the clicked URL and
      // a fixed title under the same keys initIntentData reads. Returning true keeps the current
      // page where it is.
      @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // 在新页面中打开点击的链接
        Bundle bundle = new Bundle();
        bundle.putString("webUrl",request.getUrl().toString());
        bundle.putString("webTitle","特色视频");
        goPage(CourseWebActivity.class, bundle);
        return true;
      }

      // The older string overload lets the WebView load the link itself, so where only this
      // overload is called, links open in place.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书无效时不继续加载
        handler.cancel();
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // 在Android M中增加的方法
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The WebView is detached from its parent and blanked before destroy so that it lets go of its
    // page. The whole teardown is wrapped, so a failure there is only logged and does not break
    // the exit.
    try {
      if (wvContent != null) {
        ViewParent parent = wvContent.getParent();
        if (parent != null) {
          ((ViewGroup) parent).removeView(wvContent);
        }
        wvContent.stopLoading();
        wvContent.clearHistory();
        wvContent.loadUrl("about:blank");
        wvContent.removeAllViews();
        mUrl = null;
        wvContent.getSettings().setJavaScriptEnabled(false);
        wvContent.destroy();
      }
    } catch (Throwable throwable) {
      Logger.eTag("AppLog", throwable);
    }
  }
}
