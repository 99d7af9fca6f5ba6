/*
 * Wraps the BookApi endpoints for BookContract.Model. Each method creates a BookApi proxy from the
 * inherited mRetrofitClient, calls one endpoint and composes the shared network transformer, then
 * returns the stream unsubscribed. Calls share no state.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.BookApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.BookContract;
import com.lorsarix.sjt.model.bean.BookMenuBean;
import com.lorsarix.sjt.model.bean.BookSubmitDetailBean;
import com.lorsarix.sjt.model.bean.New10MessegeBean;

import io.reactivex.Observable;

/**
 * <p>类描述：预定某场馆，或者某包间，需要排队预约</p>
 */

public class BookModel extends BaseModel implements BookContract.Model {
    /**
     * The contract method getNew10MessegeList calls BookApi.getNew10Messege; the two names differ,
     * so a rename must follow both.
     */
    @Override
    public Observable<ListResult<New10MessegeBean>> getNew10MessegeList() {
        BookApi api=mRetrofitClient.getRetrofit().create(BookApi.class);
        return api.getNew10Messege()
                .compose(RxTransformer.<ListResult<New10MessegeBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<BookMenuBean>> getBookMenuList() {
        BookApi api=mRetrofitClient.getRetrofit().create(BookApi.class);
        return api.getBookMenuList()
                .compose(RxTransformer.<ListResult<BookMenuBean>>getNetworkObservaleTransformer());
    }

    /**
     * Only the raw Result comes back from a submission; details are fetched separately by id
     * through getSubmitBookDetail, which calls BookApi.getBookSubmitDetail.
     */
    @Override
    public Observable<Result> submitBook(String book) {
        BookApi api=mRetrofitClient.getRetrofit().create(BookApi.class);
        return api.submitBook(book)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<BookSubmitDetailBean>> getSubmitBookDetail(String id) {
        BookApi api=mRetrofitClient.getRetrofit().create(BookApi.class);
        return api.getBookSubmitDetail(id)
                .compose(RxTransformer.<Result<BookSubmitDetailBean>>getNetworkObservaleTransformer());
    }
}
