/*
 * Data holder pairing a bean with a caption whose single String field shares the name objectType
 * with the bean's int field. The bean identifies its target only through objectId, objectType and
 * parentId, along with objectName, objectBrief and objectPic.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class CollectBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public String updatedBy;
        public String collectDay;
        public String objectName;
        public int humanId;
        public String createdBy;
        public String createdDate;
        public int id;
        public String objectBrief;
        public int objectId;
        public String updatedDate;
        public String objectPic;
        public int saasId;
        public int objectType;
        public int parentId;

    }

    public static class CaptionBean implements Serializable {

        public String objectType;
    }
}
