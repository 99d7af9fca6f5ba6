/*
 * Fetches one page of act-room orders for a venue and passes the ListResult to the order list
 * view. The filters venueId, funcType, content and appointStatus, plus page and pageSize, go to
 * the model's getActRoomOrderList unchanged. Failures reach the view through onError as well as
 * through the base subscriber.
 */
package com.lorsarix.sjt.ui.venue.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.VenueActRoomModel;
import com.lorsarix.sjt.model.bean.ActRoomListBean;

public class VenueOrderListPresenter extends BasePresenter<VenueActRoomContract.VenueOrderListView, VenueActRoomContract.Model> {
    public VenueOrderListPresenter(VenueActRoomContract.VenueOrderListView view) {
        super(view);
        this.mModel = new VenueActRoomModel();
    }

    public VenueOrderListPresenter(VenueActRoomContract.VenueOrderListView view, VenueActRoomContract.Model model) {
        super(view, model);
    }

    public void getVenueOrderList(String venueId, String funcType, String content, String appointStatus, int page, int pageSize) {
        if (mModel == null) return;
        addSubscribe(mModel.getActRoomOrderList(venueId, funcType, content, appointStatus, page, pageSize)
                .subscribeWith(new BaseSubscriber<ListResult<ActRoomListBean>>(mView) {
                    @Override
                    public void onNext(ListResult<ActRoomListBean> actRoomListBeanListResult) {
                        if (VenueOrderListPresenter.this.mView == null) return;
                        VenueOrderListPresenter.this.mView.dealWithVenueOrderList(actRoomListBeanListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, and only after it is the view's onError
                        // called. No Throwable is passed, so the view learns only that the request
                        // failed, not why.
                        super.onError(e);
                        if (VenueOrderListPresenter.this.mView == null) return;
                        VenueOrderListPresenter.this.mView.onError();
                    }
                }));
    }
}
