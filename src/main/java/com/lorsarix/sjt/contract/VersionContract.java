/*
 * Declares the version-check contract. checkVersion takes an int type and an appType String and
 * emits a raw ResponseBody, which View.dealWithVersionCheckResult receives unparsed.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface VersionContract {
    interface Model extends IBaseModel {
        Observable<ResponseBody> checkVersion(int type, String appType);
    }

    interface View extends IBaseView {
        void dealWithVersionCheckResult(ResponseBody responseBody);
    }
}
