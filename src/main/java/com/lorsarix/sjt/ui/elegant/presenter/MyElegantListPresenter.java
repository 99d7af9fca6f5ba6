/*
 * Loads one page of the user's own elegant list. The type, page and size go to
 * getMyElegantDisplayList. A result reaches dealWithElegantListResult, and a failure runs the base
 * error handling and then the view's onError. No request is made while mModel is null.
 */
package com.lorsarix.sjt.ui.elegant.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.model.ElegantModel;
import com.lorsarix.sjt.model.bean.ElegantListBean;

/**
 * 我的优雅列表Presenter
 */
public class MyElegantListPresenter extends BasePresenter<ElegantContract.MyElegantListView, ElegantContract.Model> {

    public MyElegantListPresenter(ElegantContract.MyElegantListView view) {
        super(view);
        mModel = new ElegantModel();
    }
    public MyElegantListPresenter(ElegantContract.MyElegantListView view, ElegantContract.Model model) {
        super(view, model);
    }


    /**
     * 我的优雅
     * 
     * @param type 列表类型
     * @param page 当前页数
     * @param size 当前页的大小
     */
    public void getMyElegantListView(String type, int page, int size) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getMyElegantDisplayList(type, page, size).subscribeWith(new BaseSubscriber<ListResult<ElegantListBean>>(mView) {
            @Override
            public void onNext(ListResult<ElegantListBean> listResult) {
                if (mView == null) {
                    return;
                }
                mView.dealWithElegantListResult(listResult);
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber handles the error first. The view's onError is then called
                // only when the view is still set.
                super.onError(e);
                if (mView != null) {
                    mView.onError();
                }
            }
        }));
    }
}
