/*
 * Smallest bean/caption pair: a record of an id, an int searchType and text content, plus a
 * caption holding searchType as a String.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

/**
 * 搜索推荐
 */
public class GuessSearchBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public int id;
        public int searchType;
        public String content;
    }

    public static class CaptionBean implements Serializable {
        public String searchType;

    }
}
