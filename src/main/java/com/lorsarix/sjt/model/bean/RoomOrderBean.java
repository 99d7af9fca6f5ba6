/*
 * Wraps one room order record with owner, contact, QR code and status fields. Its CaptionBean is
 * empty, so no String counterparts are carried alongside.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class RoomOrderBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public int cancelStatus;
        public String number;
        public String titleThumb;
        public String ownerName;
        /**
         * id and roomId are Strings. orderStatus and cancelStatus are ints, with their text kept
         * separately in orderStatusCaption and cancelCaptoin.
         */
        public String id;
        public String ownerMobile;
        public String qrCode;
        public String remark;
        public String title;
        public String roomId;
        public int orderStatus;
        public String addTime;
        public String cancelCaptoin;
        public String serviceHotTel;
        public String address;
        public String contactMobile;
        public String contactName;
        public String appointDay;
        public String qrCodeUrl;
        public String orderStatusCaption;
    }

    public static class CaptionBean implements Serializable {
    }
}
