/*
 * Requests the detail of one submitted book by message id and passes the Result to the view's
 * dealWithBookSubmitDetail. The one-argument constructor creates a BookModel; the two-argument one
 * takes a given model. The request runs through a BaseSubscriber built on the view and is
 * registered with addSubscribe.
 */
package com.lorsarix.sjt.ui.book.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.BookContract;
import com.lorsarix.sjt.model.BookModel;
import com.lorsarix.sjt.model.bean.BookSubmitDetailBean;

public class BookSubmitDetailPresenter extends BasePresenter<BookContract.BookSubmitDetailView, BookContract.Model> {

    public BookSubmitDetailPresenter(BookContract.BookSubmitDetailView view) {
        super(view);
        mModel = new BookModel();
    }

    public BookSubmitDetailPresenter(BookContract.BookSubmitDetailView view, BookContract.Model model) {
        super(view, model);
    }

    public void getBookSubmitDetail(String messageId) {
        // With no model set, the call does nothing and the view gets no callback.
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getSubmitBookDetail(messageId).subscribeWith(new BaseSubscriber<Result<BookSubmitDetailBean>>(mView) {
            @Override
            public void onNext(Result<BookSubmitDetailBean> bookSubmitDetailBeanResult) {
                if (mView == null) {
                    return;
                }
                mView.dealWithBookSubmitDetail(bookSubmitDetailBeanResult);
            }
        }));
    }
}
