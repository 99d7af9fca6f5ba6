/*
 * Model layer for points: the detail list, the total and the rule list. Each method takes a fresh
 * ScoreApi proxy from api() and composes the network transformer, so requests run on io and
 * results arrive on the main thread.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.ScoreApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.TotalScoreData;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.ScoreContract;
import com.lorsarix.sjt.model.bean.ScoreBean;
import com.lorsarix.sjt.model.bean.ScoreRuleBean;

import io.reactivex.Observable;

/**
 * <p>类描述：积分 model层</p>
 */

public class ScoreModel extends BaseModel implements ScoreContract.Model {

    private ScoreApi api() {
        return mRetrofitClient.getRetrofit().create(ScoreApi.class);
    }

    @Override
    public Observable<ListResult<ScoreBean>> getMyScoreDetailList() {
        // No page arguments are sent, although the result uses the paged ListResult shape.
        return api().getMyScoreDetailList()
                .compose(RxTransformer.<ListResult<ScoreBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<TotalScoreData>> getMyTotalScore() {
        // The total comes as a single TotalScoreData inside Result.
        return api().getMyTotalScore()
                .compose(RxTransformer.<Result<TotalScoreData>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<ScoreRuleBean>> getScoreRuleList() {
        return api().getScoreRuleList()
                .compose(RxTransformer.<ListResult<ScoreRuleBean>>getNetworkObservaleTransformer());
    }
}
