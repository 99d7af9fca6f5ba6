/*
 * Wraps one online activity in bean, plus a caption that carries a venueId as a String. Its fields
 * mirror the activity type nested in VenueListBean, but the two are distinct classes, so an
 * instance of one cannot be assigned to the other.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class VenueOnlineActListBean extends BaseBean{

    public BeanBean bean;

    public CaptionBean caption;

    public static class BeanBean implements Serializable {


        public int id;

        public String title;

        public String brief;

        public String telephone;

        public String content;

        public String activityTime;

        public String address;

        public double longitude;

        public double latitude;

        public double stars;

        public int previewNum;

        public int commentCount;

        public int shareCount;

        public int collectCount;

        public int saasId;

        public int venueId;

        public double score;

        public String createdBy;

        public String createdDate;

        public String updatedBy;

        public String updatedDate;

        /**
         * The element type is this file's nested HeadAttachListBean, which carries onlineId rather
         * than venueId.
         */
        public List<HeadAttachListBean> headAttachList;

        public static class HeadAttachListBean implements Serializable {


            public int id;

            public String attachUrl;

            public int sort;

            public int onlineId;

            public int saasId;

            public String createdBy;

            public String createdDate;

            public String updatedBy;

            public String updatedDate;
        }
    }

    public static class CaptionBean  implements Serializable {

        /**
         * Kept as a String while BeanBean.venueId is an int, so comparing the two needs a
         * conversion.
         */
        public String venueId;
    }
}
