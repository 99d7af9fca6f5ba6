/*
 * Fetches the user's collected items page by page and removes a collection by id, relaying the
 * outcomes to a CollectContract.CollectView. Each call builds an observable from the model and
 * subscribes a BaseSubscriber bound to the view. The resulting subscription is handed to
 * addSubscribe so the base class can track it. Callbacks check mView again before calling it.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.CollectContract;
import com.lorsarix.sjt.model.CollectModel;
import com.lorsarix.sjt.model.bean.CollectBean;
import com.lorsarix.xutil.tip.ToastUtils;

public class CollectPresenter extends BasePresenter<CollectContract.CollectView, CollectContract.Model> {

    public CollectPresenter(CollectContract.CollectView view) {
        super(view);
        // The one-argument constructor builds its own CollectModel; the two-argument form passes a
        // model from the caller to the base constructor instead.
        mModel = new CollectModel();
    }

    public CollectPresenter(CollectContract.CollectView view, CollectContract.Model model) {
        super(view, model);
    }

    public void getMyCollectList(String objectTypeId, int page, int pageSize) {
        // With no model set, no request is made, so the view gets neither data nor onError.
        if (mModel == null) return;
        addSubscribe(
                mModel.getMyCollectList(objectTypeId, page, pageSize)
                        .subscribeWith(new BaseSubscriber<ListResult<CollectBean>>(mView) {
                            @Override
                            public void onNext(ListResult<CollectBean> collectBeanListResult) {
                                if (mView == null) return;
                                mView.dealWithCollectList(collectBeanListResult);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // BaseSubscriber's own error handling runs before the view's
                                // onError is called.
                                super.onError(e);
                                if (mView != null) {
                                    mView.onError();
                                }
                            }
                        })
        );
    }

    public void unCollectById(String id) {
        addSubscribe(
                mModel.deleteCollect(id)
                        .subscribeWith(new BaseSubscriber<Result>(mView) {
                            @Override
                            public void onNext(Result result) {
                                if (mView == null) return;
                                // Success is reported without inspecting result, so any emitted
                                // Result counts as a removal.
                                mView.unCollectByIdSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Removal errors are shown as a toast with the exception message
                                // rather than being passed to the view.
                                ToastUtils.toast(e.getMessage());
                            }
                        })
        );
    }

}
