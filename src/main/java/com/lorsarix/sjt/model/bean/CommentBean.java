/*
 * Data holder for a comment entry. bean carries the record with its attachments and replies, and
 * caption carries String values under five names. isShowImage is a flag on the outer object,
 * outside both, and defaults to false.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;
    public boolean isShowImage;

    public static class BeanBean implements Serializable {

        public Object updatedBy;
        public String recommentTime;
        public String objectName;
        public int auditStatus;
        public Object createdBy;
        public int saasId;
        public String createdDate;
        public int humanId;
        public Object updatedDate;
        public String content;
        public String ip;
        /**
         * score is a float here, unlike the double score fields in the other list beans.
         */
        public float score;
        public int id;
        public int objectId;
        public int objectType;
        public int releaseStatus;
        public String villageCode;
        public int praise;
        public List<RecommentAttachListBean> recommentAttachList;
        /**
         * The wildcard element type places no limit on what the list holds, so code reading it
         * must cast. Serialization also needs each element to be Serializable.
         */
        public List<?> replayRecommentList;

        public static class RecommentAttachListBean implements Serializable {

            public Object updatedBy;
            public int recommentId;
            public int saasId;
            public int attachId;
            public Object createdBy;
            public String attachUrl;
            public String createdDate;
            public int attachType;
            public Object updatedDate;
            public int id;
            public int sort;
        }
    }

    public static class CaptionBean implements Serializable {

        public String humanId;
        public String objectType;
        public String releaseStatus;
        public String villageCode;
        public String auditStatus;

    }
}
