/*
 * Declares the hot-organization contract. The Model's single method emits a
 * ListResult<ExcellentOrganBean>, which is exactly the type that View.dealWithHotOrganList
 * accepts.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.ExcellentOrganBean;

import io.reactivex.Observable;

public interface OrganContract {
    interface Model extends IBaseModel {
        Observable<ListResult<ExcellentOrganBean>> getHotOrganList();
    }

    interface View extends IBaseView {
        void dealWithHotOrganList(ListResult<ExcellentOrganBean> listResult);
    }
}
