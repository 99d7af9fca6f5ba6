package com.lorsarix.sjt.base.http.param;

import com.lorsarix.sjt.model.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ContactForm extends BaseBean {

    /**
     * name : string
     * areaCode : string
     * mobile : string
     * address : string
     * cardId : string
     * cardType : 0
     * sex : 0
     * jobType : 0
     * humanType : 0
     * educationType : 0
     * birthdayStr : string
     * email : string
     * postcode : string
     * cardAttachList : [{"attachId":0,"attachUrl":"string","sideType":"IDCardVO"}]
     */

    public String name;
    public String areaCode;
    public String mobile;
    public String address;
    public String cardId;
    public int cardType;
    public int sex;
    public int jobType;
    public int humanType;
    public int educationType;
    public String birthdayStr;
    public String email;
    public String postcode;
    public List<CardAttachListBean> cardAttachList;

    public static class CardAttachListBean implements Serializable {
        /**
         * attachId : 0
         * attachUrl : string
         * sideType : IDCardVO
         */
        public int attachId;
        public String attachUrl;
        public int sideType;   // 证件照类型 IDCardVO：身份证 PassCardVO:通行证 WorkCardVO:工作证 StudentCardVO:学生证
    }
}
