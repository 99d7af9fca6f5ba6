/*
 * Declares the home-screen contract. The Model fetches banners, hot links and a center picture,
 * each as an Observable. The two callbacks of HomeView take the ListResult types emitted by the
 * banner and hot-link calls.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.BannerBean;
import com.lorsarix.sjt.model.bean.HomeCenterPicBean;
import com.lorsarix.sjt.model.bean.LinkBean;

import io.reactivex.Observable;

public interface HomeContract {
    interface Model extends IBaseModel {
        Observable<ListResult<BannerBean>> getHomeBannerList();

        Observable<ListResult<LinkBean>> getHomeHotLinkList();

        Observable<Result<HomeCenterPicBean>> getHomeCenterPic();
    }

    interface HomeView extends IBaseView {
        void dealWithBannerList(ListResult<BannerBean> listResult);

        void dealWithHotLinkList(ListResult<LinkBean> listResult);
    }
}
