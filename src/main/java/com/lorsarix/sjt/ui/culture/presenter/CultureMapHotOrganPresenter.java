/*
 * Fetches the list of popular organisations and passes the server result unchanged to the
 * organisation view. Network errors fall to BaseSubscriber's default handling, because the
 * subscriber here overrides only onNext.
 */
package com.lorsarix.sjt.ui.culture.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.OrganContract;
import com.lorsarix.sjt.model.OrganModel;
import com.lorsarix.sjt.model.bean.ExcellentOrganBean;

public class CultureMapHotOrganPresenter  extends BasePresenter<OrganContract.View, OrganContract.Model> {
    /**
     * Creates a default OrganModel when no model is given.
     */
    public CultureMapHotOrganPresenter(OrganContract.View view) {
        super(view);
        mModel = new OrganModel();
    }

    public CultureMapHotOrganPresenter(OrganContract.View view, OrganContract.Model model) {
        super(view, model);
    }

    /**
     * Does nothing if no model is set; otherwise the request is tied to this presenter through
     * addSubscribe.
     */
    public void getHotOrganList() {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.getHotOrganList().subscribeWith(new BaseSubscriber<ListResult<ExcellentOrganBean>>(mView) {
            @Override
            public void onNext(ListResult<ExcellentOrganBean> excellentOrganBeanListResult) {
                // If no view is attached when the response arrives, the response is dropped.
                if (mView == null) {
                    return;
                }
                mView.dealWithHotOrganList(excellentOrganBeanListResult);
            }
        }));
    }
}
