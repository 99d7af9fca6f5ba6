package com.lorsarix.sjt.base.http.param;

import com.lorsarix.sjt.model.bean.AttachBean;
import com.lorsarix.sjt.model.bean.BaseBean;

import java.util.ArrayList;

public class AssembleForm extends BaseBean {

    /**
     * title : string
     * brief : string
     * manager : string
     * assembleType : 0
     * speciality : string
     * resource : string
     * target : string
     * supportStatus : 0
     * supportLevel : 0
     * expectAddress : string
     * expectTime : string
     * spareTime : string
     * telephone : string
     * assembleAttachList : [{"attachId":0,"attachUrl":"string","thumbnailUrl":"string"}]
     */

    public String title;  // 组队主题
    public String brief;   // 团队价值
    public String manager;  // 负责人
    public int assembleType;  // 组队类型
    public String speciality;  // 特长
    public String resource;   // 资源
    public String target;   // 目标
    public int supportStatus;  // support_status	是否需要支持 YES:是，NO:否
    public int supportLevel; // integer 支持力度，0：50分；1：30分；2：10分
    public String expectAddress; // 期望地点
    public String expectTime; // 期望时间

    public String spareTime;  // 空闲时间
    public String telephone;
    public ArrayList<AttachBean> assembleAttachList;

    public static class AssembleAttachListBean {
        /**
         * attachId : 0
         * attachUrl : string
         * thumbnailUrl : string
         */

        public int attachId;
        public String attachUrl;
        public String thumbnailUrl;

        public AssembleAttachListBean(int attachId, String attachUrl, String thumbnailUrl) {
            this.attachId = attachId;
            this.attachUrl = attachUrl;
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
