/*
 * Contracts for the booking feature. The Model fetches the latest messages, the booking menu and a
 * submit detail, and submits a booking. Each view takes the envelopes of one screen.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.BookMenuBean;
import com.lorsarix.sjt.model.bean.BookSubmitDetailBean;
import com.lorsarix.sjt.model.bean.New10MessegeBean;

import io.reactivex.Observable;

public interface BookContract {
    interface Model extends IBaseModel{

        /**
         * Takes no arguments and returns the message list as a ListResult.
         */
        Observable<ListResult<New10MessegeBean>> getNew10MessegeList();

        Observable<ListResult<BookMenuBean>> getBookMenuList();

        Observable<Result<BookSubmitDetailBean>> getSubmitBookDetail(String majorId);

        /**
         * Uses the raw Result type, so the receiving view reads only the envelope fields.
         */
        Observable<Result> submitBook(String majorId);
    }

    /**
     * The menu screen gets two separate callbacks, one for the messages and one for the menu list.
     */
    interface BookMenuView extends IBaseView{
        void dealWithNew10MessegeList(ListResult<New10MessegeBean> new10MessegeBeanListResult);

        void dealWithBookMenuList(ListResult<BookMenuBean> bookMenuBeanListResult);
    }

    interface BookSubmitDetailView extends IBaseView{
        void dealWithBookSubmitDetail(Result<BookSubmitDetailBean> bookSubmitDetailBeanResult);
    }

    interface BookSubmitView extends IBaseView{
        void dealWithBookSubmit(Result primaryResult);
    }
}
