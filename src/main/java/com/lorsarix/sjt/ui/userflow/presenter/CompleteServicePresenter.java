/*
 * Presenter that sends a volunteer upgrade form, already turned into a JSON string, to the model's
 * registerVolunteerUpgrade and passes the Result to the view's dealWithCompleteServiceResult. Any
 * error handling is left to BaseSubscriber.
 */
package com.lorsarix.sjt.ui.userflow.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

public class CompleteServicePresenter extends BasePresenter<UserContract.CompleteServiceView, UserContract.Model> {


    /**
     * Creates its own UserModel; the two-argument constructor instead uses whatever model the
     * caller supplies.
     */
    public CompleteServicePresenter(UserContract.CompleteServiceView mView) {
        super(mView);
        mModel = new UserModel();
    }

    public CompleteServicePresenter(UserContract.CompleteServiceView mView, UserContract.Model mModel) {
        super(mView, mModel);
    }

    public void registerVolunteerUpgrade(String serviceFormJsonStr) {
        addSubscribe(mModel.registerVolunteerUpgrade(serviceFormJsonStr)
                .subscribeWith( new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        mView.dealWithCompleteServiceResult(result);
                    }
                }));
    }
}
