/*
 * Serves the activity order detail screen by loading three things as separate requests: an order's
 * detail, the ticket validation rule and a room order's detail. Every method returns early without
 * a model, subscribes a BaseSubscriber bound to the view, calls one dealWith callback on success
 * and registers the Disposable with addSubscribe. The rule request takes no argument, so its reply
 * does not depend on which order is shown.
 */
package com.lorsarix.sjt.ui.actannounce.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.ActModel;
import com.lorsarix.sjt.model.bean.ActOrderDetailBean;
import com.lorsarix.sjt.model.bean.RoomOrderBean;
import com.lorsarix.sjt.model.bean.ValidateRuleBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * DES:活动订单详情
 */
public class ActOrderDetailPresenter extends BasePresenter<ActContract.ActOrderDetailView, ActModel> {

    public ActOrderDetailPresenter(ActContract.ActOrderDetailView view) {
        super(view);
        mModel = new ActModel();
    }

    public ActOrderDetailPresenter(ActContract.ActOrderDetailView view, ActModel model) {
        super(view, model);
    }

    /**
     * @param id 订单编码
     */
    public void getActOrderDetail(String id) {
        if (mModel == null) {
            return;
        }

        // The order id stays a String and goes to the model unparsed, unlike confirmActOrder in
        // ActOrderConfirmPresenter, which converts its id to int first.
        Disposable disposable = mModel.getActivityOrderDetail(id)
                .subscribeWith(new BaseSubscriber<Result<ActOrderDetailBean>>(mView) {
                    @Override
                    public void onNext(@NonNull Result<ActOrderDetailBean> result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActOrderDetail(result);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取活动订单核销规则
     */
    public void getActTicketValidateRuls() {
        if (mModel == null) {
            return;
        }

        Disposable disposable = mModel.getActivityCheckTicketRule()
                .subscribeWith(new BaseSubscriber<Result<ValidateRuleBean>>(mView) {
                    @Override
                    public void onNext(@NonNull Result<ValidateRuleBean> result) {
                        // A reply that arrives after the view is gone is dropped; nothing is kept
                        // for a later view.
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActOrderValidate(result);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取订单详情
     * @param orderId 订单编码
     */
    public void getRoomOrderDetail(String orderId) {
        if (mModel == null) {
            return;
        }

        Disposable disposable = mModel.getRoomOrderDetail(orderId).subscribeWith(new BaseSubscriber<Result<RoomOrderBean>>(mView) {
            @Override
            public void onNext(@NonNull Result<RoomOrderBean> result) {
                if (mView == null) {
                    return;
                }
                mView.dealWithOrderDetail(result);
            }
        });
        // Without this registration the Disposable would be lost when the method returns, leaving
        // the presenter no reference to the running request.
        addSubscribe(disposable);
    }
}
