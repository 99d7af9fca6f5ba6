/*
 * Submits an act-room order, given as a JSON string, through the model and hands the server's
 * Result to the order view. orderActRoom is the only entry point, and its request is registered
 * with addSubscribe.
 */
package com.lorsarix.sjt.ui.venue.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.VenueActRoomModel;

public class ActOrderPresenter extends BasePresenter<VenueActRoomContract.VenueOrderView, VenueActRoomContract.Model> {
    public ActOrderPresenter(VenueActRoomContract.VenueOrderView view) {
        super(view);
        this.mModel = new VenueActRoomModel();
    }

    /**
     * With this constructor a null model makes orderActRoom return without sending anything.
     */
    public ActOrderPresenter(VenueActRoomContract.VenueOrderView view, VenueActRoomContract.Model model) {
        super(view, model);
    }

    public void orderActRoom(String jsonStr) {
        if (mModel == null) return;
        addSubscribe(mModel.orderActRoom(jsonStr).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                if (ActOrderPresenter.this.mView == null) return;
                ActOrderPresenter.this.mView.dealWithOrder(result);
            }
        }));
    }

}
