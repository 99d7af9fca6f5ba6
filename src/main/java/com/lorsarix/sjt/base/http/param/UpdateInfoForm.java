package com.lorsarix.sjt.base.http.param;

import com.lorsarix.sjt.model.bean.BaseBean;

public class UpdateInfoForm extends BaseBean{

    /**
     * id : string
     * loginName : string
     * name : string
     * villageCode : string
     * birthdayStr : string
     * sex : string
     * humanType : string
     */

    public String id;
    public String loginName;   // 登录名(手机号)
    public String name;  // 用户姓名
    public String villageCode;  // 村庄区域
    public String birthdayStr;
    public String sex;  // 性别 1男  2女
    public String humanType;  // 用户类型 1政府机构，2社会组织，3个人，营利性组织
    public String nickName;    // 用户昵称
    public String mobile;
}
