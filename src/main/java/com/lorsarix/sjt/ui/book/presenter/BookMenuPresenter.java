/*
 * Loads the book menu list through the model and passes each emitted ListResult to the view's
 * dealWithBookMenuList. The one-argument constructor builds its own BookModel; the other takes a
 * supplied model. The subscription is registered with addSubscribe.
 */
package com.lorsarix.sjt.ui.book.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.BookContract;
import com.lorsarix.sjt.model.BookModel;
import com.lorsarix.sjt.model.bean.BookMenuBean;

public class BookMenuPresenter extends BasePresenter<BookContract.BookMenuView, BookContract.Model> {

    public BookMenuPresenter(BookContract.BookMenuView view) {
        super(view);
        mModel = new BookModel();
    }

    public BookMenuPresenter(BookContract.BookMenuView view, BookContract.Model model) {
        super(view, model);
    }

    public void getBookMenuList() {
        addSubscribe(mModel.getBookMenuList().subscribeWith(new BaseSubscriber<ListResult<BookMenuBean>>(mView) {
            @Override
            public void onNext(ListResult<BookMenuBean> bookMenuBeanListResult) {
                // The result is dropped when no view is attached at emission time.
                if (mView != null) {
                    mView.dealWithBookMenuList(bookMenuBeanListResult);
                }
            }
        }));
    }
}
