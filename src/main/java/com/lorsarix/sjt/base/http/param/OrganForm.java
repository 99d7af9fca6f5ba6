/*
 * Body for submitting a society record: an id plus an OrganBean. The OrganBean holds the name,
 * office and affiliation type numbers, contact, founding date, registration number, phone, member
 * count, structure, introduction and attachments. Unlike most forms here, it keeps its fields
 * private behind getters and setters. It implements Serializable directly instead of extending
 * BaseBean, and its nested beans are Serializable too, so the whole form can be serialized as one
 * object graph.
 */
package com.lorsarix.sjt.base.http.param;

import java.io.Serializable;
import java.util.List;

public class OrganForm implements Serializable {

    /**
     * organ : {"organName":"string","officeType":0,"officeParenType":0,"contact":"string","buildDayStr":"string","groupsRegistered":"string","mobile":"string","peopleNum":0,"programName":"string","organBrief":"string","organAttachList":[{"attachId":0,"attachUrl":"string"}]}
     * id : 0
     */

    private OrganBean organ;
    private int id;   // 社团id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public OrganBean getOrgan() {
        return organ;
    }

    public void setOrgan(OrganBean organ) {
        this.organ = organ;
    }

    /**
     * Serializable is needed here as well: Java serialization of OrganForm fails with
     * NotSerializableException if the organ field holds an object that is not serializable.
     */
    public static class OrganBean implements Serializable {
        /**
         * organName : string
         * officeType : 0
         * officeParenType : 0
         * contact : string
         * buildDayStr : string
         * groupsRegistered : string
         * mobile : string
         * peopleNum : 0
         * programName : string
         * organBrief : string
         * organAttachList : [{"attachId":0,"attachUrl":"string"}]
         */

        private String organName;  // 社团名称
        private int officeType;   // 办公类型
        private int officeParenType;  // 隶属类型
        private String contact; // 联系人
        private String buildDayStr;  // 成立时间
        private String groupsRegistered;  // 社会组织登记证号
        private String mobile;
        /**
         * Member count, 0 when never set.
         */
        private int peopleNum;
        private String programName;   // 组织结构
        private String organBrief;   // 社团简介
        /**
         * Stored and returned as given, without a copy, so later changes the caller makes to the
         * list show up in the form.
         */
        private List<OrganAttachListBean> organAttachList;

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public int getOfficeType() {
            return officeType;
        }

        public void setOfficeType(int officeType) {
            this.officeType = officeType;
        }

        public int getOfficeParenType() {
            return officeParenType;
        }

        public void setOfficeParenType(int officeParenType) {
            this.officeParenType = officeParenType;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        /**
         * Returns an empty string instead of null when no date was set. The field itself stays
         * null, so a serializer that reads fields directly still sees null.
         */
        public String getBuildDayStr() {
            return buildDayStr == null ? "" : buildDayStr;
        }

        public void setBuildDayStr(String buildDayStr) {
            this.buildDayStr = buildDayStr;
        }

        /**
         * Same null-to-empty rule as getBuildDayStr; the other String getters return null as
         * stored.
         */
        public String getGroupsRegistered() {
            return groupsRegistered == null ? "" : groupsRegistered;
        }

        public void setGroupsRegistered(String groupsRegistered) {
            this.groupsRegistered = groupsRegistered;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getPeopleNum() {
            return peopleNum;
        }

        public void setPeopleNum(int peopleNum) {
            this.peopleNum = peopleNum;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public String getOrganBrief() {
            return organBrief;
        }

        public void setOrganBrief(String organBrief) {
            this.organBrief = organBrief;
        }

        public List<OrganAttachListBean> getOrganAttachList() {
            return organAttachList;
        }

        public void setOrganAttachList(List<OrganAttachListBean> organAttachList) {
            this.organAttachList = organAttachList;
        }

        /**
         * An attachment given by id and URL. It has no no-argument constructor, so code creates it
         * through the two-field constructor.
         */
        public static class OrganAttachListBean implements Serializable {
            /**
             * attachId : 0
             * attachUrl : string
             */

            private int attachId;
            private String attachUrl;

            public OrganAttachListBean(int attachId, String attachUrl) {
                this.attachId = attachId;
                this.attachUrl = attachUrl;
            }

            public int getAttachId() {
                return attachId;
            }

            public void setAttachId(int attachId) {
                this.attachId = attachId;
            }

            public String getAttachUrl() {
                return attachUrl;
            }

            public void setAttachUrl(String attachUrl) {
                this.attachUrl = attachUrl;
            }
        }
    }
}
