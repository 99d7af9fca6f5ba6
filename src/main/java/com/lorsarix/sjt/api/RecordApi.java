package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.RecordBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * =======================================================================================
 * <p/>
 *
 * @desc 记录Api
 * =======================================================================================
 */
public interface RecordApi {

    /**
     * 个人申请记录（未支付/不通过/已支付）
     *
     * @param payStatus 审核状态 0：待审核 1：不通过 2：通过(已支付) 当不传值 即可查询未支付
     */
    @GET("/sjt/humanRecord/applicationRecord")
    Observable<ListResult<RecordBean>> getMyApplyRecordList(@Query("payStatus") String payStatus,
                                                            @Query("page") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * 清空个人申请记录
     */
    @POST("/sjt/humanRecord/deleteApplicationRecord")
    Observable<Result> deleteApplyRecord();

    /**
     * 获取个人场地预定(活动室/VR)记录（如果不传审核状态则只能查询待审核）
     *
     * @param payStatus 审核状态 0：待审核 1：不通过 2：通过(已支付) 当不传值 即可查询未支付
     */
    @GET("/sjt/humanRecord/myRoomRecord")
    Observable<ListResult<RecordBean>> getMyVenueRecordList(@Query("payStatus") String payStatus,
                                                            @Query("page") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * 获取个人活动服务申请记录
     */
    @GET("/sjt/assemble/ownerList")
    Observable<ListResult<RecordBean>> getMyAssembleRecordList();
}
