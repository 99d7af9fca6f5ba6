/*
 * Declares the type-list contract. getSelectTypeList returns the whole list inside a single
 * Result. View.dealWithTypeSelectList receives that Result together with an int type, so one view
 * can handle lists for several types.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.SelectTypeBean;

import io.reactivex.Observable;

import java.util.List;

public interface TypeSelectContract {
    interface Model extends IBaseModel {
        Observable<Result<List<SelectTypeBean>>> getSelectTypeList(int type);
    }

    interface View extends IBaseView {
        void dealWithTypeSelectList(int type, Result<List<SelectTypeBean>> result);
        void onError();
    }
}
