package com.lorsarix.sjt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.model.bean.ShareBean;
import com.lorsarix.xutil.common.StringUtils;
import com.xuexiang.xui.utils.ResUtils;

public class ShareUtils {
    /**
     * Empty title, link and text fields of shareBean are filled with defaults before use, so the
     * caller's shareBean is changed in place.
     */
    public static void showShare(Context context, ShareBean shareBean, PlatformActionListener callback) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题
        if (StringUtils.isEmpty(shareBean.title)) shareBean.title = "分享标题";
        oks.setTitle(shareBean.title);
// titleUrl 标题跳转链接
        if (StringUtils.isEmpty(shareBean.titleUrl)) {
            shareBean.titleUrl = ApiConst.Url.shareUrl;
        }
        oks.setTitleUrl(shareBean.titleUrl);
// text是分享文本
        if (StringUtils.isEmpty(shareBean.text)) shareBean.text = "";
        oks.setText(shareBean.text);
// 未指定图片时使用应用图标
        if (StringUtils.isEmpty(shareBean.imagePath)) {
            // The launcher icon is set as image data; no image path or url is set.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            oks.setImageData(bmp);
        } else if (shareBean.imagePath.contains("/sdcard/")) {
            // 本地路径与网络地址分别设置
            oks.setImagePath(shareBean.imagePath);
        } else {
            oks.setImageUrl(shareBean.imagePath);
        }
// url 分享链接
        if (StringUtils.isEmpty(shareBean.url)) {
            shareBean.url = ApiConst.Url.shareUrl;
        }
        oks.setUrl(shareBean.url);
// comment是对这条分享的评论
        oks.setComment(shareBean.comment);
// site是分享此内容的网站名称
        oks.setSite(ResUtils.getString(R.string.app_name));
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareBean.url);
        //回调监听
        oks.setCallback(callback);
// 启动分享GUI
        oks.show(context);
    }
}
