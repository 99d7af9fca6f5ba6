/*
 * Base fragment that mirrors BaseActivity. onCreateView inflates getLayoutId, calls
 * initIntentData, binds views with ButterKnife, calls initViews and returns the view. Every
 * lifecycle callback and visibility change is logged under one tag with the class name and hash
 * code, so separate instances of one class can be told apart. It implements IBaseView with a
 * loading dialog that is created on demand and discarded with the view in onDestroyView. It offers
 * the same goPage helpers, guarded by CrashUtils.toNoNetWordPage.
 */
package com.lorsarix.sjt.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.util.CrashUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment implements IBaseView {
    protected Unbinder unbinder;
    /**
     * Set in onAttach from the host context; goPage and the loading dialog use it.
     */
    protected Context mContext;

    /**
     * Lives only as long as the current view: onDestroyView dismisses it and sets it to null, so
     * the first show after the view is recreated builds a new one.
     */
    private LoadingDialog floatDialog;

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        super.onAttach(context);
        Logger.dTag("Alder", getNameWithHashCode() + "->onAttach()");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.dTag("Alder", getNameWithHashCode() + "->onCreate()");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.dTag("Alder", getNameWithHashCode() + "->onCreateView()");
        // A zero layout id skips inflation, binding and both init hooks and falls back to the
        // default Fragment view, so initIntentData and initViews run only for fragments that have
        // a layout.
        if (getLayoutId() != 0) {
            initIntentData();
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; attaching it here as well would fail.
            View view = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
            // Runs after binding, so ButterKnife fields are ready. It runs again each time the
            // view is recreated, for example when the fragment returns from the back stack.
            initViews(view);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.dTag("Alder", getNameWithHashCode() + "->onViewCreated()");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.dTag("Alder", getNameWithHashCode() + "->onActivityCreated()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.dTag("Alder", getNameWithHashCode() + "->onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.dTag("Alder", getNameWithHashCode() + "->onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.dTag("Alder", getNameWithHashCode() + "->onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.dTag("Alder", getNameWithHashCode() + "->onStop()");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.dTag("Alder", getNameWithHashCode() + "->setUserVisibleHint()->" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.dTag("Alder", getNameWithHashCode() + "->onHiddenChanged()->" + hidden);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.dTag("Alder", getNameWithHashCode() + "->onDestroyView()");
        // The unbinder clears the bound view fields now that the view is gone.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dismissing and dropping the dialog here keeps it from outliving the view;
        // showFloatLoadingDialog recreates it when needed.
        hideDialog();
        floatDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.dTag("Alder", getNameWithHashCode() + "->onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.dTag("Alder", getNameWithHashCode() + "->onDetach()");
    }

    /**
     * 创建Fragment，并设置Bundle数据
     *
     * @param bundle 创建Fragment对应的Bundle
     * @return
     */
    public BaseFragment newInstance(Bundle bundle) {
        // Sets arguments on this existing instance and returns it, so the call chains after a
        // constructor; a null bundle leaves any current arguments unchanged.
        if (bundle != null) {
            setArguments(bundle);
        }
        return this;
    }

    /**
     * 路由跳转
     *
     * @param clazz
     */
    protected void goPage(Class clazz) {
        // If toNoNetWordPage returns true, no activity is started.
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

    /**
     * 初始化传递数据
     */
    protected abstract void initIntentData();

    /**
     * 初始化View
     *
     * @param rootView
     */
    protected abstract void initViews(View rootView);

    /**
     * 布局文件id
     *
     * @return
     */
    protected abstract int getLayoutId();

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
        if (!StringUtils.isEmpty(text)) {
            floatDialog.updateMessage(text);
        }
        floatDialog.setCancelable(cancelable);
        floatDialog.setCanceledOnTouchOutside(cancelable);
        floatDialog.show();
    }

    @Override
    public void showFloatErrorDialog() {

    }

    @Override
    public void hideDialog() {
        // Unlike BaseActivity, this dismisses rather than hides, and only when the dialog is
        // showing.
        if (floatDialog != null && floatDialog.isShowing()) {
            floatDialog.dismiss();
        }
    }

    private String getNameWithHashCode() {
        // For example, two instances of one class log with the same simple name and different
        // numbers after the "@".
        return getClass().getSimpleName() + "@" + hashCode();
    }
}
