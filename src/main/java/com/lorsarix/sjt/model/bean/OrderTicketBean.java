/*
 * Wraps one ticket record that ties a contactId and its contactTicket String to an orderId. The
 * caption carries only contactId as a String.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class OrderTicketBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public int contactId;
        public String contactTicket;
        public int id;
        public int saasId;
        public Object createdBy;
        public String createdDate;
        public Object updatedBy;
        public Object updatedDate;
        public int orderId;
    }

    public static class CaptionBean implements Serializable {
        public String contactId;

    }
}
