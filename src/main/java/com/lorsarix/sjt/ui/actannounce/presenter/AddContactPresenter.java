/*
 * Sends a new contact, built as a JSON string by the caller, to the model and passes the server's
 * Result to the add-contact view. The single method checks the model, subscribes a view-bound
 * BaseSubscriber, calls dealWithAddContact on success and registers the Disposable through
 * addSubscribe.
 */
package com.lorsarix.sjt.ui.actannounce.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.model.ActModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AddContactPresenter extends BasePresenter<ActContract.AddContactView, ActModel> {

    public AddContactPresenter(ActContract.AddContactView view) {
        super(view);
        // This constructor is for callers with no model to inject; the ActModel is created after
        // super(view) returns.
        mModel = new ActModel();
    }

    public AddContactPresenter(ActContract.AddContactView view, ActModel model) {
        super(view, model);
    }

    /**
     * 添加联系人
     *
     * @param jsonStr 联系人json串
     */
    public void addContact(String jsonStr) {
        if (mModel == null) {
            return;
        }

        Disposable disposable = mModel.addContact(jsonStr)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(@NonNull Result result) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithAddContact(result);
                    }
                });
        addSubscribe(disposable);
    }

}
