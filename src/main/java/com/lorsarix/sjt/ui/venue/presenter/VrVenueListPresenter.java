/*
 * Requests one page of VR venues from the model and forwards the ListResult to the VR venue list
 * view, or signals the view through onError when the request fails.
 */
package com.lorsarix.sjt.ui.venue.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.VenueActRoomModel;
import com.lorsarix.sjt.model.bean.VrVenueBean;

public class VrVenueListPresenter extends BasePresenter<VenueActRoomContract.VrVenueListView, VenueActRoomContract.Model> {

    public VrVenueListPresenter(VenueActRoomContract.VrVenueListView view) {
        super(view);
        this.mModel = new VenueActRoomModel();
    }

    public VrVenueListPresenter(VenueActRoomContract.VrVenueListView view, VenueActRoomContract.Model model) {
        super(view, model);
    }

    /*
    * @param page        页码
    * @param pageSize   分页大小
    * */
    public void getVrVenueList(int page, int pageSize) {
        addSubscribe(mModel.getVrVenueList(page, pageSize).subscribeWith(new BaseSubscriber<ListResult<VrVenueBean>>(mView) {
            @Override
            public void onNext(ListResult<VrVenueBean> vrVenueBeanListResult) {
                // A successful page is passed on whole, and this presenter keeps no paging state
                // such as the next page number.
                if (VrVenueListPresenter.this.mView == null) return;
                VrVenueListPresenter.this.mView.dealWithVrVenueListResult(vrVenueBeanListResult);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs before the view callback, and the view is told of the failure
                // only when it is not null. The Throwable itself is not handed on.
                super.onError(e);
                if (VrVenueListPresenter.this.mView == null) return;
                VrVenueListPresenter.this.mView.onError();
            }
        }));
    }
}
