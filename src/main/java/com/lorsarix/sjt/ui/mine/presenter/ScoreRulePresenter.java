/*
 * Fetches the list of score rules for its screen through ScoreContract.Model. The single request
 * is subscribed with a BaseSubscriber tied to the view and kept through addSubscribe. The list
 * goes to dealWithScoreRuleList, and failures go to the view's onError after BaseSubscriber has
 * handled them. Without a model nothing is requested.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.ScoreContract;
import com.lorsarix.sjt.model.ScoreModel;
import com.lorsarix.sjt.model.bean.ScoreRuleBean;

public class ScoreRulePresenter extends BasePresenter<ScoreContract.ScoreRuleView, ScoreContract.Model> {
    public ScoreRulePresenter(ScoreContract.ScoreRuleView view) {
        super(view);
        mModel = new ScoreModel();
    }

    public ScoreRulePresenter(ScoreContract.ScoreRuleView view, ScoreContract.Model model) {
        super(view, model);
    }

    /**
     * Takes no paging, so the whole rule list comes back in one response.
     */
    public void getScoreRuleList(){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.getScoreRuleList()
                .subscribeWith(new BaseSubscriber<ListResult<ScoreRuleBean>>(mView) {
                    @Override
                    public void onNext(ListResult<ScoreRuleBean> scoreRuleBeanListResult) {
                        if(mView == null){
                            return;
                        }

                        mView.dealWithScoreRuleList(scoreRuleBeanListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs before the view callback.
                        super.onError(e);
                        if(mView != null){
                            mView.onError();
                        }
                    }
                }));
    }
}
