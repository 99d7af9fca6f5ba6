/*
 * Shared feedback a view offers: a toast, a floating loading dialog, a floating error dialog, and
 * dismissal.
 */
package com.lorsarix.sjt.base.mvp;

/**
 * IBaseView
 *      定义一些被共用的habit方法
 */

public interface IBaseView {
    void showToast(String msg);
    void showFloatLoadingDialog(String msg, boolean isCancelable);
    void showFloatErrorDialog();
    void hideDialog();
}
