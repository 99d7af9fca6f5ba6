/*
 * Wraps one course-hour record in bean, plus a caption of String values. The caption repeats
 * several bean fields as Strings, so values copied between the two need parsing or formatting.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class ViewCourseBean extends BaseBean{

    public BeanBean bean;

    public CaptionBean caption;

    public static class BeanBean  implements Serializable {

        public String id;

        public String classHourTitle;

        public String classHourNo;

        /**
         * attachType, purposeType, openComment, auditStatus and releaseStatus are ints here but
         * Strings in CaptionBean; a value never assigned reads as 0.
         */
        public int attachType;

        public int purposeType;

        /**
         * createdBy, brief, auditInfo and thumbnailUrl are Object-typed and must be checked before
         * any cast.
         */
        public Object createdBy;

        public String coursesId;

        public String createdDate;

        public Object brief;

        public String attachId;

        public Object auditInfo;

        public int openComment;

        public int auditStatus;

        public String villageCode;

        public String applicantTime;

        public String updatedBy;

        public int releaseStatus;

        public Object thumbnailUrl;

        public String releaseTime;

        public String applicantId;

        public String saasId;

        public String attachUrl;

        public int sort;

        public String updatedDate;

        /**
         * These counters are Strings, so any arithmetic on them needs parsing first and must allow
         * for null.
         */
        public String collectCount;

        public String previewNum;

        public String shareCount;

        public String praiseCount;

        public String commentCount;

        public boolean isCollect;

        public String attachTitle;
    }

    public static class CaptionBean implements Serializable {

        public String coursesId;

        public String attachId;

        public String applicantId;

        public String purposeType;

        public String releaseStatus;

        public String openComment;

        public String auditStatus;

        public String attachType;

        public String villageCode;
    }
}
