/*
 * Declares the footprint contract. The Model lists footprints filtered by a String type, deletes
 * one footprint by id and fetches VR venue detail by id. FootprintView has one callback for each
 * of these calls, and each callback accepts the result type that its call emits.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.FootPrintBean;
import com.lorsarix.sjt.model.bean.VrVenueDetailBean;

import io.reactivex.Observable;

public interface FootprintContract {

    interface Model extends IBaseModel {
        Observable<ListResult<FootPrintBean>> getMyFootprintList(String type);

        Observable<Result> deleteFootprintById(String id);

        Observable<Result<VrVenueDetailBean>> getVrVenueDetail(String id);
    }

    interface FootprintView extends IBaseView {
        void dealWithFootprintList(ListResult<FootPrintBean> listResult);

        void dealWithDelete(Result result);

        void dealWithVrVenueDetailResult(Result<VrVenueDetailBean> result);
    }
}
