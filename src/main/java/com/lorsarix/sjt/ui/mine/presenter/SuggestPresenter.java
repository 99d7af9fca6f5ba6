/*
 * Sends user feedback through UserContract.Model for the suggestion screen. The single request is
 * subscribed with a BaseSubscriber tied to the view and registered with addSubscribe. Its Result
 * goes unexamined to dealWithSuggestSubmit, and failures are left to BaseSubscriber.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

public class SuggestPresenter extends BasePresenter<UserContract.SuggestView, UserContract.Model> {
    public SuggestPresenter(UserContract.SuggestView view) {
        super(view);
        mModel = new UserModel();
    }

    public SuggestPresenter(UserContract.SuggestView view, UserContract.Model model) {
        super(view, model);
    }

    /**
     * The suggestion string is forwarded unchanged, and nothing is sent when no model is set.
     */
    public void submitSuggest(String suggestInfoJsonStr){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.submitSuggest(suggestInfoJsonStr)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        if(mView == null){
                            return;
                        }
                        mView.dealWithSuggestSubmit(result);
                    }
                }));
    }
}
