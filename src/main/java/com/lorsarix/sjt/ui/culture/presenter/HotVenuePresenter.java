/*
 * Fetches the list of popular venues and passes the server result to the hot-venue view. Only
 * onNext is overridden, so failures go to BaseSubscriber's default onError.
 */
package com.lorsarix.sjt.ui.culture.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.VenueActRoomModel;
import com.lorsarix.sjt.model.bean.VenueListBean;

public class HotVenuePresenter extends BasePresenter<VenueActRoomContract.CultureMapHotView, VenueActRoomContract.Model> {

    /**
     * Creates a default VenueActRoomModel when only the view is given.
     */
    public HotVenuePresenter(VenueActRoomContract.CultureMapHotView view) {
        super(view);
        mModel = new VenueActRoomModel();
    }

    public HotVenuePresenter(VenueActRoomContract.CultureMapHotView view, VenueActRoomContract.Model model) {
        super(view, model);
    }


    /** 获取热门场馆列表 */
    public void getHotVenueList() {
        if (mModel == null) {
            return;
        }
        // The request takes no parameters; whatever the server counts as popular is returned as
        // one list.
        addSubscribe(mModel.getHotVenueList().subscribeWith(new BaseSubscriber<ListResult<VenueListBean>>(mView) {
            @Override
            public void onNext(ListResult<VenueListBean> venueBeanListResult) {
                // Results that arrive with no view attached are discarded.
                if (mView == null) {
                    return;
                }
                mView.dealWithHotVenueListResult(venueBeanListResult);
            }
        }));
    }
}
