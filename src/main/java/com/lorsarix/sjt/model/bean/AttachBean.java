/*
 * Data holder for one attachment whose only constructor takes four arguments, so it cannot be
 * created without supplying all four values. It implements Serializable directly rather than
 * through BaseBean.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class AttachBean implements Serializable{
    public int attachId;
    public String attachUrl;
    public String thumbnailUrl;
    public String attachName;//文件名

    public AttachBean(int attachId, String attachUrl, String thumbnailUrl, String attachName) {
        this.attachId = attachId;
        this.attachUrl = attachUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.attachName = attachName;
    }
}
