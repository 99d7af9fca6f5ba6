/*
 * Holds one entry in two parts. BeanBean carries its course link (coursesId, classHourNo),
 * attachment data, counters and status codes. CaptionBean has String fields named after seven of
 * those coded fields.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class GuessCourseListBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public String attachTitle;
        public int classHourNo;
        public String classHourTitle;
        public int openComment;
        public String releaseTime;
        public String attachUrl;
        public int purposeType;
        public int id;
        /**
         * auditInfo, createdBy, updatedBy and updatedDate are Object, so a consumer must test
         * their runtime type before use.
         */
        public Object auditInfo;
        public int shareCount;
        public Object createdBy;
        public int auditStatus;
        public int praiseCount;
        public int saasId;
        public Object updatedBy;
        public Object updatedDate;
        public int attachId;
        public String createdDate;
        public int previewNum;
        public int coursesId;
        public String shareUrl;
        public String applicantTime;
        public int commentCount;
        public int attachType;
        /**
         * A primitive, so it reads false whenever the value is never set; the int counters
         * likewise default to 0.
         */
        public boolean isCollect;
        public int sort;
        public int collectCount;
        public int releaseStatus;
    }

    public static class CaptionBean implements Serializable {
        public String openComment;
        public String auditStatus;
        public String coursesId;
        public String releaseStatus;
        public String attachId;
        public String attachType;
        public String purposeType;

    }
}
