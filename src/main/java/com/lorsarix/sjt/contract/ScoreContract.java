/*
 * Declares the points contract. The Model fetches the user's score detail list, the total score
 * and the score rules. MineView shows only the total, MyScoreView shows the total and the detail
 * list, and ScoreRuleView shows the rules or an error. The total-score callback has the same
 * signature in both views that take it.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.TotalScoreData;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.ScoreBean;
import com.lorsarix.sjt.model.bean.ScoreRuleBean;

import io.reactivex.Observable;

public interface ScoreContract {
    interface Model extends IBaseModel {
        Observable<ListResult<ScoreBean>> getMyScoreDetailList();

        Observable<Result<TotalScoreData>> getMyTotalScore();

        Observable<ListResult<ScoreRuleBean>> getScoreRuleList();
    }

    /**
     * Adds no methods beyond those inherited from IBaseView.
     */
    interface View extends IBaseView {
    }

    interface MineView extends IBaseView {
        void dealWithMyTotalScore(Result<TotalScoreData> totalScoreDataResult);
    }

    interface MyScoreView extends IBaseView {
        void dealWithMyTotalScore(Result<TotalScoreData> totalScoreDataResult);
        void dealWithScoreList(ListResult<ScoreBean> listResult);
    }

    interface ScoreRuleView extends IBaseView {
        void dealWithScoreRuleList(ListResult<ScoreRuleBean> listResult);
        void onError();
    }
}
