/*
 * Model layer for footprints: it lists them for the specifyDay argument, deletes one by id and
 * loads VR venue details. Each call builds its Retrofit service proxy anew and composes the
 * network transformer, so requests run on io and results come back on the main thread.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.FootprintApi;
import com.lorsarix.sjt.api.VenueActRoomApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.FootprintContract;
import com.lorsarix.sjt.model.bean.FootPrintBean;
import com.lorsarix.sjt.model.bean.VrVenueDetailBean;

import io.reactivex.Observable;

/**
 * <p>类描述：我的足迹 model层</p>
 */

public class FootprintModel extends BaseModel implements FootprintContract.Model {

    @Override
    public Observable<ListResult<FootPrintBean>> getMyFootprintList(String specifyDay) {
        FootprintApi api = mRetrofitClient.getRetrofit().create(FootprintApi.class);
        return api.getMyFootprintList(specifyDay)
                .compose(RxTransformer.<ListResult<FootPrintBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> deleteFootprintById(String id) {
        FootprintApi api = mRetrofitClient.getRetrofit().create(FootprintApi.class);
        // Returns a bare Result with no typed data, so subscribers can only check the response
        // itself.
        return api.deleteFootprintById(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    // VR场馆足迹点击时查询详情，接口在VenueActRoomApi
    @Override
    public Observable<Result<VrVenueDetailBean>> getVrVenueDetail(String id) {
        VenueActRoomApi api = mRetrofitClient.getRetrofit().create(VenueActRoomApi.class);
        // The detail comes back as a single object in Result, unlike the paged ListResult of
        // getMyFootprintList.
        return api.getVrVenueDetail(id)
                .compose(RxTransformer.<Result<VrVenueDetailBean>>getNetworkObservaleTransformer());
    }
}
