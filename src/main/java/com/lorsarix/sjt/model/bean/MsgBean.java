/*
 * Wraps one message record that links senderId to receiverId, with release and audit status codes.
 * Its caption holds five of those coded fields as Strings.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class MsgBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public Object code;
        public Object auditInfo;
        public String content;
        public String msgTitle;
        public String releaseTime;
        public int senderId;
        public int receiverId;
        public int releaseStatus;
        public int id;
        public String villageCode;
        public int isAll;
        public int auditStatus;
        public String applicantTime;
        public String createdBy;
        public String createdDate;
        /**
         * Typed Object, unlike the int status fields, so its runtime type must be checked before
         * use.
         */
        public Object readStatus;
        public String updatedBy;
        public String updatedDate;
        public int saasId;
    }

    public static class CaptionBean implements Serializable {
        public String senderId;
        public String receiverId;
        public String releaseStatus;
        public String auditStatus;
        public String villageCode;

    }
}
