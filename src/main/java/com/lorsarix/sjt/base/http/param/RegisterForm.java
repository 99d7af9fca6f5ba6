/*
 * Registration request body, filled field by field through setters. It has no getters, so its
 * values are read only by whatever serializes it.
 */
package com.lorsarix.sjt.base.http.param;

import java.io.Serializable;

/**
 * 条目名称：注册param
 */
public class RegisterForm implements Serializable {
    private String loginName;   // 登录名
    private String password;    // md5密码
    /**
     * The repeated password is kept as its own field, and nothing in this class compares it with
     * password.
     */
    private String confirmPassword;
    private String humanType;   // 用户类型
    private String mobile;
    private String authentiCode;  // 验证码
    private String villageCode;   // 村庄区域

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setHumanType(String humanType) {
        this.humanType = humanType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAuthentiCode(String authentiCode) {
        this.authentiCode = authentiCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }
}
