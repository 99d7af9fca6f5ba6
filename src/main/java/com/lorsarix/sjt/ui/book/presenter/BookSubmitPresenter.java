/*
 * Sends a book submission, given as a single params string, through the model and hands the raw
 * Result to the view's dealWithBookSubmit. The one-argument constructor creates a BookModel; the
 * other accepts one.
 */
package com.lorsarix.sjt.ui.book.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.BookContract;
import com.lorsarix.sjt.model.BookModel;

public class BookSubmitPresenter extends BasePresenter<BookContract.BookSubmitView, BookContract.Model> {

    public BookSubmitPresenter(BookContract.BookSubmitView view) {
        super(view);
        mModel = new BookModel();
    }

    public BookSubmitPresenter(BookContract.BookSubmitView view, BookContract.Model model) {
        super(view, model);
    }

    public void submitBook(String params) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.submitBook(params).subscribeWith(new BaseSubscriber<Result>(mView) {
            @Override
            public void onNext(Result result) {
                // A view detached before the reply arrives gets nothing, and the result is
                // ignored.
                if (mView == null) {
                    return;
                }
                mView.dealWithBookSubmit(result);
            }
        }));
    }
}
