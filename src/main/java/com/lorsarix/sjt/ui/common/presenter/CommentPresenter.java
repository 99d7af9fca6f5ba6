/*
 * Loads the comment list for an object through the comment model and hands it to the view. It also
 * sends a share request whose reply is dropped. The one-argument constructor builds a CommentModel
 * itself, while the two-argument one takes a model from the caller. Each request is subscribed
 * once and its subscription is passed to addSubscribe of the base presenter. Both methods do
 * nothing when no model is set.
 */
package com.lorsarix.sjt.ui.common.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.CommentContract;
import com.lorsarix.sjt.model.CommentModel;
import com.lorsarix.sjt.model.bean.CommentBean;

public class CommentPresenter extends BasePresenter<CommentContract.View, CommentContract.Model> {

    public CommentPresenter(CommentContract.View view) {
        super(view);
        mModel = new CommentModel();
    }

    public CommentPresenter(CommentContract.View view, CommentContract.Model model) {
        super(view, model);
    }

    public void getCommentList(String objectId, String objectType) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getCommentList(objectId, objectType)
                .subscribeWith(new BaseSubscriber<ListResult<CommentBean>>(mView){

                    @Override
                    public void onNext(ListResult<CommentBean> commentBeanListResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithCommentList(commentBeanListResult);
                    }
                }));
    }

    public void ShareById(String url, String objectId) {
        if (mModel == null) {
            return;
        }
        // The reply is ignored; since onError is not overridden, failures get only
        // BaseSubscriber's own handling.
        addSubscribe(mModel.ShareById(url, objectId)
                .subscribeWith(new BaseSubscriber<Result>(mView){
                    @Override
                    public void onNext(Result commentBeanListResult) {
                    }
                }));
    }
}
