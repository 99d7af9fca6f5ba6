/*
 * Data holder pairing a bean that has content, telephone and an int promptType with a caption
 * whose only field is a String promptType. createdBy, updatedBy and updatedDate are Object and
 * must hold Serializable values for serialization to succeed.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class ActivityNeedKnownBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public String saasId;
        public Object createdBy;
        public String createdDate;
        public Object updatedBy;
        public String id;
        public Object updatedDate;
        public int promptType;
        public String content;
        public String telephone;
    }

    public static class CaptionBean implements Serializable {

        public String promptType;
    }
}
