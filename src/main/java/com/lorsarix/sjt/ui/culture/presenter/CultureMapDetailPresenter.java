/*
 * Loads one culture map item by id and adds or removes it from the user's favourites, passing each
 * server result to the detail view. Each method asks the model for a request, subscribes to it
 * with a BaseSubscriber bound to the view, and hands the subscription to addSubscribe. Errors are
 * left to BaseSubscriber's own onError, because none of the three subscribers here overrides it.
 */
package com.lorsarix.sjt.ui.culture.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.CultureMapContract;
import com.lorsarix.sjt.model.CultureModel;
import com.lorsarix.sjt.model.bean.CultureMapListBean;

public class CultureMapDetailPresenter extends BasePresenter<CultureMapContract.CultureMapDetailView, CultureMapContract.Model> {

    /**
     * Builds its own CultureModel, so a caller only needs to supply the view.
     */
    public CultureMapDetailPresenter(CultureMapContract.CultureMapDetailView view) {
        super(view);
        mModel = new CultureModel();
    }

    /**
     * Takes the model from the caller, for example to supply a different Model implementation.
     */
    public CultureMapDetailPresenter(CultureMapContract.CultureMapDetailView view, CultureMapContract.Model model) {
        super(view, model);
    }

    /** 获取文化地图详情 */
    public void getCultureMapDetailById(String id) {
        // Without a model no request is started and the view gets no callback.
        if (mModel == null) {
            return;
        }
        // The detail result is passed on even when it reports a failure, so the view must check
        // it.
        addSubscribe(mModel.getDetailById(id).subscribeWith(
                new BaseSubscriber<Result<CultureMapListBean>>(mView) {
                    @Override
                    public void onNext(Result<CultureMapListBean> cultureMapListBeanResult) {
                        // The response is dropped if no view is attached when it arrives.
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithCultureMapDetailResult(cultureMapListBeanResult);
                    }
                }
        ));
    }

    /** 文化地图收藏 */
    public void collectCultureMap(String id) {
        if (mModel == null) {
            return;
        }
        // The result carries no typed data, so the view can only read its status and message.
        addSubscribe(mModel.collectCultureMap(id).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                if (mView == null) {
                    return;
                }
                mView.dealWithCultureMapCollect(result);
            }
        }));
    }

    /** 文化地图取消收藏 */
    public void unCollectCultureMap(String id) {
        if (mModel == null) {
            return;
        }
        // On success the view is expected to switch its favourite state back, mirroring
        // collectCultureMap.
        addSubscribe(mModel.unCollectCultureMap(id).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                if (mView == null) {
                    return;
                }
                mView.dealWithCultureMapUnCollect(result);
            }
        }));
    }
}
