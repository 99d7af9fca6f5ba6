/*
 * Contracts for comments. One Model call lists the comments of an item, and separate calls post a
 * comment body to each kind of target. Views receive the comment list or the publish reply.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.CommentBean;

import io.reactivex.Observable;

/**
 * @description
 *      评论的契约类(各种评论评价方法的
 */

public interface CommentContract {
    interface Model extends IBaseModel{
        /**
         * Looks comments up by a fixed id plus a type string, returning a ListResult.
         */
        Observable<ListResult<CommentBean>> getCommentList(String fixedId, String devicType);

        /**
         * Each comment call takes the whole request body as one string and returns a raw Result.
         */
        Observable<Result> commentAssemble(String body);

        Observable<Result> commentOnlineCourse(String body);

        Observable<Result> commentCultureMap(String body);

        Observable<Result> commentVenue(String body);

        Observable<Result> commentElegant(String body);

        Observable<Result> commentActivity(String body);

        Observable<Result> commentActRoom(String body);

        /**
         * Unlike the comment calls, it takes a code next to the body.
         */
        Observable<Result> ShareById(String code,String body);
    }

    interface View extends IBaseView{
        void dealWithCommentList(ListResult<CommentBean> commentListResult);
    }

    /**
     * Publish screens receive only the raw envelope of the post reply.
     */
    interface PublishView extends IBaseView{
        void dealWithPublish(Result cuResult);
    }
}
