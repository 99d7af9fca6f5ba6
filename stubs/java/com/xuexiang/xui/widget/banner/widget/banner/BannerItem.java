// Replacement for the XUI library's BannerItem: one banner page (image address, title, link).
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {
    public String imgUrl;
    public String title;
    public String url;
}
