/*
 * Fetches a filtered, paged list of activity orders and passes either the list or a failure signal
 * to the list view. The single request method forwards its nine arguments to the model in the same
 * order, so swapping two String filters at a call site gives no compile error. Unlike the other
 * presenters here, it builds its BaseSubscriber with a second argument, false, and overrides
 * onError as well as onNext.
 */
package com.lorsarix.sjt.ui.actannounce.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.ActModel;
import com.lorsarix.sjt.model.bean.ActListBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ActAnnounceListPresenter extends BasePresenter<ActContract.ActOrderListView, ActContract.Model> {

    public ActAnnounceListPresenter(ActContract.ActOrderListView view) {
        super(view);
        mModel = new ActModel();
    }

    public ActAnnounceListPresenter(ActContract.ActOrderListView view, ActContract.Model model) {
        super(view, model);
    }

    /**
     * 获取订单列表
     *
     * @param appointTypeList 预定类别(可多选)
     * @param objectTypeList  订单对象类别(可多选)
     * @param activityType    活动的类型
     * @param dateBeginStr    开始时间
     * @param dateEndStr      结束时间
     * @param processStatus   活动订单状态
     * @param content         活动名称
     * @param page            当前页码
     * @param pageSize        每页显示数量
     */
    public void getActOrderList(String appointTypeList, String objectTypeList, String activityType,
                                String dateBeginStr, String dateEndStr, String processStatus,
                                String content, int page, int pageSize) {
        if (mModel == null) {
            return;
        }

        // page and pageSize pass through unchanged, with no range check here; for example, page 2
        // with pageSize 10 is sent as 2 and 10.
        Disposable disposable = mModel.getActivityList(appointTypeList, objectTypeList,
                activityType, dateBeginStr, dateEndStr, processStatus, content, page, pageSize)
                .subscribeWith(new BaseSubscriber<ListResult<ActListBean>>(mView, false) {
                    @Override
                    public void onNext(@NonNull ListResult<ActListBean> listResult) {
                        if (mView != null) {
                            mView.dealWithActOrderList(listResult);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The base error handling runs first, and only then is the view told
                        // through its no-argument onError, so the view learns that the load failed
                        // but not why.
                        super.onError(e);
                        if (mView != null) {
                            mView.onError();
                        }
                    }
                });
        addSubscribe(disposable);
    }

}
