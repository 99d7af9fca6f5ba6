/*
 * Pairs one entry record (BeanBean) with a CaptionBean of String fields named after six of the
 * record's coded fields, such as gracefulType, openComment and auditStatus. Each record also
 * carries a list of GracefulAttachListBean attachments. All three nested types are Serializable.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class ElegantListBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public String auditInfo;
        public String title;
        public String content;
        public String titlePic;
        public String releaseTime;
        public String code;
        public int previewNum;
        public int openComment;
        /**
         * An int here while CaptionBean.gracefulType is a String of the same name, so comparing
         * the two needs a conversion first.
         */
        public int gracefulType;
        public String shareUrl;
        public boolean isCollect;
        public int releaseStatus;
        public int id;
        public int applicantId;
        public int commentCount;
        public String villageCode;
        public String createdDate;
        public int shareCount;
        public String updatedBy;
        public String updatedDate;
        public int collectCount;
        public int auditStatus;
        public String applicantTime;
        public int praiseCount;
        public int saasId;
        public String createdBy;
        /**
         * Each attachment points back to its parent through gracefulId and has its own sort value.
         * Nothing in this class orders the list by sort, so a consumer that needs that order must
         * sort it.
         */
        public List<GracefulAttachListBean> gracefulAttachList;

        public static class GracefulAttachListBean implements Serializable{
            public int sort;
            public String updatedBy;
            public String updatedDate;
            public int attachType;
            public int attachId;
            public int saasId;
            public String attachUrl;
            public int gracefulId;
            public int id;
            public String createdBy;
            public String createdDate;
        }
    }

    public static class CaptionBean implements Serializable {
        public String gracefulType;
        public String openComment;
        public String applicantId;
        public String releaseStatus;
        public String auditStatus;
        public String villageCode;
    }
}
