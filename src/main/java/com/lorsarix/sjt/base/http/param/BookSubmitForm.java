/*
 * Carries a book purchase request as fields set only through setters; no getters are defined, so
 * the values leave the object only through serialization or reflection.
 */
package com.lorsarix.sjt.base.http.param;

import java.io.Serializable;

/**
 * 条目名称：图书采购需求提交param
 */
public class BookSubmitForm implements Serializable {
    private String title;   // 书名
    private String author;  // 作者
    private String publishing;  // 出版社
    private String publishTime;  // 出版时间
    private String ISBN;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPublishing(String publishing) {
        this.publishing = publishing;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }
}
