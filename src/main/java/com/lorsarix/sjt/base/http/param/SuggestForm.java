/*
 * Carries the text of one suggestion, set through its single setter.
 */
package com.lorsarix.sjt.base.http.param;

import java.io.Serializable;

/**
 * 条目名称：意见建议param
 */
public class SuggestForm implements Serializable {
    private String content;  // 建议内容

    public void setContent(String content) {
        this.content = content;
    }
}
