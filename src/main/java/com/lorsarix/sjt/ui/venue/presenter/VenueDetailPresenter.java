/*
 * Loads a venue's details and toggles its collected state through the shared model, forwarding
 * each response to the venue detail view. The detail response is split: the view first gets the
 * whole Result, then the venue's online-activity list and act-room list through their own
 * callbacks. Collect and uncollect each send one request and pass the Result straight to their
 * view callback.
 */
package com.lorsarix.sjt.ui.venue.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.VenueActRoomModel;
import com.lorsarix.sjt.model.bean.VenueListBean;

public class VenueDetailPresenter extends BasePresenter<VenueActRoomContract.VenueDetailView, VenueActRoomContract.Model> {

    public VenueDetailPresenter(VenueActRoomContract.VenueDetailView view) {
        super(view);
        this.mModel = new VenueActRoomModel();
    }

    public VenueDetailPresenter(VenueActRoomContract.VenueDetailView view, VenueActRoomContract.Model model) {
        super(view, model);
    }

    public void getVenueDetailById(String id) {
        if (mModel == null) return;
        addSubscribe(mModel.getVenueDetailById(id).subscribeWith(new BaseSubscriber<Result<VenueListBean>>(mView) {
            @Override
            public void onNext(Result<VenueListBean> VenueListBeanResult) {
                if (VenueDetailPresenter.this.mView == null) return;
                // The whole result goes to the view before any null check on its data, so the view
                // also receives responses whose data or bean is null.
                VenueDetailPresenter.this.mView.dealWithVenueDetail(VenueListBeanResult);
                // Lists are forwarded only when present: if the bean has venueRoomList set but
                // venueOnlineList null, only dealWithVenueActRoomList is called.
                if (VenueListBeanResult.data == null || VenueListBeanResult.data.bean == null) return;
                if ((VenueListBeanResult.data.bean.venueOnlineList) != null) {
                    VenueDetailPresenter.this.mView.dealWithVenueOnlineActList(VenueListBeanResult.data.bean.venueOnlineList);
                }
                if ((VenueListBeanResult.data.bean.venueRoomList) != null) {
                    VenueDetailPresenter.this.mView.dealWithVenueActRoomList(VenueListBeanResult.data.bean.venueRoomList);
                }
            }
        }));
    }

    public void collectVenue(String id) {
        if (mModel == null) return;
        addSubscribe(mModel.collectVenue(id).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                if (VenueDetailPresenter.this.mView == null) return;
                VenueDetailPresenter.this.mView.dealWithVenueCollect(result);
            }
        }));
    }

    public void unCollectVenue(String id) {
        if (mModel == null) return;
        addSubscribe(mModel.unCollectVenue(id).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                if (VenueDetailPresenter.this.mView == null) return;
                VenueDetailPresenter.this.mView.dealWithVenueUnCollect(result);
            }
        }));
    }
}
