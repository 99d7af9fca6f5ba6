/*
 * Wraps one prompt rule record with an int promptType, content text and a telephone, plus a
 * caption giving promptType as a String. Its id and saasId are Strings.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class ValidateRuleBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public Object updatedDate;
        public int promptType;
        public Object createdBy;
        public String createdDate;
        public String id;
        public Object updatedBy;
        public String saasId;
        public String telephone;
        public String content;
    }

    public static class CaptionBean implements Serializable {
        public String promptType;

    }
}
