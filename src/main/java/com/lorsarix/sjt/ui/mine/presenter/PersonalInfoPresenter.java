/*
 * Reads and updates a user's profile for the personal-info screen through UserContract.Model. Each
 * request is subscribed with a BaseSubscriber tied to the view and registered with addSubscribe.
 * Each Result is passed unexamined to a matching view callback. Neither method overrides onError,
 * so failures stay with BaseSubscriber, and both methods send nothing when no model is set.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;
import com.lorsarix.sjt.model.bean.UserBean;

public class PersonalInfoPresenter extends BasePresenter<UserContract.PersonalInfoView, UserContract.Model> {

    public PersonalInfoPresenter(UserContract.PersonalInfoView view) {
        super(view);
        mModel = new UserModel();
    }

    public PersonalInfoPresenter(UserContract.PersonalInfoView view, UserContract.Model model) {
        super(view, model);
    }

    /**
     * userId is forwarded as given, with no validation here.
     */
    public void getUserInfo(int userId){
        if(mModel == null){
            return;
        }
        addSubscribe(mModel.getUserInfo(userId).
                subscribeWith(new BaseSubscriber<Result<UserBean>>(mView) {
                    @Override
                    public void onNext(Result<UserBean> userBeanResult) {
                        if(mView == null){
                            return;
                        }
                        mView.dealWithUserInfo(userBeanResult);
                    }
                }));
    }

    /**
     * The update string is forwarded unchanged; this presenter neither builds nor checks it, so
     * its format is the caller's responsibility.
     */
    public void updateUserInfo(String updateJsonStr){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.updateUserInfo(updateJsonStr)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        if(mView == null){
                            return;
                        }
                        // The view receives the raw Result and has to judge for itself whether the
                        // update succeeded.
                        mView.dealWithUpdateUserInfo(result);
                    }
                }));

    }
}
