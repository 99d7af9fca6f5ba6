/*
 * Presenter that sends an organisation upgrade form, already turned into a JSON string, to the
 * model's registerOrganUpgrade and passes the Result to the view's dealWithCompleteOrganResult.
 * Any error handling is left to BaseSubscriber.
 */
package com.lorsarix.sjt.ui.userflow.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

public class CompleteOrganPresenter extends BasePresenter<UserContract.CompleteOrganView, UserContract.Model> {


    /**
     * Creates its own UserModel; the two-argument constructor instead uses whatever model the
     * caller supplies.
     */
    public CompleteOrganPresenter(UserContract.CompleteOrganView mView) {
        super(mView);
        mModel = new UserModel();
    }

    public CompleteOrganPresenter(UserContract.CompleteOrganView mView, UserContract.Model mModel) {
        super(mView, mModel);
    }

    public void registerOrganUpgrade(String organFormJsonStr) {
        addSubscribe(mModel.registerOrganUpgrade(organFormJsonStr)
                .subscribeWith( new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        mView.dealWithCompleteOrganResult(result);
                    }
                }));
    }
}
