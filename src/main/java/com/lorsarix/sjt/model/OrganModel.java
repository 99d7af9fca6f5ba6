/*
 * Fetches the hot association list through OrganApi, with the request on the io scheduler and the
 * result on the main thread.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.OrganApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.OrganContract;
import com.lorsarix.sjt.model.bean.ExcellentOrganBean;

import io.reactivex.Observable;

/**
 * <p>类描述：社团 model层</p>
 */

public class OrganModel extends BaseModel implements OrganContract.Model {
    @Override
    public Observable<ListResult<ExcellentOrganBean>> getHotOrganList() {
        // A new OrganApi proxy is created each time this method is called.
        OrganApi api = mRetrofitClient.getRetrofit().create(OrganApi.class);
        return api.getHotOrganList()
                .compose(RxTransformer.<ListResult<ExcellentOrganBean>>getNetworkObservaleTransformer());
    }
}
