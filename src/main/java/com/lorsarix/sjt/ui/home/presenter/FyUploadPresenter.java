/*
 * Sends an intangible-culture application body through the culture model and hands the server's
 * Result to the upload view's dealWithFyUpload, which is the only result path this presenter has.
 */
package com.lorsarix.sjt.ui.home.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.CultureMapContract;
import com.lorsarix.sjt.model.CultureModel;

public class FyUploadPresenter extends BasePresenter<CultureMapContract.FyUploadView, CultureMapContract.Model> {

    public FyUploadPresenter(CultureMapContract.FyUploadView mView) {
        super(mView);
        // The one-argument form always builds a CultureModel after the base constructor, so
        // uploadFy has a model to call.
        this.mModel = new CultureModel();
    }

    public FyUploadPresenter(CultureMapContract.FyUploadView mView,
                             CultureMapContract.Model mModel) {
        super(mView, mModel);
    }

    public void uploadFy(String body) {
        // With no model, for example when the two-argument constructor is given null, the upload
        // is skipped without any view callback.
        if (null == mModel) {
            return;
        }

        addSubscribe(mModel.applyIntangibleCultural(body)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        // Drops the result if the view reference is null by the time the response
                        // arrives.
                        if (null == FyUploadPresenter.this.mView) {
                            return;
                        }
                        FyUploadPresenter.this.mView.dealWithFyUpload(result);
                    }
                }));
    }

}
