package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.CultureMapListBean;
import com.lorsarix.sjt.model.bean.ExcellentOrganBean;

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
 * @desc 文化地图Api
 * =======================================================================================
 */
public interface CultureMapApi {

    /**
     * [首页][文化地图][文物库]文物列表
     */
    @GET("/sjt/culturalResources/relicList")
    Observable<ListResult<CultureMapListBean>> getCulturalArtefactsList(@Query("page") int page,
                                                                        @Query("pageSize") int pageSize,
                                                                        @Query("protectLevel") String protectLevel);

    /**
     * [首页][文化地图][文物库]精品文物列表
     */
    @GET("/sjt/culturalResources/relicHotList")
    Observable<ListResult<CultureMapListBean>> getHotCulturalArtefactsList(@Query("page") int page,
                                                                           @Query("pageSize") int pageSize);

    /**
     * [首页][文化地图][非遗地图]普通非遗项目列表
     */
    @GET("/sjt/culturalResources/unculturalList")
    Observable<ListResult<CultureMapListBean>> getIntangibleCulturalList(@Query("page") int page,
                                                                         @Query("pageSize") int pageSize);

    /**
     * [首页][文化地图][非遗地图]精品非遗项目A
     */
    @GET("/sjt/culturalResources/unculturalHotList")
    Observable<ListResult<CultureMapListBean>> getHotIntangibleCulturalList(@Query("page") int page,
                                                                            @Query("pageSize") int pageSize);

    /**
     * [首页][文化地图]外观面貌
     */
    @GET("/sjt/culturalResources/outsideList")
    Observable<ListResult<CultureMapListBean>> getOutsideList(@Query("page") int page,
                                                              @Query("pageSize") int pageSize);

    /**
     * [首页][文化地图]精品外观面貌
     */
    @GET("/sjt/culturalResources/outsideHotList")
    Observable<ListResult<CultureMapListBean>> getHotOutsideList(@Query("page") int page,
                                                                 @Query("pageSize") int pageSize);

    /**
     * [优秀团队]热门优秀团队列表
     */
    @GET("/sjt/organ/hotList")
    Observable<ListResult<ExcellentOrganBean>> getExcellentTeamList();

    /**
     * [协会介绍] 获取详情
     */
    @GET("/sjt/culturalResources/appGetById")
    Observable<Result<CultureMapListBean>> getDetailById(@Query("id") String id);

    /**
     * [协会介绍] 收藏
     */
    @FormUrlEncoded
    @POST("/sjt/culturalResources/collect")
    Observable<Result> collectCultureMap(@Field("id") String id);

    /**
     * [协会介绍] 取消收藏
     */
    @FormUrlEncoded
    @POST("/sjt/culturalResources/unCollect")
    Observable<Result> unCollectCultureMap(@Field("id") String id);

    /**
     * [协会介绍] 评论
     */
    @FormUrlEncoded
    @POST("/sjt/culturalResources/recomment")
    Observable<Result> commentCultureMap(@Field(value = "jsonStr") String jsonStr);

    /**
     * [非遗地图] 非遗申请发布
     */
    @FormUrlEncoded
    @POST("/sjt/culturalResources/unculturalRelease")
    Observable<Result> applyIntangibleCultrual(@Field("jsonStr") String jsonStr);

}
