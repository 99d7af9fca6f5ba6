/*
 * Flat message record with title, subtitle, URL, HTML and plain content, and applicant and status
 * ints. Its audit fields are named updateBy and updateDate.
 */
package com.lorsarix.sjt.model.bean;

public class New10MessegeBean extends BaseBean {

    public int id;
    public String title;
    public String subTitle;
    public String url;
    public String html;
    public String content;
    public String name;
    public int applicantId;
    public int status;
    public String remark;
    public int isOut;
    public int saasId;
    public String createdBy;
    public String createdDate;
    public String updateBy;
    public String updateDate;
}
