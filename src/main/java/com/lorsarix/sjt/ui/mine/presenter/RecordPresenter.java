/*
 * Loads paged record lists for the records screen from RecordContract.Model. The two entry points
 * differ only in the filter they send, status or applyType, and in the model method they call.
 * Both deliver to dealWithApplyRecordList and forward failures to the view's onError after
 * BaseSubscriber's handling. Both return without a request when no model is set.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.RecordContract;
import com.lorsarix.sjt.model.RecordModel;
import com.lorsarix.sjt.model.bean.RecordBean;

public class RecordPresenter extends BasePresenter<RecordContract.RecordView, RecordContract.Model> {

    /**
     * Sets a default RecordModel after super(view).
     */
    public RecordPresenter(RecordContract.RecordView view) {
        super(view);
        mModel = new RecordModel();
    }

    public RecordPresenter(RecordContract.RecordView view, RecordContract.Model model) {
        super(view, model);
    }

    /**
     * status and the paging values pass unchanged to getMyApplyRecordList; none of them is checked
     * here.
     */
    public void getApplyRecordList(String status, int pageIndex, int pageSize){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.getMyApplyRecordList(status, pageIndex, pageSize)
                .subscribeWith(new BaseSubscriber<ListResult<RecordBean>>(mView) {
                    @Override
                    public void onNext(ListResult<RecordBean> recordBeanListResult) {
                        if(mView == null){
                            return;
                        }

                        mView.dealWithApplyRecordList(recordBeanListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling comes first, then the view's onError, which carries
                        // no throwable.
                        super.onError(e);

                        if(mView != null){
                            mView.onError();
                        }
                    }
                }));
    }

    /**
     * Filters by applyType instead of status, but its results arrive through the same
     * dealWithApplyRecordList callback, so a view that calls both methods cannot tell from the
     * callback which request a list came from.
     */
    public void getVenueRecordList(String applyType, int pageIndex, int pageSize){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.getMyVenueRecordList(applyType, pageIndex, pageSize)
                .subscribeWith(new BaseSubscriber<ListResult<RecordBean>>(mView) {
                    @Override
                    public void onNext(ListResult<RecordBean> recordBeanListResult) {
                        if(mView == null){
                            return;
                        }

                        mView.dealWithApplyRecordList(recordBeanListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same failure order as getApplyRecordList.
                        super.onError(e);

                        if(mView != null){
                            mView.onError();
                        }
                    }
                }));

    }

}
