/*
 * Publishes an assembly, given as a JSON string, through the model and returns the server's Result
 * to the release view. releaseAssemble subscribes with a BaseSubscriber registered via
 * addSubscribe. The reply reaches dealWithAssembleRelease only if the view is still attached.
 */
package com.lorsarix.sjt.ui.assemble.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.AssembleContract;
import com.lorsarix.sjt.model.AssembleModel;

//*****************************************************************************
//************拼装发布的Presenter***************
//*****************************************************************************
public class AssembleReleasePresenter extends BasePresenter<AssembleContract.AssembleReleaseView, AssembleContract.Model> {

    //构造函数
    public AssembleReleasePresenter(AssembleContract.AssembleReleaseView view) {
        super(view);
        // Without an injected model the presenter creates an AssembleModel itself.
        mModel = new AssembleModel();
    }

    //构造函数
    public AssembleReleasePresenter(AssembleContract.AssembleReleaseView view, AssembleContract.Model model) {
        super(view, model);
    }

    //发布拼装
    public void releaseAssemble(String assembleJson) {

        if (mModel == null) {
            return;
        }
        // The JSON string is passed through as is; no checking happens here.
        addSubscribe(mModel.releaseAssemble(assembleJson)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        // A reply arriving after the view was cleared is dropped.
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithAssembleRelease(result);
                    }
                }));
    }
}
