/*
 * Data holder pairing a bean, in which advetType and attachId are ints, with a caption that holds
 * String values under those same two names. Both nested classes implement Serializable so the
 * outer bean can serialize.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class BannerBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {

        public String advetTitle;
        public int advetType;
        public String advetUrl;
        public int attachId;
        public String attachUrl;
        public String createdDate;
        public int id;
        public String updatedDate;
        public String brief;
        public int sort;

    }

    public static class CaptionBean implements Serializable {

        public String advetType;
        public String attachId;
    }
}
