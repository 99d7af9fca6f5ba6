/*
 * Simple item holding a label with both an icon resource id and an icon URL, all set through the
 * single constructor.
 */
package com.lorsarix.sjt.model.bean;

public class MineTopItemBean extends BaseBean {

    public String text;
    public int iconResId;
    public String iconUrl;

    public MineTopItemBean(String text, int iconResId, String iconUrl) {
        this.text = text;
        this.iconResId = iconResId;
        this.iconUrl = iconUrl;
    }
}
