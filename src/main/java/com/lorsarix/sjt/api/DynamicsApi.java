package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.DynamicsListBean;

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
 * @desc 日程动态Api
 * =======================================================================================
 */
public interface DynamicsApi {

    /**
     * 最新动态列表
     */
    @GET("/sjt/multiShow/latestNews")
    Observable<ListResult<DynamicsListBean>> getLatestDynamicsList();

    /**
     * 最新动动态或者搜索动态列表
     */
    @GET("/sjt/multiShow/appGetList")
    Observable<ListResult<DynamicsListBean>> getOrSearchDynamicsList(
            @Query("multiType") String multiType,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("searchBeginTime") String searchBeginTime,
            @Query("searchEndTime") String searchEndTime,
            @Query("content") String content);


    /**
     * 日程动态详情
     */
    @GET("/sjt/multiShow/appGetById")
    Observable<Result<DynamicsListBean>> getDynamicsDetailById(@Query("id") String id, @Query("searchType") int searchType);

    /**
     * 日程动态收藏
     */
    @FormUrlEncoded
    @POST("/sjt/multiShow/collect")
    Observable<Result> collectDynamics(@Field("id") String id);

    /**
     * 取消日程动态收藏
     */
    @FormUrlEncoded
    @POST("/sjt/multiShow/unCollect")
    Observable<Result> unCollectDynamics(@Field("id") String id);
}
