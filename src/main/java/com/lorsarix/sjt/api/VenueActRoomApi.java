/*
 * Retrofit interface for venues and activity rooms: paged venue and room lists, hot lists,
 * details, collect and uncollect actions, comments, a room's bookable time slots and booking, a
 * venue's online activities, and paged VR venue lists and details. Reads go out as GET with query
 * parameters, and writes as form posts carrying an id or a caller-built jsonStr. Lists come back
 * as ListResult, single items and actions as Result, and the time-slot list as a raw ResponseBody
 * that the caller parses itself.
 */
package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.ActRoomListBean;
import com.lorsarix.sjt.model.bean.VenueListBean;
import com.lorsarix.sjt.model.bean.VenueOnlineActListBean;
import com.lorsarix.sjt.model.bean.VrVenueBean;
import com.lorsarix.sjt.model.bean.VrVenueDetailBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The caller drives paging through page and pageSize. Nothing here keeps a cursor, so each page is
 * a separately subscribed request. Null String filters such as title, content, funcType or
 * appointStatus are omitted from the URL, but int parameters are always sent, so 0 goes out as a
 * value. Collect and unCollect are separate endpoints, so the caller chooses one from its own
 * liked state.
 */
public interface VenueActRoomApi {
    /**
     * 首页-文化地图- 获取场馆列表
     *
     * @return
     */
    @GET("/sjt/venue/appGetList")
    Observable<ListResult<VenueListBean>> getHomeCultureMapVenueList(@Query("title") String title,
                                                                     @Query("content") String content,
                                                                     @Query("page") int page,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 首页-文化地图- 获取推荐活动房列表
     *
     * @return
     */
    @GET("/sjt/venueRoom/hotList")
    Observable<ListResult<ActRoomListBean>> getHomeRecommendActRoomList();


    /**
     * 热门场馆列表
     *
     * @return
     */
    @GET("/sjt/venue/hotList")
    Observable<ListResult<VenueListBean>> getHotVenueList();

    /**
     * 场馆详情
     *
     * @return
     */
    @GET("/sjt/venue/appGetById")
    Observable<Result<VenueListBean>> getVenueDetailById(@Query("id") String id);

    /**
     * 点赞场馆
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/venue/collect")
    Observable<Result> collectVenue(@Field("id") String id);

    /**
     * 取消点赞场馆
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/venue/unCollect")
    Observable<Result> unCollectVenue(@Field("id") String id);

    /**
     * 评论场馆
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/venue/recomment")
    Observable<Result> commentVenue(@Field("jsonStr") String jsonStr);

    /**
     * 获取活动房列表
     *
     * @return
     */
    @GET("/sjt/venueRoom/appGetList")
    Observable<ListResult<ActRoomListBean>> getActRoomOrderList(@Query("venueId") String venueId,
                                                                @Query("funcType") String funcType,
                                                                @Query("content") String content,
                                                                @Query("appointStatus") String appointStatus,
                                                                @Query("page") int page,
                                                                @Query("pageSize") int pageSize);


    /**
     * 获取活动房详情
     *
     * @return
     */
    @GET("/sjt/venueRoom/appGetById")
    Observable<Result<ActRoomListBean>> getActRoomDetailById(@Query("id") String id,
                                                             @Query("searchType") int searchType);

    /**
     * 点赞活动房
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/venueRoom/collect")
    Observable<Result> collectActRoom(@Field("id") String id);

    /**
     * 取消点赞活动房
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/venueRoom/unCollect")
    Observable<Result> unCollectActRoom(@Field("id") String id);

    /**
     * 评论活动房
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/venueRoom/recomment")
    Observable<Result> commentActRoom(@Field("jsonStr") String jsonStr);


    /**
     * 活动房获取时间段
     *
     * @return
     */
    @GET("/sjt/roomTime/appGetList")
    Observable<ResponseBody> getActRoomOrderTimeList(@Query("roomId") String roomId);

    /**
     * 预约活动房
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/roomAppoint/appoint")
    Observable<Result> orderActRoom(@Field("jsonStr") String jsonStr);


    /**
     * 场馆预约-线上活动列表
     *
     * @return
     */
    @GET("/sjt/venueOnline/appGetList")
    Observable<ListResult<VenueOnlineActListBean>> getVenueOnlineActList(@Query("venueId") String venueId);


    /**
     * 场馆预约-线上活动详情
     *
     * @return
     */
    @GET("/sjt/venueOnline/appGetById")
    Observable<Result<VenueOnlineActListBean>> getVenueOnlineActDetailById(@Query("id") String id);

    /**
     * 分页查询VR场馆列表
     *
     * @return
     */
    @GET("/sjt/vr/appGetList")
    Observable<ListResult<VrVenueBean>> getVrVenueList(@Query("page") int page,
                                                       @Query("pageSize") int pageSize
    );


    /**
     * 查询VR场馆详情
     *
     * @return
     */
    @GET("/sjt/vr/getById")
    Observable<Result<VrVenueDetailBean>> getVrVenueDetail(@Query("id") String id);

}
