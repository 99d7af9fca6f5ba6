/*
 * Data holder for a room list entry. bean carries the room record with its head attachments and
 * its function entries, the latter typed as the top-level ActRoomFuncListBean. caption carries
 * String values under venueId and appointStatus, both of which are int fields in bean.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.List;

public class ActRoomListBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public int collectCount;
        public int commentCount;
        public boolean isCollect;
        public String contentLike;
        public String address;
        public int saasId;
        public int previewNum;
        public String createdBy;
        public int stars;
        /**
         * Primitive doubles default to 0.0, so a position that was never set cannot be told apart
         * from the coordinate 0.0.
         */
        public double latitude;
        public String brief;
        public String telephone;
        public String createdDate;
        public String openTime;
        public boolean isPraise;
        public int shareCount;
        public double score;
        public String content;
        public double longitude;
        public int id;
        /**
         * roomTimeGroup is typed Object, so no structure is imposed on it, and whatever it holds
         * must be Serializable for the whole entry to serialize.
         */
        public Object roomTimeGroup;
        public String titleLike;
        public String updatedDate;
        public int venueId;
        public int people;
        public int areal;
        public String title;
        public String shareUrl;
        public String updatedBy;
        public int appointStatus;
        public List<HeadAttachListBean> headAttachList;
        public List<ActRoomFuncListBean> roomFuncList;

        public static class HeadAttachListBean implements Serializable {

            public String createdBy;
            public String updatedBy;
            public int saasId;
            public int roomId;
            public int sort;
            public String attachUrl;
            public int id;
            public String updatedDate;
            public String createdDate;
        }

    }

    public static class CaptionBean implements Serializable {

        public String venueId;
        public String appointStatus;
    }
}
