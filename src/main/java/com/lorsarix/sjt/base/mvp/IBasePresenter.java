/*
 * Presenter contract with start and destroy lifecycle hooks.
 */
package com.lorsarix.sjt.base.mvp;

/**
 * IBasePresenter
 */

public interface IBasePresenter {

    void onStart();

    void onDestroy();
}
