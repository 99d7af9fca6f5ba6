/*
 * Contracts for listing, viewing, releasing and collecting assemble posts and reading their
 * comments. One Model returns Rx Observables, and each view interface takes the envelopes one
 * screen needs.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.AssembleListBean;
import com.lorsarix.sjt.model.bean.CommentBean;

import io.reactivex.Observable;

/**
 * @description
 *      约会爆照契约类
 */

public interface AssembleContract {

    /**
     * Empty marker view that adds nothing to IBaseView.
     */
    interface View extends IBaseView{}

    interface Model extends IBaseModel{

        Observable<Result> releaseAssemble(String majorId);

        /**
         * keyword filters the list, and taps and pages are passed through as ints; the reply is a
         * ListResult.
         */
        Observable<ListResult<AssembleListBean>> getAssembleList(String keyword, int taps, int pages);

        Observable<Result<AssembleListBean>>getAssembleDetailById(String majorId);

        Observable<Result> collectAssemble(String majorId);
        /**
         * Comments are looked up by fixId and returned as a ListResult of CommentBean.
         */
        Observable<ListResult<CommentBean>> getAssembleCommentList(String fixId);
    }

    interface AssembleReleaseView extends IBaseView{
        void dealWithAssembleRelease(Result author3);
    }

    /**
     * onError lets the list screen handle a failed load separately from the toast feedback.
     */
    interface AssembleListView extends IBaseView{
        void dealWithAssembleList(ListResult<AssembleListBean> author1);

        void onError();
    }

    /**
     * The detail screen receives the post, its comments and the collect replies; the model
     * declares no separate uncollect call.
     */
    interface AssembleDetailView extends IBaseView{
        void dealWithAssembleDetail(Result<AssembleListBean> author2Result);

        void dealWithCommentList(ListResult<CommentBean> comment3);

        void dealWithCollectAssemble(Result author3Result);

        void dealWithUnCollectAssemble(Result author2);
    }
}
