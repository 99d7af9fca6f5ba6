package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.TotalScoreData;
import com.lorsarix.sjt.model.bean.ScoreBean;
import com.lorsarix.sjt.model.bean.ScoreRuleBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * =======================================================================================
 * <p/>
 *
 * @desc 积分Api
 * =======================================================================================
 */
public interface ScoreApi {

    /**
     * 获取积分规则
     */
    @GET("/sjt/integralRule/list")
    Observable<ListResult<ScoreRuleBean>> getScoreRuleList();

    /**
     * 获取个人积分明细
     */
    @GET("/sjt/integral/owner")
    Observable<ListResult<ScoreBean>> getMyScoreDetailList();

    /**
     * 获取个人总积分
     */
    @GET("/sjt/integral/ownerTotal")
    Observable<Result<TotalScoreData>> getMyTotalScore();
}
