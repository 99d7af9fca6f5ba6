/*
 * Sends a change from the current mobile number to a new one through UserContract.Model. The
 * server's Result is passed unchanged to a UserContract.ModifyMobileView via a BaseSubscriber
 * registered with addSubscribe. UserModel is the default model.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

public class ModifyMobilePresenter extends BasePresenter<UserContract.ModifyMobileView, UserContract.Model> {

    public ModifyMobilePresenter(UserContract.ModifyMobileView view) {
        super(view);
        mModel = new UserModel();
    }

    public ModifyMobilePresenter(UserContract.ModifyMobileView view, UserContract.Model model) {
        super(view, model);
    }

    /**
     * Both numbers go to the model as given; they are not checked or reformatted here.
     */
    public void modifyMobile(String mobile, String newMobile) {
        if (mModel == null) return;
        addSubscribe(
                mModel.modifyMobile(mobile, newMobile)
                        .subscribeWith(new BaseSubscriber<Result>(mView) {
                            @Override
                            public void onNext(Result result) {
                                if (mView == null) return;
                                // The Result is forwarded as is, so success and failure messages
                                // are up to the view.
                                mView.dealWithModifyMobile(result);
                            }
                        })
        );
    }
}
