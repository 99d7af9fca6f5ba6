/*
 * Sends assembly-detail requests to the model and passes each reply to the detail view. One call
 * loads a single assembly by id, one loads its comment list, and one marks it as collected. Each
 * method builds its request from mModel and subscribes with a BaseSubscriber tied to the view. It
 * then registers the subscription through addSubscribe, so the base presenter holds it.
 */
package com.lorsarix.sjt.ui.assemble.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.AssembleContract;
import com.lorsarix.sjt.model.AssembleModel;
import com.lorsarix.sjt.model.bean.AssembleListBean;
import com.lorsarix.sjt.model.bean.CommentBean;

//*****************************************************************************
//************拼装详情界面的Presenter***************
//*****************************************************************************
public class AssembleDetailPresenter extends BasePresenter<AssembleContract.AssembleDetailView, AssembleContract.Model> {

    //构造函数
    public AssembleDetailPresenter(AssembleContract.AssembleDetailView view) {
        // With only a view, the presenter builds its own AssembleModel, so mModel is set before
        // any request method runs.
        super(view);
        mModel = new AssembleModel();
    }

    //构造函数
    public AssembleDetailPresenter(AssembleContract.AssembleDetailView view, AssembleContract.Model model) {
        // Lets a caller supply the model; if it passes null, every request method below returns
        // without calling the view.
        super(view, model);
    }

    //根据ID获取拼装详情
    public void getAssembleDetail(String assembleId) {
        // No model means no request is sent and no view callback ever happens for this call.
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getAssembleDetailById(assembleId)
                .subscribeWith(new BaseSubscriber<Result<AssembleListBean>>(mView) {
                    @Override
                    public void onNext(Result<AssembleListBean> assembleListBeanResult) {

                        mView.dealWithAssembleDetail(assembleListBeanResult);
                    }
                }));
    }

    //获取拼装评论列表
    public void getCommentList(String assembleId) {

        if (mModel == null) {
            return;
        }
        // The comment reply checks the view first and is discarded if mView is null when it
        // arrives.
        addSubscribe(mModel.getAssembleCommentList(assembleId)
                .subscribeWith(new BaseSubscriber<ListResult<CommentBean>>(mView) {
                    @Override
                    public void onNext(ListResult<CommentBean> commentBeanListResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithCommentList(commentBeanListResult);
                    }
                }));
    }

    //收藏拼装
    public void collectAssembleDetail(String assembleId) {
        if (mModel == null) {
            return;
        }
        // The collect reply is an untyped Result, handed to the view exactly as received.
        addSubscribe(mModel.collectAssemble(assembleId)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {

                        mView.dealWithCollectAssemble(result);
                    }
                }));

    }
}
