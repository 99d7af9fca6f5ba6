/*
 * Contracts for the user's collection list. The Model lists and deletes collected items, and the
 * view receives the list, a deletion signal and an error callback.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.CollectBean;

import io.reactivex.Observable;

/**
 * @description
 *      我的收藏契约类
 */

public interface CollectContract {

    interface Model extends IBaseModel{
        /**
         * The type code string picks which collection to list, and taps and pages are passed
         * through as ints.
         */
        Observable<ListResult<CollectBean>> getMyCollectList(String diecTypeCode, int taps, int pages);

        Observable<Result> deleteCollect(String majorId);
    }

    interface CollectView extends IBaseView{
       void dealWithCollectList(ListResult<CollectBean> collectListResult);
       /**
        * Takes no argument; it signals only that an item was removed.
        */
       void unCollectByIdSuccess();
       void onError();
    }
}
