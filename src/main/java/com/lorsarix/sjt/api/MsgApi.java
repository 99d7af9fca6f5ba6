package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.UnReadMsgCountData;
import com.lorsarix.sjt.model.bean.MsgBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * =======================================================================================
 * <p/>
 *
 * @desc 消息Api
 * =======================================================================================
 */
public interface MsgApi {

    /**
     * 获取个人账号下的所有消息
     */
    @GET("/sjt/humanMsg/ownerList")
    Observable<ListResult<MsgBean>> getMyAllMsgList(@Query("page") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取我的消息中未读消息列表
     */
    @GET("/sjt/humanMsg/appGetUnReadList")
    Observable<ListResult<MsgBean>> getUnReadMsgList(@Query("page") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取我的消息中已读消息列表
     */
    @GET("/sjt/humanMsg/appGetReadList")
    Observable<ListResult<MsgBean>> getReadMsgList(@Query("page") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取消息详情
     */
    @GET("/sjt/humanMsg/appGetById")
    Observable<Result<MsgBean>> getMsgDetailById(@Query("id") String id);

    /**
     * 单条标记已读
     */
    @POST("/sjt/humanMsg/read")
    Observable<Result> markSingleMsgRead(@Query("id") String id);

    /**
     * 全部标记已读
     */
    @POST("/sjt/humanMsg/readAll")
    Observable<Result> markAllMsgRead();


    /**
     * 获取未读消息总数和各类型未读消息数
     */
    @GET("/sjt/humanMsg/appGetUnReadCount")
    Observable<Result<UnReadMsgCountData>> getUnReadMsgCount();
}
