/*
 * Wraps one saved search entry (content, searchType, owner humanId) with a caption holding humanId
 * and searchType as Strings.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class SearchHistoryBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public int id;
        public int saasId;
        public String content;
        public String createdBy;
        public String createdDate;
        /**
         * An int here but a String in CaptionBean, so convert before comparing the two.
         */
        public int searchType;
        public String updatedBy;
        public String updatedDate;
        public int humanId;

    }

    public static class CaptionBean implements Serializable {
        public String humanId;
        public String searchType;
    }
}
