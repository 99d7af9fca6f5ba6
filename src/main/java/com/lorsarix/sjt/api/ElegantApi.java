package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.ElegantListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * =======================================================================================
 * <p/>
 *
 * @desc 文雅Api
 * =======================================================================================
 */
public interface ElegantApi {

    /**
     * 获取文雅列表
     */
    @GET("/sjt/gracefulBearing/appGetList")
    Observable<ListResult<ElegantListBean>> getElegantDisplayList(@Query("gracefulType") String gracefulType,
                                                                  @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 发布文雅
     */
    @FormUrlEncoded
    @POST("/sjt/gracefulBearing/release")
    Observable<Result> publishElegant(@Field(value = "jsonStr") String jsonStr);

    /**
     * 文雅评论
     */
    @FormUrlEncoded
    @POST("/sjt/gracefulBearing/recomment")
    Observable<Result> commentElegant(@Field(value = "jsonStr") String jsonStr);

    /**
     * 获取文雅详情
     */
    @GET("/sjt/gracefulBearing/appGetById")
    Observable<Result<ElegantListBean>> getElegantDisplayDetailById(@Query("id") String id);

    /**
     * 文雅收藏
     */
    @FormUrlEncoded
    @POST("/sjt/gracefulBearing/collect")
    Observable<Result> collectElegant(@Field("id") String id);

    /**
     * 取消文雅收藏
     */
    @FormUrlEncoded
    @POST("/sjt/gracefulBearing/unCollect")
    Observable<Result> unCollectElegant(@Field("id") String id);

    /**
     * 获取个人发布文雅(我的文雅)列表的接口
     */
    @GET("/sjt/gracefulBearing/ownerList")
    Observable<ListResult<ElegantListBean>> getMyElegantDisplayList(@Query("gracefulType") String gracefulType,
                                                                    @Query("page") int page, @Query("pageSize") int pageSize);

}
