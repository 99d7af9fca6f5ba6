/*
 * Wraps one score entry for a human, with a double score, an awardDeduction code and a ruleType,
 * plus a caption holding those three coded fields as Strings.
 */
package com.lorsarix.sjt.model.bean;

public class ScoreBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean {
        public String updatedBy;
        public int saasId;
        public Object code;
        public int humanId;
        public int ruleType;
        public String scoreName;
        public String createdBy;
        public String createdDate;
        public double score;
        public int awardDeduction;
        public int id;
        public String updatedDate;
        /**
         * Kept as a raw String; no parsing happens here.
         */
        public String genTime;
    }

    public static class CaptionBean {
        public String humanId;
        public String awardDeduction;
        public String ruleType;

    }
}
