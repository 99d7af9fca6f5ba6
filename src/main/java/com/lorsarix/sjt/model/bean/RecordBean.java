/*
 * Wraps one record about an object (objectType, objectId) with applicant, audit and pay status
 * codes, times and a contact mobile. Its caption holds six of those coded fields as Strings.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class RecordBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public String address;
        public String updatedBy;
        public int objectType;
        public int id;
        public String brief;
        /**
         * The only Object-typed field in this record; check its runtime type before casting.
         */
        public Object unitId;
        public int applicantStatus;
        public String villageCode;
        public int auditStatus;
        public int applicantId;
        public int payStatus;
        public int saasId;
        public String title;
        /**
         * startTime, applicantTime and appointTime are raw Strings; nothing here parses them or
         * checks their order.
         */
        public String startTime;
        public String createdBy;
        public String applicantTime;
        public String createdDate;
        public String updatedDate;
        public String mobile;
        public String appointTime;
        public int objectId;
    }

    public static class CaptionBean implements Serializable {
        public String objectType;
        public String villageCode;
        public String auditStatus;
        public String applicantId;
        public String applicantStatus;
        public String payStatus;

    }
}
