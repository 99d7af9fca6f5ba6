package com.lorsarix.sjt.base.http.param;

import com.lorsarix.sjt.model.bean.BaseBean;

import java.util.List;

/**
 * 条目名称：非遗上传param
 */
public class FyUploadForm extends BaseBean {

    /**
     * title : string
     * brief : string
     * inheritor : string
     * unculturalType : 0
     * contentAttachList : [{"resourcesType":0,"attachId":"string","attachUrl":"string","thumbnailUrl":"string"}]
     */

    public String title;   // 标题

    public String brief;   // 内容
    public String inheritor;  // 传承人
    public int unculturalType;  // 1非物质文化遗产 2无线文化遗产
    public List<ContentAttachListBean> contentAttachList;

    public static class ContentAttachListBean {
        /**
         * resourcesType : 0
         * attachId : string
         * attachUrl : string
         * thumbnailUrl : string
         */

        public int resourcesType;   // 0视频  1图片
        public String attachId;
        public String attachUrl;
        public String thumbnailUrl;

        public ContentAttachListBean(int resourcesType, String attachId, String attachUrl, String thumbnailUrl) {
            this.resourcesType = resourcesType;
            this.attachId = attachId;
            this.attachUrl = attachUrl;
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
