/*
 * Loads the two home-screen lists, hot links and banners, as independent requests against the home
 * model. Each method subscribes on its own, hands the subscription to addSubscribe, and passes its
 * ListResult unchanged to a matching view method. The two calls share no state and may be made in
 * any order. Their results can arrive in any order too.
 */
package com.lorsarix.sjt.ui.home.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.HomeContract;
import com.lorsarix.sjt.model.HomeModel;
import com.lorsarix.sjt.model.bean.BannerBean;
import com.lorsarix.sjt.model.bean.LinkBean;

public class HomePresenter extends BasePresenter<HomeContract.HomeView, HomeContract.Model> {

    public HomePresenter(HomeContract.HomeView mView) {
        super(mView);
        // The single-argument constructor fixes the model to a HomeModel; the two-argument one
        // lets a caller supply another.
        this.mModel = new HomeModel();
    }

    public HomePresenter(HomeContract.HomeView mView, HomeContract.Model mModel) {
        super(mView, mModel);
    }


    public void getHomeHotLinkList() {
        // A missing model turns the call into a no-op, so the view's hot-link handler is never
        // invoked.
        if (null == this.mModel) {
            return;
        }
        addSubscribe(mModel.getHomeHotLinkList()
                .subscribeWith(new BaseSubscriber<ListResult<LinkBean>>(mView) {
                    @Override
                    public void onNext(ListResult<LinkBean> linkBeanListResult) {
                        // Skips delivery when the view is gone before the list arrives.
                        if (null == HomePresenter.this.mView) {
                            return;
                        }
                        HomePresenter.this.mView.dealWithHotLinkList(linkBeanListResult);
                    }
                }));
    }

    public void getHomeBannerList() {
        // Same model guard as the hot-link request; the banner request is skipped without a
        // callback.
        if (null == this.mModel) {
            return;
        }
        addSubscribe(mModel.getHomeBannerList()
                .subscribeWith(new BaseSubscriber<ListResult<BannerBean>>(mView) {
                    @Override
                    public void onNext(ListResult<BannerBean> bannerBeanListResult) {
                        // Skips delivery when the view is gone before the banner list arrives.
                        if (null == HomePresenter.this.mView) {
                            return;
                        }
                        HomePresenter.this.mView.dealWithBannerList(bannerBeanListResult);
                    }
                }));
    }


}
