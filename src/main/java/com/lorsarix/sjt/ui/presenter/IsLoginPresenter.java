/*
 * Answers the view's login-status query, either from a timestamp kept in shared preferences or
 * from the model's isLogin request, and always hands a Result to the view's dealWithIsLogin. A
 * right-data server reply writes the current time under the same key the shortcut reads, so a
 * second call within the window right after it skips the request.
 */
package com.lorsarix.sjt.ui.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;
import com.lorsarix.xutil.data.SPUtils;

public class IsLoginPresenter extends BasePresenter<UserContract.IsLoginView, UserModel> {

    /**
     * Window in milliseconds: a stored success younger than 1000 ms answers without a request.
     */
    private long offset = 1000;

    public IsLoginPresenter(UserContract.IsLoginView iView) {
        super(iView);
        mModel = new UserModel();
    }

    public IsLoginPresenter(UserContract.IsLoginView iView, UserModel model) {
        super(iView, model);
    }


    public void isLogin(){
        if (mModel == null) {
            return;
        }

        // A successful check shortly before is reused instead of asking the server again
        if(mView != null && System.currentTimeMillis() - SPUtils.getLong(SPUtils.getSpFile("sjt_sp"), "/sjt/thirdLogin",0) < offset){
            Result result = new Result();
            // Synthetic reply carrying "0" as its right data, given to the view in place of a
            // server answer.
            result.setRightData(0 + "");
            mView.dealWithIsLogin(result);
            return ;
        }

        addSubscribe(mModel.isLogin().subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result msg) {

                if (mView == null) {
                    return;
                }
                if (msg.isRightData()) {
                    // Only right-data replies refresh the stamp, so failed checks never open the
                    // shortcut window.
                    SPUtils.putLong(SPUtils.getSpFile("sjt_sp"), "/sjt/thirdLogin", System.currentTimeMillis());
                }
                mView.dealWithIsLogin(msg);
            }
        }));
    }


}
