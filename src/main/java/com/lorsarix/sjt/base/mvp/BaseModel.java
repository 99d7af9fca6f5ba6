/*
 * Takes the shared RetrofitClient instance when built and drops the reference in destroy; after
 * destroy, mRetrofitClient is null for subclasses.
 */
package com.lorsarix.sjt.base.mvp;

import com.lorsarix.sjt.base.http.RetrofitClient;

/**
 * @description
 *      无状态的层
 */

public class BaseModel implements IBaseModel {

    protected RetrofitClient mRetrofitClient;

    public BaseModel() {
        mRetrofitClient = RetrofitClient.getInstance();
    }

    @Override
    public void destroy() {
        mRetrofitClient = null;
    }
}
