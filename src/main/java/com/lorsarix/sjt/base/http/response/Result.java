/*
 * Adds a typed data payload to the shared envelope, so one class fits every payload shape.
 */
package com.lorsarix.sjt.base.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 这个泛型是为了解决后台返回各种类型的数据实体
 */
public class Result<T> extends BaseResponse {
    @SerializedName("data")
    public T data;
}
