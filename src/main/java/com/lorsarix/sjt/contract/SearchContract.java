/*
 * Declares the search contract. The Model supplies guess suggestions, search history, a whole-site
 * search, dynamics and activity searches, and history clearing. HomeSearchView and
 * DynamicsSearchView both take history and a clear notice, but they receive results differently:
 * the home view gets a List<SearchListData>, while the dynamics view gets a
 * ListResult<DynamicsListBean>.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.SearchListResult;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.DynamicsListBean;
import com.lorsarix.sjt.model.bean.GuessSearchBean;
import com.lorsarix.sjt.model.bean.SearchHistoryBean;
import com.lorsarix.sjt.model.bean.SearchListData;

import io.reactivex.Observable;

import java.util.List;

public interface SearchContract {
    interface HomeSearchView extends IBaseView {
        void dealWithGuessSearchListResult(ListResult<GuessSearchBean> listResult);

        void dealWithSearchHistory(ListResult<SearchHistoryBean> listResult);

        /**
         * This callback takes no argument, so the Result emitted by clearSearchHistory is not
         * passed to it.
         */
        void clearSearchHistoryResult();

        void activitySearchListResult(List<SearchListData> results);
    }

    interface DynamicsSearchView extends IBaseView {
        void dealWithSearchListResult(ListResult<DynamicsListBean> listResult);

        void dealWithSearchHistory(ListResult<SearchHistoryBean> listResult);

        void clearSearchHistoryResult();
    }

    interface Model extends IBaseModel {
        Observable<ListResult<GuessSearchBean>> guessSearch();

        Observable<ListResult<SearchHistoryBean>> getSearchHistory();

        /**
         * Emits SearchListResult, its own wrapper type rather than a ListResult.
         * activitySearchListResult receives a plain List<SearchListData>.
         */
        Observable<SearchListResult> getWholeSituation(String keyword);

        Observable<ListResult<DynamicsListBean>> searchDynamics(String entityType, String keyword, String spacetime);

        /**
         * All six filters are Strings, including the date and the venue, area and city ids.
         */
        Observable<ListResult<ActListBean>> searchAct(String date, String keyword, String type, String venueId, String areaId, String cityId);

        Observable<Result> clearSearchHistory();
    }
}
