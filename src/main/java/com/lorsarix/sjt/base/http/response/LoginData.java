/*
 * Holds the fields returned by a successful login, read through getters only.
 */
package com.lorsarix.sjt.base.http.response;

import java.io.Serializable;

/**
 * @description
 *      登录成功返回数据
 */
public class LoginData implements Serializable {
    private String sessionId;
    private int humanId;
    private int userType;
    private String phonenumber;
    private String userName;

    public String getSessionId() {
        return sessionId;
    }

    public int getHumanId() {
        return humanId;
    }

    public int getUserType() {
        return userType;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getUserName() {
        return userName;
    }

    // sessionId 不打印到日志
    @Override
    public String toString() {
        // Every field except sessionId is included, so a debug log still shows the user id, the
        // type, the phone number and the name.
        return "LoginData{humanId=" + humanId + ", userType=" + userType
                + ", phonenumber='" + phonenumber + "', userName='" + userName + "'}";
    }
}
