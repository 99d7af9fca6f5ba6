/*
 * Fetches home page data through Retrofit as RxJava Observables: the banner and hot-link lists as
 * ListResult, and one center-picture record as Result. None of these calls takes parameters.
 */
package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.BannerBean;
import com.lorsarix.sjt.model.bean.HomeCenterPicBean;
import com.lorsarix.sjt.model.bean.LinkBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface HomeApi {

    /**
     * 轮播图
     */
    @GET("/sjt/advertisement/getList")
    Observable<ListResult<BannerBean>> getHomeBannerList();

    /**
     * 热门链接
     */
    @GET("/sjt/hotLink/appGetList")
    Observable<ListResult<LinkBean>> getHomeHotLinkList();

    /**
     * 获取文化艺术品展示图和首页中间动图
     */
    @GET("/sjt/advertisement/getCenterPic")
    Observable<Result<HomeCenterPicBean>> getHomeCenterPic();

}
