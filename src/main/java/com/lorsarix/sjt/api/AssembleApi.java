package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.AssembleListBean;
import com.lorsarix.sjt.model.bean.CommentBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description 文字直播
 */
public interface AssembleApi {

    /**
     * 活动列表
     * @param assembleType 文字直播分类
     * @param page         页码
     * @param pageSize     每页记录数
     * @return
     */
    @GET(ApiConst.Assemble.GetAssembleList)
    Observable<ListResult<AssembleListBean>> getAssembleList(
            @Query("assembleType") String assembleType,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /**
     * 活动详情
     * @param id 活动id
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Assemble.GetAssembleDetailById)
    Observable<Result<AssembleListBean>> getAssembleDetailById(@Field("id") String id);

    /**
     * 活动评论列表
     * @param assembleId 文字直播活动id
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Assemble.GetAssembleCommentList)
    Observable<ListResult<CommentBean>> getAssembleCommentList(
            @Field("assembleId") String assembleId);

    /**
     * 评论
     * @param jsonStr 评论的JSON字符串
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Assemble.CommentAssemble)
    Observable<Result> commentAssemble(@Field("jsonStr") String jsonStr);

    /**
     * 收藏
     * @param id 活动ID
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Assemble.CollectAssemble)
    Observable<Result> collectAssemble(@Field("id") String id);

    /**
     * 发布文字直播活动
     * @param jsonStr 文字直播活动的JSON字符串
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Assemble.ReleaseAssemble)
    Observable<Result> releaseAssemble(@Field("jsonStr") String jsonStr);
}
