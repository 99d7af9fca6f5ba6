/*
 * Submits a real-name authentication request from its screen through UserContract.Model. The
 * single method subscribes a BaseSubscriber bound to the view and keeps it through addSubscribe. A
 * response is passed to dealWithCompleteResult.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

public class RealNameAuthPresenter extends BasePresenter<UserContract.RealNameView, UserContract.Model>{
    public RealNameAuthPresenter(UserContract.RealNameView view) {
        super(view);
        mModel = new UserModel();
    }

    public RealNameAuthPresenter(UserContract.RealNameView view, UserContract.Model model) {
        super(view, model);
    }

    /**
     * authJsonStr is passed through unchanged. Failures go to BaseSubscriber's handling, then to
     * the view's onError.
     */
    public void toRealNameAuth(String authJsonStr){
        // With no model, nothing is sent and no callback fires, so the view gets neither a result
        // nor onError.
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.toRealNameAuth(authJsonStr)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        // mView is checked again when the response arrives, so a view cleared
                        // after the request is not called.
                        if(mView == null){
                            return;
                        }
                        mView.dealWithCompleteResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseSubscriber's handling runs before the view is notified.
                        super.onError(e);

                        if(mView != null){
                            mView.onError();
                        }
                    }
                }));
    }
}
