/*
 * Wraps the search endpoints as RxJava Observables for the search contract's presenter. Each
 * method builds a service proxy from the Retrofit client held by BaseModel, issues one call and
 * composes the same shared network transformer, so a change to that transformer affects every
 * request here. searchAct is the only method that reaches a different service, the activity list
 * API, and maps its arguments onto that list query.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.ActApi;
import com.lorsarix.sjt.api.SearchApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.SearchListResult;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.SearchContract;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.DynamicsListBean;
import com.lorsarix.sjt.model.bean.GuessSearchBean;
import com.lorsarix.sjt.model.bean.SearchHistoryBean;

import io.reactivex.Observable;

/**
 * <p>类描述：搜索 model层</p>
 */

public class SearchModel extends BaseModel implements SearchContract.Model {

    /**
     * Calls Retrofit.create on every request rather than keeping the proxy in a field, so whatever
     * getRetrofit returns at call time is used.
     */
    private SearchApi api() {
        return mRetrofitClient.getRetrofit().create(SearchApi.class);
    }

    @Override
    public Observable<ListResult<GuessSearchBean>> guessSearch() {
        return api().getGuessSearchList()
                .compose(RxTransformer.<ListResult<GuessSearchBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<SearchHistoryBean>> getSearchHistory() {
        return api().getSearchHistoryList()
                .compose(RxTransformer.<ListResult<SearchHistoryBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<SearchListResult> getWholeSituation(String content) {
        // The keyword is forwarded unchanged; this method does not filter empty or null content.
        return api().getWholeSituation(content)
                .compose(RxTransformer.<SearchListResult>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<DynamicsListBean>> searchDynamics(String content, String searchBeginTime, String searchEndTime) {
        return api().searchDynamics(content, searchBeginTime, searchEndTime)
                .compose(RxTransformer.<ListResult<DynamicsListBean>>getNetworkObservaleTransformer());
    }

    // 活动列表接口没有场馆/区域/城市筛选，按日期、关键字、类型查询第一页
    @Override
    public Observable<ListResult<ActListBean>> searchAct(String date, String keyword, String type, String venueId, String areaId, String cityId) {
        ActApi api = mRetrofitClient.getRetrofit().create(ActApi.class);
        // Always requests page 1 with page size 20, passes the single date as both range arguments
        // and leaves the remaining list filters null.
        return api.getActivityList(null, null, type, date, date, null, keyword, 1, 20)
                .compose(RxTransformer.<ListResult<ActListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> clearSearchHistory() {
        return api().clearSearchHistory()
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }
}
