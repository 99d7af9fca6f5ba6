/*
 * Requests a page of venues for the culture map, filtered by title and content, and passes the
 * server result to the venue view. Network errors run the base subscriber handling first and then
 * the view's onError.
 */
package com.lorsarix.sjt.ui.culture.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.VenueActRoomModel;
import com.lorsarix.sjt.model.bean.VenueListBean;

public class CultureMapVenuePresenter extends BasePresenter<VenueActRoomContract.CultureMapVenueView, VenueActRoomContract.Model> {


    /**
     * Creates its own VenueActRoomModel as the data source.
     */
    public CultureMapVenuePresenter(VenueActRoomContract.CultureMapVenueView view) {
        super(view);
        mModel = new VenueActRoomModel();
    }

    public CultureMapVenuePresenter(VenueActRoomContract.CultureMapVenueView view, VenueActRoomContract.Model model) {
        super(view, model);
    }

    /** 场馆列表 */
    public void getCultureMapVenueList(String title, String content, int page, int pageSize) {
        // Without a model the call returns before any request is made.
        if (mModel == null) {
            return;
        }
        // title, content, page and pageSize go to the model unchanged, so paging is controlled
        // entirely by the caller.
        addSubscribe(mModel.getHomeCultureMapVenueList(title, content, page, pageSize).subscribeWith(
                new BaseSubscriber<ListResult<VenueListBean>>(mView) {
                    @Override
                    public void onNext(ListResult<VenueListBean> venueBeanListResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithVenueListResult(venueBeanListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs before the view is told, and the view is
                        // skipped if it has been detached.
                        super.onError(e);
                        if (mView != null) {
                            mView.onError();
                        }
                    }
                }
        ));
    }

}
