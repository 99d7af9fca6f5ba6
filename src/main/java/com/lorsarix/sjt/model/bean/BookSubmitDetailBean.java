/*
 * Data holder pairing a bean with a caption that holds String values under applicantId,
 * auditStatus and villageCode. In bean, auditStatus is an int, while applicantId and villageCode
 * are Strings.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class BookSubmitDetailBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public String ISBN;
        public String publishTime;
        public String applicantId;
        public String applicantTime;
        public String auditInfo;
        public int auditStatus;
        public String author;
        /**
         * code, createdBy, publishTimeStr and updatedBy are Object, so values stored there must be
         * Serializable for the bean to serialize. publishTimeStr is a separate field alongside the
         * String publishTime, and nothing here keeps the two in step.
         */
        public Object code;
        public Object createdBy;
        public String createdDate;
        public String id;
        public Object publishTimeStr;
        public String publishing;
        public String saasId;
        public String title;
        public Object updatedBy;
        public String updatedDate;
        public String villageCode;

    }

    public static class CaptionBean implements Serializable {

        public String applicantId;
        public String auditStatus;
        public String villageCode;

    }
}
