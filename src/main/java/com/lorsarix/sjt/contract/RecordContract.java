/*
 * Declares the record contract. The Model lists apply, venue and assemble records as
 * ListResult<RecordBean> and deletes apply records. RecordView handles either an apply-record list
 * or an error.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.RecordBean;

import io.reactivex.Observable;

public interface RecordContract {

    interface Model extends IBaseModel {
        Observable<ListResult<RecordBean>> getMyApplyRecordList(String content, int type, int status);

        /**
         * Venue records are filtered by a String type and paged. getMyApplyRecordList instead
         * filters by content, an int type and an int status, with no paging.
         */
        Observable<ListResult<RecordBean>> getMyVenueRecordList(String type, int pageNum, int pageSize);

        Observable<Result> deleteApplyRecord();

        Observable<ListResult<RecordBean>> getMyAssembleRecordList();
    }

    interface RecordView extends IBaseView {
        void dealWithApplyRecordList(ListResult<RecordBean> listResult);

        void onError();
    }
}
