/*
 * Model layer for records: paged apply and venue records filtered by payStatus, deletion of apply
 * records, and the assemble record list. Every call goes through a fresh RecordApi proxy from
 * api() and through the network transformer.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.RecordApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.RecordContract;
import com.lorsarix.sjt.model.bean.RecordBean;

import io.reactivex.Observable;

/**
 * <p>类描述：我的记录 model层</p>
 */

public class RecordModel extends BaseModel implements RecordContract.Model {

    private RecordApi api() {
        return mRetrofitClient.getRetrofit().create(RecordApi.class);
    }

    @Override
    public Observable<ListResult<RecordBean>> getMyApplyRecordList(String payStatus, int page, int pageSize) {
        // payStatus is sent as a string, unchanged, along with page and pageSize;
        // getMyVenueRecordList takes the same three arguments.
        return api().getMyApplyRecordList(payStatus, page, pageSize)
                .compose(RxTransformer.<ListResult<RecordBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<RecordBean>> getMyVenueRecordList(String payStatus, int page, int pageSize) {
        return api().getMyVenueRecordList(payStatus, page, pageSize)
                .compose(RxTransformer.<ListResult<RecordBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> deleteApplyRecord() {
        // Takes no id, so the request names no particular record.
        return api().deleteApplyRecord()
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<RecordBean>> getMyAssembleRecordList() {
        // Unlike the two lists above, it sends no paging arguments.
        return api().getMyAssembleRecordList()
                .compose(RxTransformer.<ListResult<RecordBean>>getNetworkObservaleTransformer());
    }
}
