/*
 * Wraps one user record. BeanBean holds profile, contact, audit and auth fields, an embedded
 * OrganBean for the organisation and two attachment lists. CaptionBean holds eight coded fields as
 * Strings. OrganBean in turn lists OrganAttachData entries. Every nested type is Serializable, and
 * the record's id, saasId and organId are Strings rather than ints.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class UserBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public String qq;
        /**
         * Stays null until assigned. The record also keeps its own organId String, and nothing in
         * this class keeps that equal to organ.id.
         */
        public OrganBean organ;
        public String contactName;
        public String authentiCode;
        public String ethnicity;
        public String thirdUserId;
        public String id;
        public String privData;
        public String updatedBy;
        public String updatedDate;
        /**
         * cardId, auditInfo, cardType, lastOnline, headAttach, auditTime, authStatusHint and
         * appType are typed Object, so consumers must check their runtime types before casting.
         */
        public Object cardId;
        public String villageCode;
        public Object auditInfo;
        public int humanType;
        public List<CardAttachListBean> cardAttachList;
        public int status;
        public String headUrl;
        public Object cardType;
        public String mobile;
        public String serviceArea;
        public String saasId;
        public String nickName;
        public Object lastOnline;
        public String humanUserId;
        public Object headAttach;
        public Object auditTime;
        public String politicalStatus;
        public Object authStatusHint;
        public String organId;
        public List<ContentAttachListBean> contentAttachList;
        public int authStatus;
        public String appVerisonCode;
        public String brief;
        public int auditStatus;
        public String humanCode;
        /**
         * sex, authStatus, auditStatus and humanType are ints here, while CaptionBean holds the
         * same names as Strings; convert before comparing across the two.
         */
        public int sex;
        /**
         * birthdayStr and birthday are separate Strings; setting one does not update the other.
         */
        public String birthdayStr;
        public Object appType;
        public String name;
        public String birthday;
        public String applicantTime;
        public String appVerisonNo;
        public String nationality;
        public String createdBy;
        public String createdDate;
        public String humanAccountName;

        public static class ContentAttachListBean implements Serializable {
            public String attachUrl;
            public int purposeType;
            public Object updatedDate;
            public int sort;
            public int sideType;
            public String saasId;
            public String humanId;
            public String attachId;
            public String id;
            public Object updatedBy;
            public Object createdBy;
            public String createdDate;
        }

        /**
         * Has the same field names as ContentAttachListBean, but its updatedDate, updatedBy and
         * createdBy are Strings rather than Object. Code that handles both lists must treat those
         * fields differently.
         */
        public static class CardAttachListBean implements Serializable {
            public String attachUrl;
            public int purposeType;
            public String updatedDate;
            public int sort;
            public int sideType;
            public String saasId;
            public String humanId;
            public String attachId;
            public String id;
            public String updatedBy;
            public String createdBy;
            public String createdDate;
        }

    }

    public static class CaptionBean implements Serializable {
        public String authStatus;
        public String status;
        public String appType;
        public String sex;
        public String auditStatus;
        public String cardType;
        public String villageCode;
        public String humanType;

    }

    /**
     * Not static, unlike the other nested types. Creating one with new therefore needs an
     * enclosing UserBean instance, as in user.new OrganAttachData(). It also has a thumbnailUrl
     * field, which the other attachment types lack.
     */
    public class OrganAttachData implements Serializable {
        public String organId;
        public String id;
        public int purposeType;
        public String attachUrl;
        public String updatedDate;
        public int sort;
        public String saasId;
        public String attachId;
        public String thumbnailUrl;
        public String updatedBy;
        public String createdBy;
        public String createdDate;
    }

    /**
     * Static organisation record embedded through BeanBean.organ. score, star and peopleNum are
     * Strings here, whereas ExcellentOrganBean stores them as a double and ints, so values from
     * one cannot be assigned to the other without conversion.
     */
    public static class OrganBean implements Serializable {
        public String address;
        public String buildDayStr;
        public String updatedDate;
        public String programDesc;
        public int officeType;
        public String score;
        public String star;
        public List<OrganAttachData> organAttachList;
        public String peopleNum;
        public String updatedBy;
        public String villageCode;
        public String ownerId;
        public String id;
        /**
         * buildDay and buildDayStr are separate Strings with no conversion between them.
         */
        public String buildDay;
        public int organType;
        public String organBrief;
        public String createdBy;
        public String officeTypeName;
        public String mobile;
        public String contact;
        public String organName;
        public String organCode;
        public int officeParenType;
        public String groupsRegistered;
        public int organStatus;
        public String createdDate;
        public String saasId;
        public String programName;

    }
}
