/*
 * Flat data holder in which every field is a String, counts such as ticketRemain and ticketTotal
 * included, so any arithmetic on them needs parsing first. It mirrors ActOrderBean's nested
 * ActivityTime, except that ActivityTime's updatedDate is Object.
 */
package com.lorsarix.sjt.model.bean;

public class ActOrderTimeListBean extends BaseBean{

    public String saasId;
    public String createdDate;
    public String ticketRemain;
    public String cancelEnable;
    public String updatedBy;
    public String updatedDate;
    public String appointEnable;
    public String createdBy;
    public String appointDay;
    public String name;
    public String timeBegin;
    public String id;
    public String timeEnd;
    public String ticketTotal;
    public String activityId;
    public String cancelName;
    public String appointEnableName;
}
