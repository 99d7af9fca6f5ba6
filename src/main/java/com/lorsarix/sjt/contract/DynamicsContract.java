/*
 * Contracts for culture dynamics. The Model fetches the latest list, searches or lists with
 * filters, fetches a detail, and collects or uncollects. Views take the matching envelopes.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.DynamicsListBean;

import io.reactivex.Observable;

/**
 * @description
 *      文化动态的契约类
 */

public interface DynamicsContract {
    interface Model extends IBaseModel{
        /**
         * Takes no arguments and returns the newest entries as a ListResult.
         */
        Observable<ListResult<DynamicsListBean>> getLatestDynamicsList();
        /**
         * The keyword, size and page come first, followed by the id, type and date codes as
         * strings.
         */
        Observable<ListResult<DynamicsListBean>> getOrSearchDynamicsList(String keywordString,int size, int page, String idCodeString, String typeCodeString, String dateCodeString);
        /**
         * The detail call takes taps as an int as well as the id.
         */
        Observable<Result<DynamicsListBean>> getDynamicsDetailById(String MajorId,int taps);
        Observable<Result> collectDynamics(String MajorId);
        Observable<Result> unCollectDynamics(String MajorId);
    }

    /**
     * Empty marker view that adds nothing to IBaseView.
     */
    interface View extends IBaseView{}

    interface DynamicsListView extends IBaseView{
        void dealWithDynamicsListResult(ListResult<DynamicsListBean> dynamicsListBeanListResult);
        void onError();
    }

    interface DynamicsDetailView extends IBaseView{
        void dealWithDynamicsDetail(Result<DynamicsListBean> dynamicsListBeanResult);
        /**
         * These share names with the Model calls but receive the collect and uncollect replies as
         * raw envelopes.
         */
        void collectDynamics(Result dynamicsCollectResult);
        void unCollectDynamics(Result dynamicsUnCollectResult);
    }
}
