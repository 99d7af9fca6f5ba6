package com.lorsarix.sjt.base.http.param;

import java.io.Serializable;

// 认证表单
public class RealNameAuthForm implements Serializable {
}
