/*
 * Volunteer profile sent to the server: contact details, several coded attributes and a list of
 * uploaded attachments. All fields are set through setters, and the nested attachment bean is
 * filled through its constructor.
 */
package com.lorsarix.sjt.base.http.param;

import java.io.Serializable;
import java.util.List;

/**
 * 条目名称：志愿者信息param
 */
public class ServiceForm implements Serializable {
    private int id;   // 用户id
    private String name;
    private String mobile;
    private String qq;
    /**
     * Ethnicity, nationality, political status and service area are int codes, and any code that
     * is never set stays 0.
     */
    private int ethnicity;   // 民族
    private int nationality;  // 国籍
    private int politicalStatus;  // 政治面貌
    private int serviceArea;   // 服务领域
    private String brief;   // 个人简介
    /**
     * Stays null until setContentAttachList is called, and the list is stored as given, not
     * copied.
     */
    private List<ContentAttachListBean> contentAttachList;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setEthnicity(int ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setNationality(int nationality) {
        this.nationality = nationality;
    }

    public void setPoliticalStatus(int politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public void setServiceArea(int serviceArea) {
        this.serviceArea = serviceArea;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setContentAttachList(List<ContentAttachListBean> contentAttachList) {
        this.contentAttachList = contentAttachList;
    }

    /**
     * Pairs an attachment id with its URL; it is Serializable too, because it sits inside the
     * Serializable form.
     */
    public static class ContentAttachListBean implements Serializable {
        private int attachId;
        private String attachUrl;

        public ContentAttachListBean(int attachId, String attachUrl) {
            this.attachId = attachId;
            this.attachUrl = attachUrl;
        }
    }
}
