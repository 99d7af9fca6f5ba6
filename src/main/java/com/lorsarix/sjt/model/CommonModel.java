/*
 * Loads selectable code values for TypeSelectContract.Model by calling
 * CommonApi.getCodeValueByTypeId with the given codeTypeId, through a fresh proxy and the shared
 * network transformer.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.CommonApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.TypeSelectContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * <p>类描述：类型选择数据获取</p>
 */

public class CommonModel extends BaseModel implements TypeSelectContract.Model {
    /**
     * The payload is a plain List inside Result rather than a ListResult.
     */
    @Override
    public Observable<Result<List<SelectTypeBean>>> getSelectTypeList(int codeTypeId) {
        CommonApi api=mRetrofitClient.getRetrofit().create(CommonApi.class);
        return api.getCodeValueByTypeId(codeTypeId)
                .compose(RxTransformer.<Result<List<SelectTypeBean>>>getNetworkObservaleTransformer());
    }
}
