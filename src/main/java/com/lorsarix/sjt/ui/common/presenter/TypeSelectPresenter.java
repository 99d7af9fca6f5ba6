/*
 * Fetches the list of selectable types for a numeric code through the common model and returns it
 * to the view together with that code. A CommonModel is built by the one-argument constructor, or
 * the caller supplies a model. Failures reach the view's onError after the base subscriber's
 * handling.
 */
package com.lorsarix.sjt.ui.common.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.TypeSelectContract;
import com.lorsarix.sjt.model.CommonModel;
import com.lorsarix.sjt.model.bean.SelectTypeBean;

import java.util.List;

public class TypeSelectPresenter extends BasePresenter<TypeSelectContract.View, TypeSelectContract.Model> {

    public TypeSelectPresenter(TypeSelectContract.View view) {
        super(view);
        mModel = new CommonModel();
    }

    public TypeSelectPresenter(TypeSelectContract.View view, TypeSelectContract.Model model) {
        super(view, model);
    }

    public void getTypeSelectList(int code) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getSelectTypeList(code)
                .subscribeWith(new BaseSubscriber<Result<List<SelectTypeBean>>>(mView) {
                    @Override
                    public void onNext(Result<List<SelectTypeBean>> listResult) {
                        if (mView == null) {
                            return;
                        }
                        // The code is passed back with the list so that a view which asks for
                        // several codes can tell which reply this is.
                        mView.dealWithTypeSelectList(code, listResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.onError();
                        }
                    }
                }));
    }
}
