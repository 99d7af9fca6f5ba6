/*
 * Loads the user's footprint list for a given day, deletes a footprint by id and fetches VR venue
 * details. Each response goes unchanged to a FootprintContract.FootprintView. Every request
 * subscribes a BaseSubscriber bound to the view and registers the subscription through
 * addSubscribe. None of the subscribers override onError, so failures are handled only by
 * BaseSubscriber.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.FootprintContract;
import com.lorsarix.sjt.model.FootprintModel;
import com.lorsarix.sjt.model.bean.FootPrintBean;
import com.lorsarix.sjt.model.bean.VrVenueDetailBean;

public class FootprintPresenter extends BasePresenter<FootprintContract.FootprintView, FootprintContract.Model> {

    public FootprintPresenter(FootprintContract.FootprintView view) {
        super(view);
        // Defaults to a new FootprintModel; the other constructor takes the model from the caller.
        mModel = new FootprintModel();
    }

    public FootprintPresenter(FootprintContract.FootprintView view, FootprintContract.Model model) {
        super(view, model);
    }

    /**
     * specifyDay is passed to the model exactly as given.
     */
    public void getMyFootprintList(String specifyDay) {
        if (mModel == null) return;
        addSubscribe(
                mModel.getMyFootprintList(specifyDay)
                        .subscribeWith(new BaseSubscriber<ListResult<FootPrintBean>>(mView) {
                            @Override
                            public void onNext(ListResult<FootPrintBean> footPrintBeanListResult) {
                                if (mView == null) return;
                                // The whole ListResult is handed over, which leaves success and
                                // empty checks to the view.
                                mView.dealWithFootprintList(footPrintBeanListResult);
                            }
                        })
        );
    }

    public void deleteFootprintById(String id) {
        if (mModel == null) return;
        addSubscribe(
                mModel.deleteFootprintById(id)
                        .subscribeWith(new BaseSubscriber<Result>(mView) {
                            @Override
                            public void onNext(Result result) {
                                if (mView == null) return;
                                // The Result is forwarded as is, so the view decides whether the
                                // deletion succeeded.
                                mView.dealWithDelete(result);
                            }
                        })
        );
    }

    /**
     * Fetches a single VR venue's details by id and forwards the Result<VrVenueDetailBean> to the
     * view.
     */
    public void getVrDetail(String id) {
        addSubscribe(
                mModel.getVrVenueDetail(id)
                        .subscribeWith(new BaseSubscriber<Result<VrVenueDetailBean>>(mView) {
                            @Override
                            public void onNext(Result<VrVenueDetailBean> vrVenueBeanListResult) {
                                if (mView == null) return;
                                mView.dealWithVrVenueDetailResult(vrVenueBeanListResult);
                            }
                        })
        );
    }
}
