/*
 * Data holder for a course entry. bean carries the course with one head attachment and a list of
 * content attachments, and caption carries String values under five names. The two attachment
 * classes share all thirty field names but differ in type for classHourNo and previewNum, which
 * are String in ContentAttachListBean and int in HeadAttachBean. As a result, an object of one
 * class cannot be assigned or cast to the other.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class CourseListBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public int courseType;
        public int auditStatus;
        public String createdBy;
        public String createdDate;
        public String saasId;
        /**
         * previewNum is a String here, not a number, as are collectCount, commentCount, shareCount
         * and praiseCount in both attachment classes. Any arithmetic on them needs parsing first.
         */
        public String previewNum;
        /**
         * videoType and averageScore are Object, so no type is imposed on them, and stored values
         * must be Serializable for serialization to succeed.
         */
        public Object videoType;
        public String code;
        public String updatedBy;
        public int openComment;
        public Object averageScore;
        public String brief;
        public int classHour;
        public String subTitle;
        public String applicantId;
        public String title;
        public String villageCode;
        public String updatedDate;
        /**
         * headAttach is a single object, not a list. It stays null until assigned, so code reading
         * its fields must check for null first.
         */
        public HeadAttachBean headAttach;
        public List<ContentAttachListBean> contentAttachList;
        public String id;
        public String titlePic;
        public int releaseStatus;

        public static class ContentAttachListBean implements Serializable {

            public String coursesId;
            public String attachTitle;
            public String updatedBy;
            public String saasId;
            public String attachUrl;
            public String id;
            public int purposeType;
            public int sort;
            public String updatedDate;
            public String createdDate;
            public boolean isCollect;
            public String thumbnailUrl;
            public String createdBy;
            public int auditStatus;
            public String collectCount;
            public String releaseTime;
            public String commentCount;
            public int openComment;
            public String classHourNo;
            public String classHourTitle;
            public Object auditInfo;
            public String previewNum;
            public int attachType;
            public Object applicantId;
            public String applicantTime;
            public String shareCount;
            public String villageCode;
            public String praiseCount;
            public int releaseStatus;
            public String attachId;

        }

        public static class HeadAttachBean implements Serializable {

            public String coursesId;
            public String attachTitle;
            public String updatedBy;
            public String saasId;
            public String attachUrl;
            public String id;
            public int purposeType;
            public int sort;
            public String updatedDate;
            public String createdDate;
            public boolean isCollect;
            public String thumbnailUrl;
            public String createdBy;
            public int auditStatus;
            public String collectCount;
            public String releaseTime;
            public String commentCount;
            public int openComment;
            /**
             * classHourNo is an int here, whereas ContentAttachListBean holds it as a String.
             * Copying between the two classes therefore needs conversion; for example,
             * Integer.parseInt on "3" gives 3.
             */
            public int classHourNo;
            public String classHourTitle;
            public Object auditInfo;
            public int previewNum;
            public int attachType;
            public Object applicantId;
            public String applicantTime;
            public String shareCount;
            public String villageCode;
            public String praiseCount;
            public int releaseStatus;
            public String attachId;
        }
    }

    public static class CaptionBean implements Serializable {

        public String applicantId;
        public String courseType;
        public String openComment;
        public String releaseStatus;
        public String villageCode;
    }
}
