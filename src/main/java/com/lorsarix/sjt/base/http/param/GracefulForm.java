/*
 * Upload body with a title, content, a type number and a list of attachments, each holding an id,
 * a URL and a thumbnail URL.
 */
package com.lorsarix.sjt.base.http.param;

import com.lorsarix.sjt.model.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class GracefulForm extends BaseBean{
    /**
     * title : string
     * content : string
     * gracefulType : 0
     * gracefulAttachList : [{"attachId":0,"attachUrl":"string","thumbnailUrl":"string"}]
     */

    public String title;
    public String content;
    public int gracefulType;  // 1字号，2碑刻
    public List<GracefulAttachListBean> gracefulAttachList;

    /**
     * A static nested class, so an attachment can be created without an enclosing form; its
     * constructor fills all three fields in one step.
     */
    public static class GracefulAttachListBean implements Serializable {
        /**
         * attachId : 0
         * attachUrl : string
         * thumbnailUrl : string
         */

        public int attachId;
        public String attachUrl;
        public String thumbnailUrl;

        public GracefulAttachListBean(int attachId, String attachUrl, String thumbnailUrl) {
            this.attachId = attachId;
            this.attachUrl = attachUrl;
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
