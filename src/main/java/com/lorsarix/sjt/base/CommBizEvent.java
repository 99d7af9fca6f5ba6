/*
 * Carries a content string together with the key used to tell events apart.
 */
package com.lorsarix.sjt.base;

public class CommBizEvent {
    public String key;  // 标记此事件
    public String content;

    public CommBizEvent(String key, String content) {
        this.key = key;
        this.content = content;
    }
}
