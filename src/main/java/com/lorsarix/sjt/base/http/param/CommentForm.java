/*
 * Comment submission body: the target object id, text, score and like count, plus attachments.
 * Each attachment is given either as an uploaded attachment id or, with id 0, by its URL.
 */
package com.lorsarix.sjt.base.http.param;

import com.lorsarix.sjt.model.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CommentForm extends BaseBean {
    public int objectId;   // 评论对象id
    public String content; // 评论内容
    public double score; // 评分1-5，非0时必须进行评分
    public int praise; // 点赞数
    public List<RecommentAttachListBean> recommentAttachList;

    public static class RecommentAttachListBean implements Serializable {
        public int attachId; // integer 附件id,0代表没有上传该附件，而是使用attachUrl,此种为礼字号场景
        public String attachUrl; // 附件url

        public RecommentAttachListBean(int attachId, String attachUrl) {
            this.attachId = attachId;
            this.attachUrl = attachUrl;
        }
    }
}
