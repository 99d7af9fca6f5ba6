/*
 * Data holder pairing a bean with a caption that holds String values under linkType and enable,
 * both int fields in bean. The bean also carries linkUrl, linkTitle, titleIconId and titleIconUrl.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class BookMenuBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public String updatedBy;
        public String updatedDate;
        public int enable;
        public int saasId;
        public String titleIconUrl;
        public String createdBy;
        public String createdDate;
        public int id;
        public String brief;
        public int titleIconId;
        public String releaseTime;
        public int sort;
        public int linkType;
        public String linkUrl;
        public String linkTitle;

    }

    public static class CaptionBean implements Serializable {

        public String linkType;
        public String enable;

    }
}
