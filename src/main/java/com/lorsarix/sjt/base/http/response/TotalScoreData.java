/*
 * Holds a reply payload whose bean object carries a total score and a human id, both kept as
 * strings, next to a caption of any shape.
 */
package com.lorsarix.sjt.base.http.response;

import com.lorsarix.sjt.model.bean.BaseBean;

public class TotalScoreData extends BaseBean {
    private BeanBean bean;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a map, list, string,
     * number or boolean.
     */
    private Object caption;
    public BeanBean getBean() {
        return bean;
    }

    public void setBean(BeanBean bean) {
        this.bean = bean;
    }

    public Object getCaption() {
        return caption;
    }

    public void setCaption(Object caption) {
        this.caption = caption;
    }

    /**
     * A static nested class needs no enclosing instance, so Gson can build it on its own.
     */
    public static class BeanBean {
        private String totalScore;
        private String humanId;
        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getHumanId() {
            return humanId;
        }

        public void setHumanId(String humanId) {
            this.humanId = humanId;
        }
    }
}
