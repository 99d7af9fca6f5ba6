/*
 * Loads the user's score data for the score screen. The total and the detail list are separate
 * requests, each subscribed with a BaseSubscriber and kept through addSubscribe, and each result
 * goes to its own view callback. The two calls are independent and nothing here orders their
 * responses. Neither overrides onError, so failures are handled by BaseSubscriber alone.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.TotalScoreData;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ScoreContract;
import com.lorsarix.sjt.model.ScoreModel;
import com.lorsarix.sjt.model.bean.ScoreBean;

public class MyScorePresenter extends BasePresenter<ScoreContract.MyScoreView, ScoreContract.Model> {
    /**
     * Sets a default ScoreModel after super(view), replacing any model the base set.
     */
    public MyScorePresenter(ScoreContract.MyScoreView view) {
        super(view);
        mModel = new ScoreModel();
    }

    public MyScorePresenter(ScoreContract.MyScoreView view, ScoreContract.Model model) {
        super(view, model);
    }

    /**
     * The Result wrapper reaches the view unexamined, so any status it carries is for the view to
     * check.
     */
    public void getMyTotalScore(){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.getMyTotalScore()
                .subscribeWith(new BaseSubscriber<Result<TotalScoreData>>(mView) {
                    @Override
                    public void onNext(Result<TotalScoreData> totalScoreDataResult) {
                        if(mView == null){
                            return;
                        }
                        mView.dealWithMyTotalScore(totalScoreDataResult);
                    }
                }));
    }

    /**
     * Sends no paging arguments; the view gets the whole list exactly as the model returns it.
     */
    public void getMyScoreDetailList(){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.getMyScoreDetailList()
                .subscribeWith(new BaseSubscriber<ListResult<ScoreBean>>(mView) {
                    @Override
                    public void onNext(ListResult<ScoreBean> scoreBeanListResult) {
                        if(mView == null){
                            return;
                        }
                        mView.dealWithScoreList(scoreBeanListResult);
                    }
                }));
    }
}
