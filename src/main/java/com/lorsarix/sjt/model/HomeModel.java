/*
 * Loads the home screen's data: banners, hot links and the center picture. Each method creates a
 * HomeApi proxy through api() and applies the network transformer, so subscribers receive results
 * on the main thread.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.HomeApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.HomeContract;
import com.lorsarix.sjt.model.bean.BannerBean;
import com.lorsarix.sjt.model.bean.HomeCenterPicBean;
import com.lorsarix.sjt.model.bean.LinkBean;

import io.reactivex.Observable;

/**
 * <p>类描述：首页 model层</p>
 */

public class HomeModel extends BaseModel implements HomeContract.Model {

    private HomeApi api() {
        return mRetrofitClient.getRetrofit().create(HomeApi.class);
    }

    @Override
    public Observable<ListResult<BannerBean>> getHomeBannerList() {
        // Banners and hot links come back in the paged ListResult shape with data.total and
        // data.rows, even though no page arguments are sent.
        return api().getHomeBannerList()
                .compose(RxTransformer.<ListResult<BannerBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<LinkBean>> getHomeHotLinkList() {
        return api().getHomeHotLinkList()
                .compose(RxTransformer.<ListResult<LinkBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<HomeCenterPicBean>> getHomeCenterPic() {
        // The center picture is a single object wrapped in Result rather than a list.
        return api().getHomeCenterPic()
                .compose(RxTransformer.<Result<HomeCenterPicBean>>getNetworkObservaleTransformer());
    }
}
