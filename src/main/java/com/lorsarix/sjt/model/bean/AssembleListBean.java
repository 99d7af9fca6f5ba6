/*
 * Data holder for an assemble list entry. bean carries the record with its attachment list, and
 * caption carries String values under eight names. Seven of those names are int fields in bean,
 * and the eighth, villageCode, is a String there too.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class AssembleListBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable{
        public int collectCount;
        public int commentCount;
        public String code;
        public int shareCount;
        public int previewNum;
        public boolean isCollect;
        public String target;
        public String brief;
        public String expectAddress;
        public String spareTime;
        public String telephone;
        public String updatedBy;
        public String createdDate;
        public String title;
        public String expectTime;
        /**
         * auditInfo is Object, so its shape is unconstrained, and it must hold a Serializable
         * value for the entry to serialize.
         */
        public Object auditInfo;
        public int id;
        public int saasId;
        public String manager;
        public String villageCode;
        public String createdBy;
        public String updatedDate;
        public String speciality;
        public int praiseCount;
        public int releaseStatus;
        public int assembleType;
        public String resource;
        public int supportStatus;
        public int auditStatus;
        public int applicantId;
        public String applicantTime;
        public int supportLevel;
        public int openComment;
        public List<AssembleAttachListBean> assembleAttachList;

        /**
         * Implements Serializable itself so that assembleAttachList elements serialize with the
         * outer bean. sort is a plain int, and the list keeps the order it was filled in whatever
         * sort holds.
         */
        public static class AssembleAttachListBean implements Serializable{

            public String createdBy;
            public String updatedBy;
            public int saasId;
            public int attachId;
            public int attachType;
            public int sort;
            public int assembleId;
            public String attachUrl;
            public int id;
            public int purposeType;
            public String updatedDate;
            public String createdDate;
        }
    }

    public static class CaptionBean implements Serializable{

        public String applicantId;
        public String auditStatus;
        public String assembleType;
        public String releaseStatus;
        public String supportStatus;
        public String openComment;
        public String supportLevel;
        public String villageCode;

    }
}
