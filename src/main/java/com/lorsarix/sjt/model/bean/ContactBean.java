/*
 * Data holder for a contact. bean carries personal and identity fields plus a list of card
 * attachments. caption carries String values under eight names; all of them are int fields in bean
 * except areaCode, which is a String there.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class ContactBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public Object updatedBy;
        public String areaCode;
        public String name;
        public Object updatedDate;
        public int cardType;
        public int educationType;
        public int authStatus;
        public int saasId;
        /**
         * birthdayStr is Object while birthday is a String. They are independent fields, and
         * nothing here keeps them in step.
         */
        public Object birthdayStr;
        public String birthday;
        public int sex;
        public String cardId;
        public int jobType;
        public String email;
        public String mobile;
        public int id;
        public Object createdBy;
        public String address;
        public String createdDate;
        public int humanId;
        public int humanType;
        public String postcode;
        public List<CardAttachListBean> cardAttachList;

        /**
         * Each card attachment carries its own sideType, purposeType and contactId. The class
         * implements Serializable itself so the list can serialize with the outer bean.
         */
        public static class CardAttachListBean implements Serializable {

            public Object updatedBy;
            public int saasId;
            public int purposeType;
            public int sort;
            public int contactId;
            public String thumbnailUrl;
            public String attachUrl;
            public Object createdBy;
            public String createdDate;
            public int sideType;
            public int id;
            public Object updatedDate;
            public int attachId;

        }
    }

    public static class CaptionBean implements Serializable {

        public String cardType;
        public String educationType;
        public String areaCode;
        public String jobType;
        public String sex;
        public String humanId;
        public String authStatus;
        public String humanType;

    }
}
