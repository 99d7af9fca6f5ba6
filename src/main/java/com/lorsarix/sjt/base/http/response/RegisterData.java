/*
 * A serializable holder of one string, val, which getVal reads and no method here sets.
 */
package com.lorsarix.sjt.base.http.response;

import java.io.Serializable;

/**
 * @description
 *      注册成功返回数据，val为新用户id
 */
public class RegisterData implements Serializable {
    private String val;

    public String getVal() {
        return val;
    }
}
