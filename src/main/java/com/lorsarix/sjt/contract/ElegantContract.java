/*
 * Declares the MVP contract for the elegant-display feature. The Model's methods each return an
 * RxJava Observable of a Result or ListResult. The View interfaces have callbacks that accept
 * those same wrapper types, so an emitted value can be handed to a view unchanged. No request runs
 * until an Observable is subscribed.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.ElegantListBean;

import io.reactivex.Observable;

public interface ElegantContract {
    interface View extends IBaseView {
    }

    interface Model extends IBaseModel {
        /**
         * This list takes a type filter and pageNum but no page size, unlike
         * getMyElegantDisplayList.
         */
        Observable<ListResult<ElegantListBean>> getElegantDisplayList(String keyword, int type, int pageNum);

        Observable<ListResult<ElegantListBean>> getMyElegantDisplayList(String keyword, int pageNum, int pageSize);

        Observable<Result<ElegantListBean>> getElegantDisplayDetailById(String id);

        Observable<Result> collectElegant(String id);

        Observable<Result> unCollectElegant(String id);

        /**
         * The whole submission is passed as one String body, and
         * ElegantUploadView.dealWithElegantUpload accepts the untyped Result that this call emits.
         */
        Observable<Result> publishElegant(String body);
    }

    interface MyElegantListView extends IBaseView {
        void dealWithElegantListResult(ListResult<ElegantListBean> listResult);

        void onError();
    }

    interface ElegantUploadView extends IBaseView {
        void dealWithElegantUpload(Result result);
    }

    interface ElegantDisplayListView extends IBaseView {
        void dealWithElegantListResult(ListResult<ElegantListBean> listResult);

        void onError();
    }

    interface ElegantDetailView extends IBaseView {
        void dealWithDetail(Result<ElegantListBean> result);

        void dealWithCollect(Result result);

        void dealWithUnCollect(Result result);
    }
}
