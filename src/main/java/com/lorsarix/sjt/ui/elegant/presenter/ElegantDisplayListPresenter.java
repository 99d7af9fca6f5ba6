/*
 * Loads one page of the elegant display list. getElegantDisplayList passes the type, page and size
 * to the model and subscribes with a BaseSubscriber tied to the view. A page result goes to
 * dealWithElegantListResult. An error first runs BaseSubscriber's own handling and then calls the
 * view's onError. No request is made while mModel is null.
 */
package com.lorsarix.sjt.ui.elegant.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.model.ElegantModel;
import com.lorsarix.sjt.model.bean.ElegantListBean;

/**
 * @Description : 优雅列表Presenter
 */
public class ElegantDisplayListPresenter extends BasePresenter<ElegantContract.ElegantDisplayListView, ElegantContract.Model> {

    public ElegantDisplayListPresenter(ElegantContract.ElegantDisplayListView view) {
        super(view);
        mModel = new ElegantModel();
    }

    public ElegantDisplayListPresenter(ElegantContract.ElegantDisplayListView view, ElegantContract.Model model) {
        super(view, model);
    }

    /**
     * @desc 获取优雅列表
     */
    public void getElegantDisplayList(String gracefulType, int page, int size) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getElegantDisplayList(gracefulType, page, size).subscribeWith(new BaseSubscriber<ListResult<ElegantListBean>>(mView) {
            @Override
            public void onNext(ListResult<ElegantListBean> elegantListBeanListResult) {
                if (mView == null) {
                    return;
                }
                mView.dealWithElegantListResult(elegantListBeanListResult);
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base error handling first, then gives the view a plain onError, but
                // only if the view is still set.
                super.onError(e);
                if (mView != null) {
                    mView.onError();
                }
            }
        }));
    }
}
