package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.FootPrintBean;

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
 * @desc 足迹Api
 * =======================================================================================
 */
public interface FootprintApi {

    /**
     * 获取个人足迹列表
     */
    @GET("/sjt/footprint/ownerFootList")
    Observable<ListResult<FootPrintBean>> getMyFootprintList(@Query("specifyDay") String specifyDay);


    /**
     * 删除个人足迹
     */
    @FormUrlEncoded
    @POST("/sjt/footprint/deleteOwnerFoot")
    Observable<Result> deleteFootprintById(@Field("id") String id);
}
