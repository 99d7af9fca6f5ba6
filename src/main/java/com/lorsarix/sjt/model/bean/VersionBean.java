/*
 * Exposes appUrl through a getter only; nothing in this class assigns it.
 */
package com.lorsarix.sjt.model.bean;

/**
 * 最新版本信息，appUrl为新版本下载地址
 */
public class VersionBean extends  BaseBean {
    private String appUrl;

    public String getAppUrl() {
        return appUrl;
    }
}
