/*
 * Loads the New10Messege list through the model and forwards each emitted ListResult to
 * dealWithNew10MessegeList on the BookMenuView, the same view contract the book menu uses. The
 * one-argument constructor builds a BookModel; the two-argument one takes a supplied model.
 */
package com.lorsarix.sjt.ui.book.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.BookContract;
import com.lorsarix.sjt.model.BookModel;
import com.lorsarix.sjt.model.bean.New10MessegeBean;

public class ReadSjtPresenter extends BasePresenter<BookContract.BookMenuView, BookContract.Model> {

    public ReadSjtPresenter(BookContract.BookMenuView view) {
        super(view);
        mModel = new BookModel();
    }

    public ReadSjtPresenter(BookContract.BookMenuView view, BookContract.Model model) {
        super(view, model);
    }

    public void getNew10MessegeList() {
        addSubscribe(mModel.getNew10MessegeList().subscribeWith(new BaseSubscriber<ListResult<New10MessegeBean>>(mView) {
            @Override
            public void onNext(ListResult<New10MessegeBean> new10MsgListResult) {
                // Skipped when no view is attached at emission time.
                if (mView != null) {
                    mView.dealWithNew10MessegeList(new10MsgListResult);
                }
            }
        }));
    }
}
