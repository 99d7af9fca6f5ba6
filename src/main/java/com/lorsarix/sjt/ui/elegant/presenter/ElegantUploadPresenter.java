/*
 * Publishes an elegant entry. elegantUpload sends the prepared JSON string to the model's
 * publishElegant and, when the view is still set, passes the Result to dealWithElegantUpload. It
 * does nothing while mModel is null.
 */
package com.lorsarix.sjt.ui.elegant.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.model.ElegantModel;

/**
 *
 * @desc : 优雅上传Presenter
 */
public class ElegantUploadPresenter extends BasePresenter<ElegantContract.ElegantUploadView, ElegantContract.Model> {

    public ElegantUploadPresenter(ElegantContract.ElegantUploadView view) {
        super(view);
        mModel = new ElegantModel();
    }

    public ElegantUploadPresenter(ElegantContract.ElegantUploadView view, ElegantContract.Model model) {
        super(view, model);
    }

    /**
     * @desc : 上传优雅
     *
     * @param jsonStr : 优雅上传需要的参数json串
     */
    public void elegantUpload(String jsonStr) {
        // Without a model no request is sent, and the view gets no callback at all.
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.publishElegant(jsonStr).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result elegantListBeanResult) {
                if (mView == null) {
                    return;
                }
                mView.dealWithElegantUpload(elegantListBeanResult);
            }
        }));
    }
}
