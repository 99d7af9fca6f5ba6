/*
 * Backs the elegant detail screen with collect, uncollect and detail requests. Each public method
 * gets a request stream from the ElegantContract.Model and subscribes with a BaseSubscriber bound
 * to the view. It passes the subscription to addSubscribe and forwards the Result to the matching
 * view callback. The one-argument constructor builds its own ElegantModel, and the two-argument
 * one takes the model from the caller. Every method returns without sending a request when mModel
 * is null.
 */
package com.lorsarix.sjt.ui.elegant.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.model.ElegantModel;
import com.lorsarix.sjt.model.bean.ElegantListBean;

/**
 * 优雅详情Presenter
 */
public class ElegantDetailPresenter extends BasePresenter<ElegantContract.ElegantDetailView, ElegantContract.Model> {

    /**
     * Passes only the view to the base class, then fills mModel with a new ElegantModel so that
     * requests have a model to go to.
     */
    public ElegantDetailPresenter(ElegantContract.ElegantDetailView view) {
        super(view);
        mModel = new ElegantModel();
    }

    /**
     * Lets the caller choose the model, which is handed to the base class together with the view.
     */
    public ElegantDetailPresenter(ElegantContract.ElegantDetailView view, ElegantContract.Model model) {
        super(view, model);
    }

    /**
     * @desc : 收藏优雅
     *
     * @param graceId 优雅id
     */
    public void collectElegant(String graceId) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.collectElegant(graceId).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                mView.dealWithCollect(result);
            }
        }));
    }

    /**
     * @desc 取消收藏
     *
     * @param graceId 优雅id
     */
    public void unCollectElegant(String graceId) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.unCollectElegant(graceId).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                mView.dealWithUnCollect(result);
            }
        }));
    }

    /**
     * @desc : 优雅详情
     *
     * @param graceId 优雅id
     */
    public void getElegantDetail(String graceId) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getElegantDisplayDetailById(graceId).subscribeWith(new BaseSubscriber<Result<ElegantListBean>>(mView) {
            @Override
            public void onNext(Result<ElegantListBean> elegantListBeanResult) {
                // Drops the response when the view reference is null by the time it arrives.
                if (mView == null) {
                    return;
                }
                mView.dealWithDetail(elegantListBeanResult);
            }
        }));
    }
}
