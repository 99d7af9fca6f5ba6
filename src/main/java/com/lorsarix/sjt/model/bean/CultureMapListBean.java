/*
 * Data holder for a culture map entry. bean carries the record with one head attachment and a list
 * of content attachments, and caption carries String values under ten names that match fields of
 * bean. The head and content attachment classes have the same twelve field names and types but are
 * separate classes, so neither can be assigned to the other.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class CultureMapListBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public int auditStatus;
        public String code;
        public boolean isCollect;
        public int collectCount;
        public String updatedBy;
        public int previewNum;
        /**
         * openStartTime, openEndTime and openTime are three independent Strings, and nothing here
         * derives one from the others.
         */
        public String openStartTime;
        public String createdDate;
        public int shareCount;
        public int commentCount;
        public HeadAttachBean headAttach;
        /**
         * longitude and latitude are boxed Double, unlike the primitive doubles in the other
         * beans, so they can be null. Unboxing a null one into a double throws
         * NullPointerException.
         */
        public Double longitude;
        public int id;
        /**
         * score stays a primitive double, defaulting to 0.0, even though the coordinates are
         * boxed.
         */
        public double score;
        public String content;
        public int resourcesType;
        public String url;
        public String openEndTime;
        public String title;
        public String updatedDate;
        public String openTime;
        public String unculturalLevel;
        public String applicantTime;
        public int unculturalType;
        public Double latitude;
        public String inheritor;
        public int applicantId;
        public String referee;
        public String address;
        public int saasId;
        public String titlePic;
        public int protectLevel;
        public String createdBy;
        public String villageCode;
        public String protectOrgan;
        public String html;
        public String releaseTime;
        /**
         * auditInfo and relicType are Object, so anything stored in them must be Serializable for
         * the entry to serialize.
         */
        public Object auditInfo;
        public int stars;
        public int releaseStatus;
        public Object relicType;
        public String brief;
        public int openComment;
        public List<ContentAttachListBean> contentAttachList;

        public static class HeadAttachBean implements Serializable {

            public int saasId;
            public int culturalId;
            public int purposeType;
            public String createdBy;
            public int attachId;
            public String thumbnailUrl;
            public String updatedBy;
            public String attachUrl;
            public String createdDate;
            public String updatedDate;
            public int id;
            public int sort;

        }

        public static class ContentAttachListBean implements Serializable {

            public String createdBy;
            public String updatedBy;
            public int saasId;
            public int purposeType;
            public int culturalId;
            public int sort;
            public String thumbnailUrl;
            public String createdDate;
            public String updatedDate;
            public String attachUrl;
            public int attachId;
            public int id;
        }
    }

    public static class CaptionBean implements Serializable {

        public String auditStatus;
        public String villageCode;
        public String unculturalType;
        public String releaseStatus;
        public String openComment;
        public String unculturalLevel;
        public String resourcesType;
        public String protectLevel;
        public String openTime;
        public String applicantId;

    }
}
