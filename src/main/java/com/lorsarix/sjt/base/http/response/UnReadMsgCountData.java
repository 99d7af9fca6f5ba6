/*
 * Payload of the unread message count reply: the JSON object named bean becomes msgCountBean, and
 * caption is read as a plain string.
 */
package com.lorsarix.sjt.base.http.response;

import com.google.gson.annotations.SerializedName;
import com.lorsarix.sjt.model.bean.BaseBean;

import java.io.Serializable;

/**
 * @description
 *      获取未读消息返回数据bean
 */
public class UnReadMsgCountData implements Serializable {
    /**
     * The annotation is needed because the Java field name differs from the JSON key bean.
     */
    @SerializedName("bean")
    private MsgCountBean msgCountBean;

    private String caption;

    public MsgCountBean getMsgCountBean() {
        return msgCountBean;
    }

    public void setMsgCountBean(MsgCountBean msgCountBean) {
        this.msgCountBean = msgCountBean;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public static class MsgCountBean extends BaseBean {
        /**
         * Stored as a string, so callers must parse it before using it as a number; it stays null
         * when the key is absent.
         */
        private String unReadCount;

        public String getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(String unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}
