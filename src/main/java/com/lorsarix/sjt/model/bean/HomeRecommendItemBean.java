/*
 * A plain item built through its single constructor, pairing an int icon resource with a title and
 * a description.
 */
package com.lorsarix.sjt.model.bean;

public class HomeRecommendItemBean extends BaseBean {

    // 图标 imageResource
    public int iconUrl;
    // 名称
    public String title;
    // 内容
    public String desc;

    public HomeRecommendItemBean(int iconUrl, String title, String desc) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.desc = desc;
    }
}
