package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.BookMenuBean;
import com.lorsarix.sjt.model.bean.BookSubmitDetailBean;
import com.lorsarix.sjt.model.bean.New10MessegeBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Description 图书
 */
public interface BookApi {

    /**
     * 获取图书菜单连接
     *
     * @return
     */
    @GET(ApiConst.Book.GetBookMenuList)
    Observable<ListResult<BookMenuBean>> getBookMenuList();

    /**
     * 获取图书公众号消息
     *
     * @return
     */
    @GET(ApiConst.Book.GetNew10Messege)
    Observable<ListResult<New10MessegeBean>> getNew10Messege();

    /**
     * 提交采购需求
     * @param jsonStr
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Book.SubmitBook)
    Observable<Result> submitBook(@Field("jsonStr") String jsonStr);

    /**
     * 获取采购需求详情
     * @param id 采购需求Id
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Book.GetSubmitBookDetail)
    Observable<Result<BookSubmitDetailBean>> getBookSubmitDetail(@Field("id") String id);
}
