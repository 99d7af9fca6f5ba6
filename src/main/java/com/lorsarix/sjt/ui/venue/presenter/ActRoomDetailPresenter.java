/*
 * Drives an act-room detail screen: it loads one room's details and sends collect or uncollect
 * requests through the shared model. Every method follows the same path: it returns early if there
 * is no model, calls the model, registers the subscription with addSubscribe, and in onNext passes
 * the Result to the matching view callback.
 */
package com.lorsarix.sjt.ui.venue.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.VenueActRoomModel;
import com.lorsarix.sjt.model.bean.ActRoomListBean;

public class ActRoomDetailPresenter extends BasePresenter<VenueActRoomContract.ActRoomDetailView, VenueActRoomContract.Model> {

    public ActRoomDetailPresenter(VenueActRoomContract.ActRoomDetailView view) {
        super(view);
        this.mModel = new VenueActRoomModel();
    }

    public ActRoomDetailPresenter(VenueActRoomContract.ActRoomDetailView view, VenueActRoomContract.Model model) {
        super(view, model);
    }

    /**
     * searchType is passed unchanged to getActRoomDetailById together with id, and this class
     * inspects neither value.
     */
    public void getActRoomDetail(String id, int searchType) {
        if (mModel == null) return;
        addSubscribe(mModel.getActRoomDetailById(id, searchType).subscribeWith(new BaseSubscriber<Result<ActRoomListBean>>(mView) {
            @Override
            public void onNext(Result<ActRoomListBean> actRoomListBeanResult) {
                // Each onNext checks the view first, so a response that arrives while mView is
                // null is dropped rather than causing a NullPointerException.
                if (ActRoomDetailPresenter.this.mView == null) return;
                ActRoomDetailPresenter.this.mView.dealWithActRoomDetail(actRoomListBeanResult);
            }
        }));
    }

    public void collectActRoom(String id) {
        if (mModel == null) return;
        addSubscribe(mModel.collectActRoom(id).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                if (ActRoomDetailPresenter.this.mView == null) return;
                ActRoomDetailPresenter.this.mView.dealWithActRoomCollect(result);
            }
        }));
    }

    public void unCollectActRoom(String id) {
        if (mModel == null) return;
        addSubscribe(mModel.unCollectActRoom(id).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                if (ActRoomDetailPresenter.this.mView == null) return;
                ActRoomDetailPresenter.this.mView.dealWithActRoomUnCollect(result);
            }
        }));
    }
}
