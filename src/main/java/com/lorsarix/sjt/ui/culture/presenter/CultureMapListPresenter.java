/*
 * Loads one page of culture map resources, choosing one of three model queries by resource type,
 * and passes the page to the list view. All three branches share the same result type and
 * callbacks. On a network error the base error handling runs first, and then the view's onError
 * lets the list react, for example by ending a loading state.
 */
package com.lorsarix.sjt.ui.culture.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.CultureMapContract;
import com.lorsarix.sjt.model.CultureModel;
import com.lorsarix.sjt.model.bean.CultureMapListBean;
import com.lorsarix.xutil.common.StringUtils;

public class CultureMapListPresenter extends BasePresenter<CultureMapContract.CultureMapListView, CultureMapContract.Model> {

    /**
     * Uses a new CultureModel as the data source.
     */
    public CultureMapListPresenter(CultureMapContract.CultureMapListView view) {
        super(view);
        mModel = new CultureModel();
    }

    public CultureMapListPresenter(CultureMapContract.CultureMapListView view, CultureMapContract.Model model) {
        super(view, model);
    }

    /** 文化地图列表 */
    public void getCultureMapList(String resourcesType, int page, int pageSize, String protectLevel) {
        // A missing model ends the call before any request, so neither
        // dealWithCultureMapListResult nor onError reaches the view.
        if (mModel == null) {
            return;
        }
        // resourcesType "1" selects getOutsideList, "2" selects getCulturalArtefactsList and "3"
        // selects getIntangibleCulturalList. Any other string starts no request and leaves the
        // view without a callback. For example, type "2" with page 1, pageSize 10 and protectLevel
        // "A" sends all three values on, while types "1" and "3" ignore protectLevel.
        if (StringUtils.equals(resourcesType, "1")) {
            addSubscribe(mModel.getOutsideList(page, pageSize).subscribeWith(
                    new BaseSubscriber<ListResult<CultureMapListBean>>(mView) {
                        @Override
                        public void onNext(ListResult<CultureMapListBean> cultureMapListBeanListResult) {
                            if (mView == null) {
                                return;
                            }
                            // Every branch uses the same view method, so the view cannot tell from
                            // the call which resource type produced the page.
                            mView.dealWithCultureMapListResult(cultureMapListBeanListResult);
                        }
                        @Override
                        public void onError(Throwable e) {
                            // super.onError runs before the view callback, so the base
                            // subscriber's handling of the failure happens first.
                            super.onError(e);
                            if (mView != null) {
                                mView.onError();
                            }
                        }
                    }));

        } else if (StringUtils.equals(resourcesType, "2")) {
            addSubscribe(mModel.getCulturalArtefactsList(page, pageSize, protectLevel).subscribeWith(
                    new BaseSubscriber<ListResult<CultureMapListBean>>(mView) {
                        @Override
                        public void onNext(ListResult<CultureMapListBean> cultureMapListBeanListResult) {
                            if (mView == null) {
                                return;
                            }
                            mView.dealWithCultureMapListResult(cultureMapListBeanListResult);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same error path as the other branches: base handling first, then the
                            // view's onError if a view is still attached.
                            super.onError(e);
                            if (mView != null) {
                                mView.onError();
                            }
                        }
                    }
            ));

        } else if (StringUtils.equals(resourcesType, "3")) {
            addSubscribe(mModel.getIntangibleCulturalList(page, pageSize).subscribeWith(
                    new BaseSubscriber<ListResult<CultureMapListBean>>(mView) {
                        @Override
                        public void onNext(ListResult<CultureMapListBean> cultureMapListBeanListResult) {
                            if (mView == null) {
                                return;
                            }
                            mView.dealWithCultureMapListResult(cultureMapListBeanListResult);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // As in the other branches, the view hears of the failure only if it
                            // is still attached.
                            super.onError(e);
                            if (mView != null) {
                                mView.onError();
                            }
                        }
                    }
            ));
        }
    }

}
