/*
 * Fetches user info by id and calls the model's exit request, forwarding each Result unchanged to
 * a UserContract.MineView. Both requests subscribe a BaseSubscriber bound to the view and register
 * it through addSubscribe. The model is a new UserModel unless one is injected.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;
import com.lorsarix.sjt.model.bean.UserBean;

public class MineUserPresenter extends BasePresenter<UserContract.MineView, UserContract.Model> {

    public MineUserPresenter(UserContract.MineView view) {
        super(view);
        mModel = new UserModel();
    }

    public MineUserPresenter(UserContract.MineView view, UserContract.Model model) {
        super(view, model);
    }

    /**
     * id is passed straight to the model; no request is made when the model is missing.
     */
    public void getUserInfo(int id) {
        if (mModel == null) return;
        addSubscribe(
                mModel.getUserInfo(id)
                        .subscribeWith(new BaseSubscriber<Result<UserBean>>(mView) {
                            @Override
                            public void onNext(Result<UserBean> userBeanResult) {
                                if (mView == null) return;
                                // The whole Result goes to the view, which decides what to
                                // display.
                                mView.dealWithUserInfo(userBeanResult);
                            }
                        })
        );
    }

    public void exit() {
        if (mModel == null) return;
        addSubscribe(
                mModel.exit()
                        .subscribeWith(new BaseSubscriber<Result>(mView) {
                            @Override
                            public void onNext(Result result) {
                                if (mView == null) return;
                                // The view's exit callback receives the Result and decides what
                                // follows.
                                mView.exit(result);
                            }
                        })
        );
    }
}
