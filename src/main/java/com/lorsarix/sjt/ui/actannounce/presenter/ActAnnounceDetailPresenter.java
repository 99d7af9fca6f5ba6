/*
 * Loads one activity's detail and toggles whether it is collected, passing each server reply to
 * the detail view. Every public method follows the same path: return early if no model is set,
 * start the model's request, subscribe a BaseSubscriber bound to the view, and hand the resulting
 * Disposable to addSubscribe. Collect and uncollect replies come back through separate callbacks,
 * in whatever order the server answers.
 */
package com.lorsarix.sjt.ui.actannounce.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.ActModel;
import com.lorsarix.sjt.model.bean.ActListBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * DES:活动详情
 */
public class ActAnnounceDetailPresenter extends BasePresenter<ActContract.ActDetailView, ActContract.Model> {

    public ActAnnounceDetailPresenter(ActContract.ActDetailView view) {
        super(view);
        // The model is assigned after super(view) returns, so this constructor always installs a
        // fresh ActModel. The two-argument form keeps whatever model the caller passes, including
        // null.
        mModel = new ActModel();
    }

    public ActAnnounceDetailPresenter(ActContract.ActDetailView view, ActContract.Model model) {
        super(view, model);
    }

    /**
     * @param id         活动编码
     * @param searchType 查询类型
     */
    public void getActAnnounceDetail(String id, int searchType) {
        // A null model can only come from the two-argument constructor; in that case the call
        // silently does nothing and the view gets no callback.
        if (mModel == null) {
            return;
        }

        Disposable disposable = mModel.getActivityDetail(id, searchType)
                .subscribeWith(new BaseSubscriber<Result<ActListBean>>(mView) {
                    @Override
                    public void onNext(@NonNull Result<ActListBean> result) {
                        // mView is read when the reply arrives, not when the request starts, so a
                        // view that has become null by then gets no callback.
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActDetail(result);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * @param id 活动编码
     */
    public void collectAct(String id) {
        if (mModel == null) {
            return;
        }

        Disposable disposable = mModel.collectAct(id)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(@NonNull Result result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActCollect(result);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * @param id 活动编码
     */
    public void unCollectAct(String id) {
        if (mModel == null) {
            return;
        }

        Disposable disposable = mModel.unCollectAct(id)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(@NonNull Result result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActUnCollect(result);
                    }
                });
        addSubscribe(disposable);
    }
}
