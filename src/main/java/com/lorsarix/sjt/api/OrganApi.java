package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.model.bean.ExcellentOrganBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * =======================================================================================
 * <p/>
 * <p/>
 *
 * @desc 团队Api
 * =======================================================================================
 */
public interface OrganApi {

    /**
     * [优秀团队]热门优秀团队列表
     */
    @GET("/sjt/organ/hotList")
    Observable<ListResult<ExcellentOrganBean>> getHotOrganList();
}
