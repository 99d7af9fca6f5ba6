/*
 * IBaseView in which every method does nothing, so subclasses override only the feedback they need
 * and the rest stay silent.
 */
package com.lorsarix.sjt.base.mvp;

/**
 * BaseView
 *      定义一些被共用的habit方法
 */

public class BaseView implements IBaseView {
    @Override
    public void showToast(String msg) {
        //子View复写这个方法将弹框换成非Dialog样式
    }

    @Override
    public void showFloatLoadingDialog(String msg, boolean isCancelable) {
        //子类重写为浮动的loading样式
    }

    @Override
    public void showFloatErrorDialog() {
        //子类重写为浮动的error图片样式
    }

    @Override
    public void hideDialog() {
        //子类重写取消弹框
    }
}
