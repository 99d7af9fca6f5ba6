/*
 * Drives the home search screen: it loads and clears the search history, loads guessed search
 * terms and runs a keyword search. Most calls pass the response unchanged to a
 * SearchContract.HomeSearchView. The keyword search is different: it flattens nine category lists
 * from the response into one list before handing it over. Each request is registered through
 * addSubscribe with a BaseSubscriber bound to the view, and the model defaults to SearchModel.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.SearchListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.SearchContract;
import com.lorsarix.sjt.model.SearchModel;
import com.lorsarix.sjt.model.bean.GuessSearchBean;
import com.lorsarix.sjt.model.bean.SearchHistoryBean;
import com.lorsarix.sjt.model.bean.SearchListData;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchPresenter extends BasePresenter<SearchContract.HomeSearchView, SearchContract.Model> {

    public HomeSearchPresenter(SearchContract.HomeSearchView view) {
        super(view);
        mModel = new SearchModel();
    }

    public HomeSearchPresenter(SearchContract.HomeSearchView view, SearchContract.Model model) {
        super(view, model);
    }

    public void getSearchHistory() {
        // With no model, the history request is skipped and the view is not called back.
        if (mModel == null) return;
        addSubscribe(
                mModel.getSearchHistory()
                        .subscribeWith(new BaseSubscriber<ListResult<SearchHistoryBean>>(mView) {
                            @Override
                            public void onNext(ListResult<SearchHistoryBean> searchHistoryBeanListResult) {
                                if (mView == null) return;
                                mView.dealWithSearchHistory(searchHistoryBeanListResult);
                            }
                        })
        );
    }

    /**
     * Loads the guessed search terms and forwards the ListResult unchanged.
     */
    public void getGuessSearchList() {
        addSubscribe(
                mModel.guessSearch()
                        .subscribeWith(new BaseSubscriber<ListResult<GuessSearchBean>>(mView) {
                            @Override
                            public void onNext(ListResult<GuessSearchBean> guessSearchBeanListResult) {
                                if (mView == null) return;
                                mView.dealWithGuessSearchListResult(guessSearchBeanListResult);
                            }
                        })
        );
    }


    /**
     * Searches every category at once for searchKeyWord; the categories come back as separate
     * lists inside getData().bean.
     */
    public void getWholeSituation(String searchKeyWord) {
        addSubscribe(
                mModel.getWholeSituation(searchKeyWord)
                        .subscribeWith(new BaseSubscriber<SearchListResult>(mView) {
                            @Override
                            public void onNext(SearchListResult guessSearchBeanListResult) {
                                if (mView == null) return;
                                // The merged list keeps category order: activity, assemble, books,
                                // classroom, cultural map, dynamic, elegant, venue, VR. Within
                                // each category the server's order is kept. For example, 2
                                // activities and 3 venues give 5 entries, with the activities at
                                // indexes 0 and 1 and the venues at 2 to 4.
                                List<SearchListData> activityListData = new ArrayList<>();
                                activityListData.addAll(guessSearchBeanListResult.getData().bean.getActivityList());
                                activityListData.addAll(guessSearchBeanListResult.getData().bean.getAssembleList());
                                activityListData.addAll(guessSearchBeanListResult.getData().bean.getBooksList());
                                activityListData.addAll(guessSearchBeanListResult.getData().bean.getClassroomList());
                                activityListData.addAll(guessSearchBeanListResult.getData().bean.getCulturalMapList());
                                activityListData.addAll(guessSearchBeanListResult.getData().bean.getDynamicList());
                                activityListData.addAll(guessSearchBeanListResult.getData().bean.getElegantList());
                                activityListData.addAll(guessSearchBeanListResult.getData().bean.getVenueList());
                                activityListData.addAll(guessSearchBeanListResult.getData().bean.getVrList());

                                // The view receives only the merged list, not the SearchListResult
                                // it was built from.
                                mView.activitySearchListResult(activityListData);
                            }
                        })
        );
    }

    /**
     * Asks the model to clear the stored search history.
     */
    public void clearSearchHistory() {
        addSubscribe(
                mModel.clearSearchHistory()
                        .subscribeWith(new BaseSubscriber<Result>(mView) {
                            @Override
                            public void onNext(Result result) {
                                if (mView == null) return;
                                // Completion is signalled without passing or inspecting the
                                // Result.
                                mView.clearSearchHistoryResult();
                            }
                        })
        );
    }
}
