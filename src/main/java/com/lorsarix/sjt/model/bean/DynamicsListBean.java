/*
 * Holds one list entry as two parts. BeanBean is the typed record and CaptionBean holds String
 * fields that reuse the names of six of the record's coded fields (multiType, releaseStatus,
 * auditStatus, applicantId, openComment, villageCode). The outer class adds only these two
 * references to what it inherits from BaseBean.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicsListBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean extends BaseBean implements Serializable {
        /**
         * auditInfo, headAttach, code, createdBy, brief, updatedBy and updatedDate are typed as
         * Object, so a reader must check the runtime type before casting.
         */
        public Object auditInfo;
        public Object headAttach;
        public String title;
        public String content;
        public String titlePic;
        public String releaseTime;
        public Object code;
        public int multiType;
        public int openComment;
        public int releaseStatus;
        public int id;
        public String html;
        public int shareCount;
        public int auditStatus;
        public String url;
        public String villageCode;
        public int collectCount;
        public int praiseCount;
        public int previewNum;
        public int applicantId;
        public int saasId;
        public int commentCount;

        public String applicantTime;
        public Object createdBy;
        public String createdDate;
        public Object brief;
        public Object updatedBy;
        public Object updatedDate;
        /**
         * Has no initializer, so it stays null until assigned; each entry carries only an
         * attachment id and URL.
         */
        public List<ContentAttachListBean> contentAttachList;
        public boolean isCollect;

        public static class ContentAttachListBean implements Serializable {
            public int attachId;
            public String attachUrl;
        }
    }

    public static class CaptionBean implements Serializable {
        public String multiType;
        public String releaseStatus;
        public String auditStatus;
        public String applicantId;
        public String openComment;
        public String villageCode;
    }
}
