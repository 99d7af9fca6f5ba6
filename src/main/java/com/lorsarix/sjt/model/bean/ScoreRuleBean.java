/*
 * Wraps one scoring rule (ruleType, awardDeduction code, double score) with a caption holding the
 * two codes as Strings. Unlike ScoreBean's record, it carries no humanId.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class ScoreRuleBean extends BaseBean {

    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        public int saasId;
        public String updatedBy;
        public String createdBy;
        public int awardDeduction;
        public int id;
        public int ruleType;
        public double score;
        public String updatedDate;
        public String createdDate;
    }

    public static class CaptionBean implements Serializable {
        public String awardDeduction;
        public String ruleType;

    }
}
