/*
 * Requests the user's total score and passes the Result<TotalScoreData> unchanged to a
 * ScoreContract.MineView, through a BaseSubscriber registered with addSubscribe. The model is a
 * new ScoreModel unless one is passed to the constructor.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.TotalScoreData;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ScoreContract;
import com.lorsarix.sjt.model.ScoreModel;

public class MineScorePresenter extends BasePresenter<ScoreContract.MineView, ScoreContract.Model> {

    public MineScorePresenter(ScoreContract.MineView view) {
        super(view);
        mModel = new ScoreModel();
    }

    public MineScorePresenter(ScoreContract.MineView view, ScoreContract.Model model) {
        super(view, model);
    }

    public void getMyTotalScore() {
        // No request is made without a model, so the view gets no callback.
        if (mModel == null) return;
        addSubscribe(
                mModel.getMyTotalScore()
                        .subscribeWith(new BaseSubscriber<Result<TotalScoreData>>(mView) {
                            @Override
                            public void onNext(Result<TotalScoreData> totalScoreDataResult) {
                                if (mView == null) return;
                                // Forwarding the raw Result leaves the success check and reading
                                // the score to the view.
                                mView.dealWithMyTotalScore(totalScoreDataResult);
                            }
                        })
        );
    }
}
