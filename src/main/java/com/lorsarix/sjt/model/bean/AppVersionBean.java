/*
 * Response type for the version check, adding a read-only data field to BaseResponse.
 */
package com.lorsarix.sjt.model.bean;

import com.lorsarix.sjt.base.http.response.BaseResponse;

/**
 * 版本检查返回数据，data为最新版本信息
 */
public class AppVersionBean extends BaseResponse {
    private VersionBean data;

    public VersionBean getData() {
        return data;
    }
}
