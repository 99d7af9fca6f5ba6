/*
 * Backs the order confirmation screen with four independent requests: confirming an order,
 * fetching an activity's booking notes, fetching the ticket contacts of an order, and fetching a
 * room order's detail. Each method checks the model, subscribes a view-bound BaseSubscriber,
 * routes the reply to its own dealWith callback and registers the Disposable with addSubscribe.
 * The methods share no state besides the view and the model, so the screen may call them in any
 * order.
 */
package com.lorsarix.sjt.ui.actannounce.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.ActModel;
import com.lorsarix.sjt.model.bean.ActivityNeedKnownBean;
import com.lorsarix.sjt.model.bean.OrderTicketBean;
import com.lorsarix.sjt.model.bean.RoomOrderBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * The model type is the concrete ActModel rather than ActContract.Model, so the two-argument
 * constructor accepts only ActModel instances.
 */
public class ActOrderConfirmPresenter extends BasePresenter<ActContract.ActOrderConfirmView, ActModel> {

    public ActOrderConfirmPresenter(ActContract.ActOrderConfirmView view) {
        super(view);
        mModel = new ActModel();
    }

    public ActOrderConfirmPresenter(ActContract.ActOrderConfirmView view, ActModel model) {
        super(view, model);
    }

    public void confirmActOrder(String id) {
        if (mModel == null) {
            return;
        }

        // The String id is parsed here, before any request is made. For example, "42" becomes 42,
        // while null, an empty string or " 42" throws NumberFormatException out of this method
        // instead of reaching the subscriber.
        Disposable disposable = mModel.confirmActivityOrder(Integer.parseInt(id))
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(@NonNull Result result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActOrderConfirm(result);
                    }
                });
        addSubscribe(disposable);
    }

    public void getOrderNeedKnown(String actId) {
        if (mModel == null) {
            return;
        }

        Disposable disposable = mModel.getActivityNeedKnown(actId)
                .subscribeWith(new BaseSubscriber<Result<ActivityNeedKnownBean>>(mView) {
                    @Override
                    public void onNext(@NonNull Result<ActivityNeedKnownBean> result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithActOrderRule(result);
                    }
                });
        addSubscribe(disposable);
    }

    public void getOrderTicketInfo(String orderId) {
        if (mModel == null) {
            return;
        }

        // The reply is a ListResult of tickets, passed to dealWithTicketInfo whole with no
        // filtering here.
        Disposable disposable = mModel.getContactListInActivityOrder(orderId)
                .subscribeWith(new BaseSubscriber<ListResult<OrderTicketBean>>(mView) {
                    @Override
                    public void onNext(@NonNull ListResult<OrderTicketBean> listResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithTicketInfo(listResult);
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

        // This is the same request and callback as getRoomOrderDetail in ActOrderDetailPresenter,
        // so both screens' view interfaces must declare dealWithOrderDetail.
        Disposable disposable = mModel.getRoomOrderDetail(orderId).subscribeWith(new BaseSubscriber<Result<RoomOrderBean>>(mView) {
            @Override
            public void onNext(@NonNull Result<RoomOrderBean> result) {
                if (mView == null) {
                    return;
                }
                mView.dealWithOrderDetail(result);
            }
        });
        addSubscribe(disposable);
    }
}
