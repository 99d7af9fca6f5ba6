/*
 * Describes one selectable code entry with names, value, dates, level and order. Four constructors
 * each fill a different subset and leave the other fields null or 0.
 */
package com.lorsarix.sjt.model.bean;

public class SelectTypeBean extends BaseBean {

    public String parentCode;
    public String endDate;
    public String startDate;
    public String createdDate;

    public String updatedDate;

    public String codeAtt;
    public String nameCn;
    public String codeValue;
    public String nameEn;
    public String remark;
    public String codeValueVersion;

    public String type;
    public int codeTypeId;
    public String createdBy;

    public String updatedBy;

    public int codeLevel;
    public int id;
    public String rootId;
    public int validSign;
    public int orderNum;

    public SelectTypeBean(String type) {
        this.type = type;
    }

    /**
     * The overload is chosen by the second argument's type. new SelectTypeBean("A", 3) sets
     * codeTypeId to 3, while new SelectTypeBean("A", "3") sets codeValue to "3" and leaves
     * codeTypeId at 0.
     */
    public SelectTypeBean(String nameCn, int codeTypeId) {
        this.nameCn = nameCn;
        this.codeTypeId = codeTypeId;
    }

    public SelectTypeBean(String nameCn, String codeValue) {
        this.codeValue = codeValue;
        this.nameCn = nameCn;
    }

    /**
     * Stores the dates exactly as given; nothing checks that startDate comes before endDate.
     */
    public SelectTypeBean(String nameCn, String codeValue, String startDate, String endDate) {
        this.nameCn = nameCn;
        this.codeValue = codeValue;
        this.startDate = startDate;
        this.endDate = endDate;
    }

}
