/*
 * Drives the dynamics search screen through SearchContract.Model. It loads the search history,
 * runs a search and clears the history, each time subscribing a BaseSubscriber tied to the view
 * and keeping it through addSubscribe. Each result goes to its own view callback. No method
 * overrides onError, so failures are handled by BaseSubscriber alone.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.SearchContract;
import com.lorsarix.sjt.model.SearchModel;
import com.lorsarix.sjt.model.bean.DynamicsListBean;
import com.lorsarix.sjt.model.bean.SearchHistoryBean;

public class SearchPresenter extends BasePresenter<SearchContract.DynamicsSearchView, SearchContract.Model> {
    public SearchPresenter(SearchContract.DynamicsSearchView view) {
        super(view);
        // Sets a default SearchModel after super(view).
        mModel = new SearchModel();
    }

    public SearchPresenter(SearchContract.DynamicsSearchView view, SearchContract.Model model) {
        super(view, model);
    }

    /**
     * Returns without a request when no model is set; otherwise the history list goes to the view
     * unexamined.
     */
    public void getSearchHistory(){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.getSearchHistory()
                .subscribeWith(new BaseSubscriber<ListResult<SearchHistoryBean>>(mView) {
                    @Override
                    public void onNext(ListResult<SearchHistoryBean> searchHistoryBeanListResult) {
                        if(mView == null){
                            return;
                        }

                        mView.dealWithSearchHistory(searchHistoryBeanListResult);
                    }
                }));
    }

    /**
     * All three strings are forwarded unchanged, with no date parsing or ordering check, so a
     * begin time later than the end time is passed on as it stands.
     */
    public void searchDynamics(String searchStr, String dateBeginTime, String dateEndTime){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.searchDynamics(searchStr, dateBeginTime, dateEndTime)
                .subscribeWith(new BaseSubscriber<ListResult<DynamicsListBean>>(mView) {
                    @Override
                    public void onNext(ListResult<DynamicsListBean> dynamicsListBeanListResult) {
                        if(mView == null){
                            return;
                        }

                        // The list result reaches the view as the model returned it.
                        mView.dealWithSearchListResult(dynamicsListBeanListResult);
                    }
                }));
    }

    /**
     * Calls the model directly, with no null check before the request.
     */
    public void clearSearchHistory(){
        addSubscribe(mModel.clearSearchHistory()
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        if(mView == null){
                            return;
                        }
                        // clearSearchHistoryResult takes no argument, so the view learns only that
                        // a response arrived, not what the Result contains.
                        mView.clearSearchHistoryResult();
                    }
                }));
    }
}
