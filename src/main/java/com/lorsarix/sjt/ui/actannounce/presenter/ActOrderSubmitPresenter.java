/*
 * Supplies the order submission screen with the data it needs and sends the order itself. The
 * screen can load saved contacts, a user's profile and an activity's time slots, then submit the
 * order as a prepared JSON string. All four methods share one shape: bail out without a model,
 * subscribe a view-bound BaseSubscriber, forward the reply to a dedicated dealWith callback and
 * register the Disposable through addSubscribe. The methods keep no state of their own, so the
 * presenter does not enforce loading data before submitting.
 */
package com.lorsarix.sjt.ui.actannounce.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.ActModel;
import com.lorsarix.sjt.model.bean.ActOrderBean;
import com.lorsarix.sjt.model.bean.ContactBean;
import com.lorsarix.sjt.model.bean.UserBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public class ActOrderSubmitPresenter extends BasePresenter<ActContract.ActOrderSubmitView, ActContract.Model> {

    public ActOrderSubmitPresenter(ActContract.ActOrderSubmitView view) {
        super(view);
        mModel = new ActModel();
    }

    public ActOrderSubmitPresenter(ActContract.ActOrderSubmitView view, ActContract.Model model) {
        super(view, model);
    }

    /**
     * @param jsonStr 提交订单json串
     */
    public void submitActOrder(String jsonStr) {
        if (mModel == null) {
            return;
        }

        // jsonStr goes to the model as given; nothing here checks that it is valid JSON or
        // non-empty.
        Disposable disposable = mModel.submitActivityOrder(jsonStr)
                .subscribeWith(new BaseSubscriber<Result<ActOrderBean>>(mView) {
                    @Override
                    public void onNext(@NonNull Result<ActOrderBean> result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActOrderSubmit(result);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取常用联系人列表
     */
    public void getMyContactList() {
        if (mModel == null) {
            return;
        }

        // This takes no argument, so which contacts come back is decided outside this presenter.
        Disposable disposable = mModel.getMyContactList()
                .subscribeWith(new BaseSubscriber<ListResult<ContactBean>>(mView) {
                    @Override
                    public void onNext(@NonNull ListResult<ContactBean> listResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActContactList(listResult);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取用户信息
     *
     * @param humanId 用户id
     */
    public void getUserInfo(int humanId) {
        if (mModel == null) {
            return;
        }

        // humanId is a primitive int, so a caller cannot pass null here.
        Disposable disposable = mModel.getUserInfo(humanId)
                .subscribeWith(new BaseSubscriber<Result<UserBean>>(mView) {
                    @Override
                    public void onNext(@NonNull Result<UserBean> result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithUserInfo(result);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取活动时间段列表
     *
     * @param activityId 活动id
     */
    public void getActTimeList(String activityId) {
        if (mModel == null) {
            return;
        }

        // The reply is a raw okhttp3 ResponseBody rather than a Result, so the view must parse it.
        // An OkHttp body can be read only once, so only dealWithActTimeList should consume it.
        Disposable disposable = mModel.getActivityOrderTimeList(activityId)
                .subscribeWith(new BaseSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActTimeList(responseBody);
                    }
                });
        addSubscribe(disposable);
    }

}
