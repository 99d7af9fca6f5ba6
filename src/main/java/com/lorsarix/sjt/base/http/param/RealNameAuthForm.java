/*
 * Real-name verification body with the user id, card number, name, card type, and card photos that
 * each carry a URL and a photo type number. It has setters only, so values can be set but not read
 * back through methods.
 */
package com.lorsarix.sjt.base.http.param;

import java.io.Serializable;
import java.util.List;

// 认证表单
public class RealNameAuthForm implements Serializable {
    private String id;   // 用户id
    private String cardId;   // 证件号
    private String name;
    private int cardType;   // 1身份证 2其他证件
    private List<CardAttachListBean> cardAttachList;

    public void setId(String id) {
        this.id = id;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCardAttachList(List<CardAttachListBean> cardAttachList) {
        this.cardAttachList = cardAttachList;
    }

    /**
     * Also setter-only: it is created empty and then filled field by field.
     */
    public static class CardAttachListBean implements Serializable {
        private String attachUrl;
        private int sideType;   // 证件照类型

        public void setAttachUrl(String attachUrl) {
            this.attachUrl = attachUrl;
        }

        public void setSideType(int sideType) {
            this.sideType = sideType;
        }
    }
}
