/*
 * Shows the app's about screen with its version name, and on tapping the version-check text asks
 * VersionCheckPresenter for newer versions. The presenter answers through
 * dealWithVersionCheckResult with the raw response body. That body is read once into a string,
 * parsed as a Result, and then either prompts the user to open the download URL in a browser or
 * toasts the server message. The presenter is created lazily on first tap and released in
 * onDestroy only if it exists.
 */
package com.lorsarix.sjt.ui.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.VersionContract;
import com.lorsarix.sjt.model.bean.AppVersionBean;
import com.lorsarix.sjt.ui.mine.presenter.VersionCheckPresenter;
import com.lorsarix.xutil.app.AppUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener, VersionContract.View {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_app_icon)
    ImageView ivAppIcon;
    @BindView(R.id.tv_num_tips)
    TextView tvNumTips;
    @BindView(R.id.tv_version_check)
    TextView tvVersionCheck;

    private VersionCheckPresenter versionCheckPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_about_app;
    }

    @Override
    protected void initIntentData(Intent intent) {

    }

    @Override
    protected void initViews() {
        titleBar.setLeftImageResource(R.mipmap.common_ic_white_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("关于APP");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutAppActivity.this.finish();
            }
        });
        // Renders the label and current version on two lines, e.g. a version name of 1.2.0 shows
        // as "V1.2.0".
        tvNumTips.setText(String.format("关于APP\nV%s",AppUtils.getAppVersionName()));
        tvVersionCheck.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_version_check) {
            // Creates the presenter on the first tap only; later taps reuse it.
            if (null == versionCheckPresenter) {
                versionCheckPresenter = new VersionCheckPresenter(this);
            }
            versionCheckPresenter.checkVersion(0, AppUtils.getAppVersionName());
        }
    }

    @Override
    public void dealWithVersionCheckResult(ResponseBody response) {

            // A null body produces no dialog and no toast.
            if(response!=null){
                BufferedSource source = response.source();
                Charset UTF8 = Charset.forName("UTF-8");
                Charset charset = UTF8;
                MediaType contentType = response.contentType();
                // 没有Content-Type时不处理
                if (contentType == null) {
                    return;
                }
                // Uses the charset named in the Content-Type, falling back to UTF-8 when the
                // header gives none.
                charset = contentType.charset(UTF8);
                if (charset == null) {
                    return;
                }

                try {
                  // The body source can be read only once, so the string is kept and reused for
                  // the second parse inside the dialog's confirm action.
                  String bodyString = source.readString(charset);
                  Result result= JsonUtil.fromJson(bodyString, Result.class);
                    // A non-null data field whose text is not empty counts as a newer version
                    // being available.
                    if(result != null && result.data != null && !(StringUtils.isEmpty(result.data.toString()))){
                        //有最新版本信息
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("有新版本，请确认是否升级");
                        // Confirming re-parses the saved body as AppVersionBean and opens its app
                        // URL with a browsable VIEW intent.
                        builder.setPositiveButton("确定",(dlog,which)->{
                            //如果有最新版本,跳转到下载页面

                            AppVersionBean mAppVersionBean=JsonUtil.fromJson(bodyString,AppVersionBean.class);
                            Intent intent=new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(mAppVersionBean.getData().getAppUrl()));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(intent);
                        });
                        // Cancel only closes the dialog.
                        builder.setNegativeButton("取消",(dlog,which)->{

                        });
                        builder.show();

                    }else {
                        // 没有最新版本,吐司提示服务端返回的信息
                        if (result != null) {
                            // When no newer version is reported, the server's msg is toasted
                            // whether or not the data is flagged as right.
                            if (result.isRightData()) {
                                ToastUtils.toast(result.msg);
                            } else {
                                ToastUtils.toast(result.msg);
                            }
                        }

                    }
                } catch (IOException e) {
                    // A failed body read is only logged; the user sees nothing.
                    Logger.eTag("Alder", e);
                }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a presenter created by a version-check tap needs releasing.
        if (null != versionCheckPresenter){
            versionCheckPresenter.onDestroy();
        }
    }
}
