/*
 * Wraps one link record (URL, title, icon, type, sort, enable flag) with a caption giving linkType
 * and enable as Strings.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class LinkBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public String releaseTime;
        public String linkUrl;
        public String linkTitle;
        public String titleIconUrl;
        public String updatedDate;
        public Object brief;
        public int linkType;
        public int sort;
        public Object createdBy;
        public int id;
        public int saasId;
        public int titleIconId;
        public Object updatedBy;
        /**
         * Stored as an int rather than a boolean; no range is enforced here, so callers decide
         * what each value means.
         */
        public int enable;
        public String createdDate;
    }

    public static class CaptionBean implements Serializable {
        public String linkType;
        public String enable;

    }
}
