/*
 * Retrofit interface for the search screens. It reads and clears the search history, loads the
 * hot-search list, runs a site-wide content search, and searches dynamics by keyword and a
 * begin/end time window. Each method returns an RxJava Observable carrying the parsed response
 * wrapper, and the request is made when that Observable is subscribed.
 */
package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.SearchListResult;
import com.lorsarix.sjt.model.bean.DynamicsListBean;
import com.lorsarix.sjt.model.bean.GuessSearchBean;
import com.lorsarix.sjt.model.bean.SearchHistoryBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries.
 */
public interface SearchApi {
    /**
     * 查询个人搜索记录
     *
     * @return
     */
    @GET("/sjt/searchHistory/list")
    Observable<ListResult<SearchHistoryBean>> getSearchHistoryList();

    /**
     * 查询热搜榜
     *
     * @return
     */
    @GET("/sjt/guessSearch/list")
    Observable<ListResult<GuessSearchBean>> getGuessSearchList();


    /**
     * 清除个人搜索历史
     *
     * @return
     */
    @POST("/sjt/searchHistory/deleteOwnerAll")
    Observable<Result> clearSearchHistory();

    /**
     * 全局搜索
     *
     * @return
     */
    @GET("/sjt/human/searchContent")
    Observable<SearchListResult> getWholeSituation(@Query("content") String content);

    /**
     * 搜索我的动态
     *
     * @return
     */
    @GET("/sjt/multiShow/appGetList")
    Observable<ListResult<DynamicsListBean>> searchDynamics(@Query("content") String content,
                                                            @Query("searchBeginTime") String searchBeginTime,
                                                            @Query("searchEndTime") String searchEndTime);
}
