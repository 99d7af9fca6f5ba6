/*
 * Holds a venue's details: the outer object wraps one BeanBean with the venue's contact, location,
 * rating and totals, plus lists of header images, online activities and rooms. Java resolves the
 * name HeadAttachListBean to the nearest enclosing declaration. So the venue, online-activity and
 * room lists each hold a different image class, carrying venueId, onlineId or roomId. Every nested
 * class implements Serializable and has only public fields, with no logic.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class VenueListBean extends BaseBean{

    /**
     * The only payload here; nothing in this class assigns it, so readers must allow for null.
     */
    public BeanBean bean;
    /**
     * Typed as Object, so readers must check and cast whatever value it holds.
     */
    public Object caption;
    public int index;

    /**
     * Ids, totals and coordinates are primitives, so a value never assigned reads as 0 or 0.0, not
     * null.
     */
    public static class BeanBean implements Serializable {
        public int id;
        public String title;
        public String brief;
        public String content;
        public String openTime;
        public String telephone;
        public String address;
        public double latitude;
        public double longitude;
        public boolean isCollect;
        public double score;
        public int stars;
        public int saasId;
        public int roomTotal;
        public int peopleTotal;
        public int areaTotal;
        public int  onlineTotal;
        public String shareUrl;

        public String createdBy;
        public String createdDate;
        public String updatedBy;
        public String updatedDate;

        /**
         * Resolves to BeanBean.HeadAttachListBean, the one with venueId, not the same-named
         * classes nested in the activity and room types.
         */
        public List<HeadAttachListBean> headAttachList;

        public List<VenueOnlineActListBean> venueOnlineList;

        public List<ActRoomListBean> venueRoomList;

        /**
         * Online activity listed under the venue; its stars is a double, while the venue's own
         * stars is an int.
         */
        public static class VenueOnlineActListBean  implements Serializable {

            public int id;

            public String title;

            public String brief;

            public String telephone;

            public String content;

            public String activityTime;

            public String address;

            public double latitude;

            public double longitude;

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
             * The element type is the nested class below with onlineId, because that inner
             * declaration shadows BeanBean.HeadAttachListBean.
             */
            public List<HeadAttachListBean> headAttachList;

            public static class HeadAttachListBean  implements Serializable {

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

        public static class HeadAttachListBean  implements Serializable {

            public int id;

            public String attachUrl;

            public int sort;

            public int venueId;

            public int saasId;

            public String createdBy;

            public String createdDate;

            public String updatedBy;

            public String updatedDate;

        }



        /**
         * Unlike the venue, a room's id, venueId, saasId, score and stars are Strings, so matching
         * a room to the int BeanBean.id needs a conversion.
         */
        public static class ActRoomListBean implements Serializable {

            public String id;

            public String title;

            public String content;

            public String contentLike;

            public String titleLike;

            public String address;

            public String areal;

            public String people;

            public String openTime;

            public String telephone;

            public double longitude;

            public double latitude;

            public String venueId;

            public String score;

            public String stars;

            public boolean isCollect;

            /**
             * praiseCount, roomTimeGroup and timeArray are Object-typed, so their contents must be
             * checked before use.
             */
            public Object praiseCount;

            public int commentCount;

            public String saasId;

            public int shareCount;

            public int previewNum;

            public String brief;

            public boolean isPraise;

            public String createdBy;

            public String createdDate;

            public String updatedBy;

            public String updatedDate;

            public Object roomTimeGroup;

            public Object timeArray;

            public int collectCount;

            /**
             * Holds the room-specific HeadAttachListBean declared just below, which carries
             * roomId.
             */
            public List<HeadAttachListBean> headAttachList;

            public int appointStatus;

            public List<ActRoomFuncListBean> roomFuncList;

            public static class HeadAttachListBean  implements Serializable {

                public int id;

                public String attachUrl;

                public int sort;

                public int roomId;

                public int saasId;

                public String createdBy;

                public String createdDate;

                public String updatedBy;

                public String updatedDate;

            }
        }
    }

    public static class CaptionBean  implements Serializable {
    }

}
