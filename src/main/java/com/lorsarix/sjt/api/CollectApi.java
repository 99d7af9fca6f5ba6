package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.CollectBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description 收藏
 */
public interface CollectApi {

    /**
     * 获取个人收藏列表
     * @param objectType 收藏项目类型
     * @param page       页码
     * @param pageSize   每页记录
     * @return
     */
    @GET(ApiConst.Collect.GetMyCollectList)
    Observable<ListResult<CollectBean>> getMyCollectList(
            @Query("objectType") String objectType,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /**
     * 根据id删除收藏
     * @param id 收藏id
     * @return
     */
    @FormUrlEncoded
    @POST(ApiConst.Collect.DeleteCollectById)
    Observable<Result> deleteCollectById(@Field("id") String id);
}
