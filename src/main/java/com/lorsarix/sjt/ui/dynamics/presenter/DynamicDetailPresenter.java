/*
 * Loads a single dynamics entry and collects or uncollects it for a detail view, passing each
 * request to the contract model and each response back to the view. Every request method returns
 * without doing anything when no model is set. Otherwise it subscribes a BaseSubscriber bound to
 * the view and hands the subscription to addSubscribe from BasePresenter.
 */
package com.lorsarix.sjt.ui.dynamics.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.DynamicsContract;
import com.lorsarix.sjt.model.DynamicsModel;
import com.lorsarix.sjt.model.bean.DynamicsListBean;

public class DynamicDetailPresenter extends BasePresenter<DynamicsContract.DynamicsDetailView, DynamicsContract.Model> {

    /**
     * Uses DynamicsModel as the model. The assignment runs after super(view), so this presenter
     * creates its own model instead of receiving one.
     */
    public DynamicDetailPresenter(DynamicsContract.DynamicsDetailView view) {
        super(view);
        mModel = new DynamicsModel();
    }

    /**
     * Takes the model from the caller, so any DynamicsContract.Model implementation can be
     * supplied in place of DynamicsModel.
     */
    public DynamicDetailPresenter(DynamicsContract.DynamicsDetailView view, DynamicsContract.Model model) {
        super(view, model);
    }

    /**
     * The id and searchType go to the model unchanged, and the whole Result is given to the view,
     * which decides how to read it.
     */
    public void getDynamicsDetailById(String id, int searchType) {
        if (mModel == null) {
            return;
        }
        addSubscribe(
                mModel.getDynamicsDetailById(id, searchType)
                        .subscribeWith(new BaseSubscriber<Result<DynamicsListBean>>(mView) {
                            @Override
                            public void onNext(Result<DynamicsListBean> dynamicsDetailBeanResult) {
                                mView.dealWithDynamicsDetail(dynamicsDetailBeanResult);
                            }
                        })
        );
    }

    /**
     * Collect and uncollect follow the same path but report to separate view methods, so the view
     * can tell which action a result belongs to.
     */
    public void collectDynamics(String id) {
        if (mModel == null) {
            return;
        }
        addSubscribe(
                mModel.collectDynamics(id)
                        .subscribeWith(new BaseSubscriber<Result>(mView) {
                            @Override
                            public void onNext(Result result) {
                                if (mView == null) {
                                    return;
                                }
                                mView.collectDynamics(result);
                            }
                        })
        );
    }

    public void unCollectDynamics(String id) {

        if (mModel == null) {
            return;
        }

        addSubscribe(
                mModel.unCollectDynamics(id)
                        .subscribeWith(new BaseSubscriber<Result>(mView) {
                            @Override
                            public void onNext(Result result) {
                                if (mView == null) {
                                    return;
                                }
                                mView.unCollectDynamics(result);
                            }
                        })
        );
    }
}
