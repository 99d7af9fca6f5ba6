/*
 * Data holder for a single activity order in detail form. It has the same bean/caption split and
 * caption fields as ActOrderBean but no nested time slot. Several types differ from
 * ActOrderBean's: updatedBy and createdBy are Object, telephone and updatedDate are String, and
 * ticketNo and appointTimeStr are added.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class ActOrderDetailBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public String cancelOrderHint;
        public String activityUnitId;
        public Object updatedBy;
        public String ticketNo;
        public String updatedDate;
        public String activityAddress;
        public String contactName;
        public String address;
        public String paymark;
        public String humanId;
        public String activityOpenTime;
        public String id;
        public Object appointTimeStr;
        public String qrCode;
        public String activityId;
        public int orderStatus;
        public String appointTime;
        public String title;
        public Object createdBy;
        public String createdDate;
        public String qrCodeUrl;
        public String remark;
        public String saasId;
        public String serviceHotTel;
        public String price;
        public String activityPicUrl;
        public String orderThirdId;
        public String integral;
        public int ticketCount;
        public String telephone;
        public String contactId;
        public String ticketThirdId;
        public List<OrderContactListBean> orderContactList;

        /**
         * Holds only id, link and audit fields. Unlike ActOrderBean's contact entry it has no
         * name, mobile, sex or cardType, and its contactTicket is a String rather than Object.
         */
        public static class OrderContactListBean implements Serializable {

            public String contactId;
            public String contactTicket;
            public Object createdBy;
            public String createdDate;
            public String id;
            public String orderId;
            public String saasId;
            public Object updatedBy;
            public Object updatedDate;
        }
    }

    public static class CaptionBean implements Serializable {

        public String orderStatus;
        public String activityId;
        public String humanId;
    }
}
