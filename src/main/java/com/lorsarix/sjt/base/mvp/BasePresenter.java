/*
 * Base for presenters. It keeps the view and an optional model and collects request subscriptions,
 * so that onDestroy can dispose of them together, destroy the model and drop the view.
 */
package com.lorsarix.sjt.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * BasePresenter
 *      持有View和Model，统一管理请求的订阅
 */

public abstract class BasePresenter<V extends IBaseView, M extends IBaseModel> implements IBasePresenter {

    protected V mView;
    protected M mModel;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(V view) {
        this.mView = view;
    }

    public BasePresenter(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        // clear disposes every added subscription, so no result reaches the view after destroy,
        // and the container stays usable.
        mCompositeDisposable.clear();
        if (mModel != null) {
            mModel.destroy();
        }
        mView = null;
    }
}
