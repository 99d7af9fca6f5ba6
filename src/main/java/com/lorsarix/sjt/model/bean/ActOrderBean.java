/*
 * Data holder for an activity order. bean holds the order with its nested time slot and its
 * contact list, and caption holds String values under orderStatus, activityId and humanId. Every
 * nested class implements Serializable on its own, because nesting alone does not make a class
 * serializable. Any non-serializable object reachable from an ActOrderBean makes Java
 * serialization fail.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class ActOrderBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public String cancelOrderHint;
        public String activityUnitId;
        /**
         * ActivityTime has the same seventeen field names as ActOrderTimeListBean but is a
         * separate type. Its updatedDate is Object where the other's is String, so values move
         * between the two only by copying field by field.
         */
        public ActivityTime activityTime;
        public String activityAddress;
        public String contactName;
        public String address;
        public String paymark;
        public String humanId;
        public String activityOpenTime;
        public String id;
        public String qrCode;
        public String activityId;
        public int orderStatus;
        public String appointTime;
        public String title;
        public String createdBy;
        public String createdDate;
        public String qrCodeUrl;
        public String remark;
        public String saasId;
        public String serviceHotTel;
        public String price;
        public String activityPicUrl;
        public String orderThirdId;
        public String integral;
        /**
         * telephone and updatedDate are typed Object, so whatever is stored in them must itself be
         * Serializable for an ActOrderBean to serialize.
         */
        public Object telephone;
        public int ticketCount;
        public String contactId;
        public String ticketThirdId;
        public String updatedBy;
        public Object updatedDate;
        /**
         * The field has no initializer, so it stays null until assigned, and a null list and an
         * empty list are distinct states.
         */
        public List<OrderContactListBean> orderContactList;

        public static class ActivityTime implements Serializable {

            public String createdDate;
            public String ticketRemain;
            public String cancelEnable;
            public String updatedBy;
            public Object updatedDate;
            public String appointEnable;
            public String createdBy;
            public String appointDay;
            public String name;
            public String timeBegin;
            public String id;
            public String timeEnd;
            public String ticketTotal;
            public String cancelName;
            public String saasId;
            public String activityId;
            public String appointEnableName;
        }

        public static class OrderContactListBean implements Serializable {

            public Object age;
            public String contactId;
            public Object contactTicket;
            public String createdBy;
            public String mobile;
            public String createdDate;
            public String cardType;
            public Object status;
            public String sex;
            public String updatedBy;
            public Object updatedDate;
            public String saasId;
            public String name;
            public String orderId;
            public String id;
        }
    }

    public static class CaptionBean implements Serializable {

        public String orderStatus;
        public String activityId;
        public String humanId;
    }
}
