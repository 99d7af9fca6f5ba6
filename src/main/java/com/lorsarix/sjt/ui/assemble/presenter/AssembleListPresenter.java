/*
 * Loads one page of assemblies of a given type from the model and hands the page, or a failure
 * signal, to the list view. getAssembleList subscribes through a BaseSubscriber registered with
 * addSubscribe. A reply goes to dealWithAssembleList, and an error first runs the base
 * subscriber's handling and then calls the view's onError, each only while the view is still set.
 */
package com.lorsarix.sjt.ui.assemble.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.AssembleContract;
import com.lorsarix.sjt.model.AssembleModel;
import com.lorsarix.sjt.model.bean.AssembleListBean;

//*****************************************************************************
//************拼装Presenter***************
//*****************************************************************************
public class AssembleListPresenter extends BasePresenter<AssembleContract.AssembleListView, AssembleContract.Model> {

    //构造函数
    public AssembleListPresenter(AssembleContract.AssembleListView view) {
        super(view);
        // The one-argument form creates its own AssembleModel.
        mModel = new AssembleModel();
    }

    //构造函数
    public AssembleListPresenter(AssembleContract.AssembleListView view, AssembleContract.Model model) {
        // A supplied null model makes getAssembleList a silent no-op.
        super(view, model);
    }

    //获取拼装列表
    public void getAssembleList(String assembleType, int page, int pageSize) {
        if (mModel == null) {
            return;
        }
        // page and pageSize go to the model unchanged, so paging rules belong to the model.
        addSubscribe(mModel.getAssembleList(assembleType, page, pageSize)
                .subscribeWith(new BaseSubscriber<ListResult<AssembleListBean>>(mView) {
                    @Override
                    public void onNext(ListResult<AssembleListBean> assembleListBeanListResult) {
                        if (mView != null) {
                            mView.dealWithAssembleList(assembleListBeanListResult);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handling runs first, so the view's onError comes after whatever
                        // the base subscriber does with the error.
                        super.onError(t);
                        if (mView != null) {
                            mView.onError();
                        }
                    }
                }));
    }
}
