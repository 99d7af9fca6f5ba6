/*
 * Fetches the hot activity list from the activity model and forwards the ListResult to the view's
 * dealWithHotActivityList without inspecting it.
 */
package com.lorsarix.sjt.ui.home.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.ActModel;
import com.lorsarix.sjt.model.bean.ActListBean;

public class HotActListPresenter extends BasePresenter<ActContract.HotActListView, ActContract.Model> {

    public HotActListPresenter(ActContract.HotActListView mView) {
        super(mView);
        // The view-only constructor creates an ActModel so that getHotActList has something to
        // call.
        this.mModel = new ActModel();
    }

    public HotActListPresenter(ActContract.HotActListView mView,
                               ActContract.Model mModel) {
        super(mView, mModel);
    }

    public void getHotActList() {
        // With no model the request is skipped and the view gets no callback.
        if (null == mModel) {
            return;
        }
        addSubscribe(mModel.getHotActList()
                .subscribeWith(new BaseSubscriber<ListResult<ActListBean>>(mView) {
                    @Override
                    public void onNext(ListResult<ActListBean> actListBeanListResult) {
                        // Ignores a result that arrives after the view reference has become null.
                        if (null == HotActListPresenter.this.mView) {
                            return;
                        }
                        HotActListPresenter.this.mView.dealWithHotActivityList(actListBeanListResult);
                    }
                }));
    }
}
