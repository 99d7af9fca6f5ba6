/*
 * Wraps one record that ties a human (humanId, humanAccountName) to an object (objectType,
 * objectId, objectName, objectPic) on a footDay. CaptionBean holds objectType, villageCode and
 * humanId as Strings.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class FootPrintBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        /**
         * footDay and the date fields stay raw Strings; no parsing or format check happens here.
         */
        public String footDay;
        public String ip;
        public String updatedBy;
        public int subType;
        public String villageCode;
        public String humanAccountName;
        public int objectType;
        public int id;
        public int saasId;
        public String createdBy;
        public int objectId;
        public String createdDate;
        public String objectName;
        public String updatedDate;
        public int humanId;
        public String objectPic;
    }

    public static class CaptionBean implements Serializable {
        public String objectType;
        public String villageCode;
        public String humanId;

    }
}
