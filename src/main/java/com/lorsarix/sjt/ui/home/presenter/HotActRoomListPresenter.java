/*
 * Loads the venue activity rooms recommended for the home screen from the venue-room model and
 * hands the ListResult, as received, to the recommend-list view's dealWithRecommendActRoomList.
 */
package com.lorsarix.sjt.ui.home.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.VenueActRoomModel;
import com.lorsarix.sjt.model.bean.ActRoomListBean;

public class HotActRoomListPresenter extends BasePresenter<VenueActRoomContract.RecommendActRoomListView, VenueActRoomContract.Model> {

    public HotActRoomListPresenter(VenueActRoomContract.RecommendActRoomListView mView) {
        super(mView);
        // The single-argument constructor creates a VenueActRoomModel; pass a model through the
        // two-argument constructor to use another.
        this.mModel = new VenueActRoomModel();
    }

    public HotActRoomListPresenter(VenueActRoomContract.RecommendActRoomListView mView,
                                   VenueActRoomContract.Model mModel) {
        super(mView, mModel);
    }

    public void getHomeRecommendActRoomList() {
        // If there is no model the method returns before subscribing, so the view receives
        // nothing.
        if (null == mModel) {
            return;
        }
        addSubscribe(mModel.getHomeRecommendActRoomList()
                .subscribeWith(new BaseSubscriber<ListResult<ActRoomListBean>>(mView) {
                    @Override
                    public void onNext(ListResult<ActRoomListBean> actRoomListBeanListResult) {
                        // Ignores a result that arrives after the view reference has become null.
                        if (null == HotActRoomListPresenter.this.mView) {
                            return;
                        }
                        HotActRoomListPresenter.this.mView.dealWithRecommendActRoomList(actRoomListBeanListResult);
                    }
                }));
    }
}
