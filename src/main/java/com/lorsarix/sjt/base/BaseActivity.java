/*
 * Base activity that screens extend. onCreate sets the layout from getLayoutId, binds views with
 * ButterKnife, passes the launching Intent to initIntentData and then calls initViews, in that
 * order. It reports creation and destruction to the application's helper, logs each lifecycle step
 * under one tag, and closes the soft keyboard on pause. It also owns one lazily created loading
 * dialog that the IBaseView methods show and hide. The goPage helpers start another activity
 * unless CrashUtils.toNoNetWordPage returns true.
 */
package com.lorsarix.sjt.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorsarix.sjt.SjtApplication;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.util.AppUtils;
import com.lorsarix.sjt.util.CrashUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

/**
 * 描述：Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    protected Context mContext;

    protected Activity mActivity;

    protected Unbinder unbinder;

    /**
     * Created on the first showFloatLoadingDialog and reused afterwards; hideDialog only hides it,
     * and onDestroy dismisses it.
     */
    private LoadingDialog floatDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mActivity = this;

        SjtApplication.getInstance().getHelper().onActivityCreated(this, savedInstanceState);
        Logger.dTag("Alder", getClass().getSimpleName() + "->onCreate()");
        // A zero id fails fast here, since setContentView and the ButterKnife bind below both need
        // a real layout.
        if (getLayoutId() == 0) {
            throw new RuntimeException("A valid layoutId must be provided!");
        }

        setContentView(getLayoutId());

        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        unbinder = ButterKnife.bind(this);

        // Intent data is read before initViews so that views can be set up from it; subclasses
        // that ignore extras keep the empty default.
        Intent intent = getIntent();
        if (intent != null) {
            initIntentData(intent);
        }
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.dTag("Alder", getClass().getSimpleName() + "->onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.dTag("Alder", getClass().getSimpleName() + "->onResume()");
    }

    @Override
    protected void onPause() {
        // The keyboard is closed on every pause, including when another activity starts over this
        // one.
        AppUtils.closeSoftKeyboard(this);
        super.onPause();
        Logger.dTag("Alder", getClass().getSimpleName() + "->onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.dTag("Alder", getClass().getSimpleName() + "->onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The dialog is dismissed, even when hidden, so its window does not outlive the activity.
        if (floatDialog != null) {
            floatDialog.dismiss();
        }
        // Paired with onActivityCreated in onCreate, so the helper sees each activity both arrive
        // and leave.
        SjtApplication.getInstance().getHelper().onActivityDestroyed(this);
        Logger.dTag("Alder", getClass().getSimpleName() + "->onDestroy()");
    }

    /**
     * 路由跳转
     *
     * @param clazz
     */
    protected void goPage(Class clazz) {
        // If toNoNetWordPage returns true, navigation stops and no activity is started; the other
        // goPage overloads make the same check.
        if (CrashUtils.toNoNetWordPage(mContext)) return;
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    /**
     * 路由跳转
     *
     * @param clazz
     * @param bundle
     */
    protected void goPage(Class clazz, Bundle bundle) {
        if (CrashUtils.toNoNetWordPage(mContext)) return;
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 路由跳转
     *
     * @param clazz
     * @param requestCode
     * @param bundle
     */
    protected void goPageForResult(Class clazz, int requestCode, Bundle bundle) {
        if (CrashUtils.toNoNetWordPage(mContext)) return;
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    protected void initIntentData(Intent data) {

    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * 显示toast
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void showFloatLoadingDialog(String text, boolean cancelable) {
        if (floatDialog == null) {
            floatDialog = new LoadingDialog(mContext);
        }
        // An empty text keeps the message already on the dialog, so a reused dialog may show the
        // previous call's text.
        if (!StringUtils.isEmpty(text)) {
            floatDialog.updateMessage(text);
        }
        // The one flag controls both back-key cancelling and outside-touch cancelling.
        floatDialog.setCancelable(cancelable);
        floatDialog.setCanceledOnTouchOutside(cancelable);
        floatDialog.show();
    }

    @Override
    public void showFloatErrorDialog() {

    }

    @Override
    public void hideDialog() {
        if (floatDialog != null) {
            // hide() keeps the dialog for the next show; onDestroy dismisses it.
            floatDialog.hide();
        }
    }

}
