/*
 * Data holder for one activity list entry. bean carries the activity record, and caption carries
 * String values under the names of five integer fields of bean. index is an int that sits on the
 * outer object, outside both.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class ActListBean extends BaseBean {

    public BeanBean bean;
    public int index;
    public CaptionBean caption;

    /**
     * Implements Serializable itself because a nested class does not inherit it from ActListBean.
     * Without it, serializing an ActListBean whose bean is set would throw
     * NotSerializableException.
     */
    public static class BeanBean implements Serializable {

        public String activityTime;
        public int saasId;
        public String title;
        public String createdBy;
        public int collectCount;
        public String shareUrl;
        public int shareCount;
        public int previewNum;
        public String address;
        public String updatedBy;
        public String createdDate;
        public int commentCount;
        public String titleUrl;
        public int id;
        public int stars;
        /**
         * latitude, longitude and score are primitive doubles, so a new instance holds 0.0 in them
         * rather than null until they are assigned.
         */
        public double latitude;
        public int integral;
        public String remark;
        public double longitude;
        public String dateBegin;
        public double score;
        public int ticketRemain;
        public String content;
        public String dateEnd;
        public int ticketTotal;
        public String updatedDate;
        public boolean isCollect;
        public int activityType;
        public int objectType;
        public int processStatus;
        public int freeStatus;
        public int appointType;
        public String telephone;

    }

    public static class CaptionBean implements Serializable {

        public String objectType;
        public String appointType;
        public String activityType;
        public String freeStatus;
        public String processStatus;

    }
}
