/*
 * Describes one organisation entry. BeanBean holds its details and attachment list, and
 * CaptionBean holds String fields named after five coded fields (organType, officeType, ownerId,
 * villageCode, organStatus). The wrapper itself also has an extra int index. All nested types are
 * Serializable.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class ExcellentOrganBean extends BaseBean {

    /**
     * A plain int that defaults to 0; nothing in this class sets it or limits its range.
     */
    public int index;
    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable{

        public int star;
        public String address;
        public int organType;
        public String contact;
        public int officeType;
        public String officeTypeName;
        public int ownerId;
        public int id;
        public String updatedBy;
        public String createdDate;
        public String updatedDate;
        /**
         * A double stored apart from the int star; neither value is derived from the other here.
         */
        public double score;
        public String mobile;
        public String organBrief;
        public String createdBy;
        public int peopleNum;
        public int organStatus;
        public String villageCode;
        public String programDesc;
        public String programName;
        public String organCode;
        public String organName;
        public int saasId;
        /**
         * Entries point back through organId and carry sort and purposeType. The list is null
         * until assigned.
         */
        public List<OrganAttachListBean> organAttachList;

        public static class OrganAttachListBean implements Serializable{

            public int sort;

            public String updatedBy;

            public String updatedDate;

            public int organId;

            public String attachUrl;

            public int saasId;

            public int attachId;

            public int id;

            public String createdBy;

            public String createdDate;

            public int purposeType;

        }
    }

    public static class CaptionBean implements Serializable{
        public String organType;
        public String officeType;
        public String ownerId;
        public String villageCode;
        public String organStatus;

    }
}
