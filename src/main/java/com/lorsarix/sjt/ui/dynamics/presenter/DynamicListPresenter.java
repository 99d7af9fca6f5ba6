/*
 * Fetches dynamics for a list view, either filtered by type, paging, time range and text or as the
 * latest entries, and passes each result or failure to the view. Both fetch methods share one
 * flow: skip when the model is unset, subscribe a BaseSubscriber bound to the view, and register
 * the subscription through addSubscribe. Results from both reach the same view method, so the view
 * cannot tell which request produced a given list.
 */
package com.lorsarix.sjt.ui.dynamics.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.DynamicsContract;
import com.lorsarix.sjt.model.DynamicsModel;
import com.lorsarix.sjt.model.bean.DynamicsListBean;

public class DynamicListPresenter extends BasePresenter<DynamicsContract.DynamicsListView, DynamicsContract.Model> {

    /**
     * Creates its own DynamicsModel after the base constructor has run, rather than accepting one
     * from the caller.
     */
    public DynamicListPresenter(DynamicsContract.DynamicsListView view) {
        super(view);

        mModel = new DynamicsModel();
    }

    /**
     * Takes the model from the caller, so any DynamicsContract.Model implementation can be
     * supplied.
     */
    public DynamicListPresenter(DynamicsContract.DynamicsListView view, DynamicsContract.Model model) {
        super(view, model);
    }

    /**
     * All six arguments go straight to getOrSearchDynamicsList. This presenter does not check the
     * page range or the format of the time strings.
     */
    public void getDynamicsList(String multiType, int page, int pageSize,
                                String searchBeginTime, String searchEndTime,
                                String content) {
        if (mModel == null) return;
        addSubscribe(
                mModel.getOrSearchDynamicsList(multiType, page, pageSize, searchBeginTime, searchEndTime, content)
                        .subscribeWith(new BaseSubscriber<ListResult<DynamicsListBean>>(mView) {
                            @Override
                            public void onNext(ListResult<DynamicsListBean> dynamicsListBeanListResult) {
                                if (mView != null) {
                                    mView.dealWithDynamicsListResult(dynamicsListBeanListResult);
                                }

                            }

                            // super.onError runs first, so the base subscriber's own error
                            // handling happens before the view's onError is called.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (mView != null) {
                                    mView.onError();
                                }
                            }
                        })
        );

    }

    /**
     * Takes no filters and calls getLatestDynamicsList instead. Its callbacks repeat the ones
     * above, including the same error order.
     */
    public void getDynamicsList() {
        if (mModel == null) return;
        addSubscribe(
                mModel.getLatestDynamicsList()
                        .subscribeWith(new BaseSubscriber<ListResult<DynamicsListBean>>(mView) {
                            @Override
                            public void onNext(ListResult<DynamicsListBean> dynamicsListBeanListResult) {
                                if (mView != null) {
                                    mView.dealWithDynamicsListResult(dynamicsListBeanListResult);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (mView != null) {
                                    mView.onError();
                                }
                            }
                        })
        );
    }
}
