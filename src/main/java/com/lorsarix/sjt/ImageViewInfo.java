package com.lorsarix.sjt;

import com.xuexiang.xui.widget.imageview.preview.IPreviewInfo;

import java.io.Serializable;

/**
 * 图片预览的一项：图片地址，视频时另有视频地址
 * Serializable, because the list goes into the preview intent as a Serializable extra.
 */
public class ImageViewInfo implements IPreviewInfo, Serializable {

    private String url;
    private String videoUrl;

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
