package com.lorsarix.sjt.base.http.param;

/**
 * 实名认证表单，即RealNameAuthForm
 */
public class RealNameForm extends RealNameAuthForm {
}
