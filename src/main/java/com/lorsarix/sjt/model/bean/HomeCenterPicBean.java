/*
 * Wraps one picture-advert record (URL, title, type, attachment) with a caption carrying advetType
 * and attachId as Strings.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class HomeCenterPicBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        /**
         * sort and id are Strings, so sorting them without conversion is lexical. For example,
         * "10" orders before "9".
         */
        public String sort;
        public String attachUrl;
        public String createdDate;
        public int advetType;
        public String saasId;
        public String attachId;
        public String updatedDate;
        public Object brief;
        public String id;
        public Object updatedBy;
        public String advetUrl;
        public String advetTitle;
        public Object createdBy;
    }

    public static class CaptionBean implements Serializable {
        public String advetType;
        public String attachId;

    }
}
