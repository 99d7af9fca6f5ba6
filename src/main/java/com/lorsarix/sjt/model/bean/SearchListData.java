/*
 * One global search hit, exposing its id, text, creation date, type code and type caption through
 * getters only; being Serializable, it can be put into an Intent or Bundle as a whole.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

/**
 * 全局搜索的一条结果，searchType决定打开的详情页
 */
public class SearchListData implements Serializable {
    private String id;
    private String content;
    private String createdDate;
    private int searchType;
    private String searchTypeCaption;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSearchTypeCaption() {
        return searchTypeCaption;
    }
}
