/*
 * Holds a VR venue entry whose fields sit inside a nested bean object; VrVenueDetailBean extends
 * it, so the detail shares this exact shape.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

/**
 * VR场馆
 */
public class VrVenueBean extends BaseBean {
    private BeanBean bean;

    public BeanBean getBean() {
        return bean;
    }

    /**
     * Read-only holder: every field has a getter and none has a setter.
     */
    public static class BeanBean implements Serializable {
        private String title;
        private String attachUrl;   // 封面图
        private String releaseTime;
        private String url;   // VR页面地址

        public String getTitle() {
            return title;
        }

        public String getAttachUrl() {
            return attachUrl;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getUrl() {
            return url;
        }
    }
}
