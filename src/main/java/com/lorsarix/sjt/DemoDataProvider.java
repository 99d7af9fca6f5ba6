package com.lorsarix.sjt;

import com.lorsarix.sjt.api.ApiConst;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地演示数据：服务器没有轮播图时首页使用
 */
public class DemoDataProvider {

    /**
     * One banner with the app's own icon (a local resource, nothing is downloaded) that opens the
     * app's share page.
     */
    public static List<BannerItem> getBannerList() {
        List<BannerItem> list = new ArrayList<>();
        BannerItem item = new BannerItem();
        item.imgUrl = "android.resource://" + SjtApplication.appContext().getPackageName() + "/" + R.mipmap.ic_launcher;
        item.title = "文化活动";
        item.url = ApiConst.Url.shareUrl;
        list.add(item);
        return list;
    }
}
