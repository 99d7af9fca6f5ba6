/*
 * Flat record of one uploaded attachment: its id, name, absolute and relative paths, thumbnail
 * fields, an int fileType and audit fields, all public.
 */
package com.lorsarix.sjt.model.bean;

public class FileUploadBean extends BaseBean {

    public String id;
    public String attachName;
    public String attachUrl;
    public String relativePath;
    public String thumbnailUrl;
    public int fileType;
    public String thumbnail;
    public String saasId;
    public String attachDesc;
    public String createdBy;
    public String createdDate;
    public String updatedBy;
    public String updatedDate;
}
