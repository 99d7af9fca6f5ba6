/*
 * Sends a new comment to the model call that matches the kind of object being commented on, and
 * reports the server's reply to the publish view. The model is either a fresh CommentModel from
 * the one-argument constructor or one supplied by the caller in the two-argument constructor. The
 * JSON body is passed through untouched, so building it is the caller's job.
 */
package com.lorsarix.sjt.ui.common.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.model.CommentModel;

import io.reactivex.Observable;

public class CommentPublishPresenter extends BasePresenter<CommentContract.PublishView, CommentContract.Model> {

    public CommentPublishPresenter(CommentContract.PublishView view) {
        super(view);
        mModel = new CommentModel();
    }

    public CommentPublishPresenter(CommentContract.PublishView view, CommentContract.Model model) {
        super(view, model);
    }

    public void publishComment(int commentType, String jsonParams) {
        if (mModel == null) {
            return;
        }
        Observable<Result> observable = null;
        // commentType selects the model call. Any value not listed, such as 0 or 7, leaves
        // observable null, so no request is made and the view gets no callback at all.
        switch(commentType){
            case 1:  // 场馆
                observable = mModel.commentVenue(jsonParams);
                break;
            case 2:   // 活动室
                observable = mModel.commentActRoom(jsonParams);
                break;
            case 3:    // 文化地图
                observable = mModel.commentCultureMap(jsonParams);
                break;
            case 6:   // 活动
                observable = mModel.commentActivity(jsonParams);
                break;
            case 4:  // 线上课程
                observable = mModel.commentOnlineCourse(jsonParams);
                break;
            case 5:
                observable = mModel.commentElegant(jsonParams);
                break;
            case 10:
                observable = mModel.commentAssemble(jsonParams);
                break;
        }
        if (observable != null) {
            addSubscribe(observable.subscribeWith(new BaseSubscriber<Result>(mView){

                        @Override
                        public void onNext(Result result) {
                            // The view is checked when the reply arrives, not when the request is
                            // sent.
                            if (mView == null) {
                                return;
                            }
                            mView.dealWithPublish(result);
                        }
                    }));
        }
    }
}
