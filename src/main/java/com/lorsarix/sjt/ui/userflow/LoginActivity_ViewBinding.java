/*
 * Connects LoginActivity's layout views to its fields by resource id and sets those fields back to
 * null on unbind.
 */
package com.lorsarix.sjt.ui.userflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; set to null once unbind runs.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the activity's window decor view, so views anywhere in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each required lookup stops binding with an exception that names the field when the id is
    // missing or the view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivLoginIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_icon, "field 'ivLoginIcon'", ImageView.class);
    target.vDivider1 = Utils.findRequiredView(source, R.id.v_divider1, "field 'vDivider1'");
    target.cetLogin = Utils.findRequiredViewAsType(source, R.id.cet_login, "field 'cetLogin'", ClearEditText.class);
    target.hDivider1 = Utils.findRequiredView(source, R.id.h_divider1, "field 'hDivider1'");
    target.tvUsernameErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_username_error_tips, "field 'tvUsernameErrorTips'", TextView.class);
    target.ivPswIcon = Utils.findRequiredViewAsType(source, R.id.iv_psw_icon, "field 'ivPswIcon'", ImageView.class);
    target.vDivider2 = Utils.findRequiredView(source, R.id.v_divider2, "field 'vDivider2'");
    target.cetPsw = Utils.findRequiredViewAsType(source, R.id.cet_psw, "field 'cetPsw'", ClearEditText.class);
    target.hDivider2 = Utils.findRequiredView(source, R.id.h_divider2, "field 'hDivider2'");
    target.tvPswErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_psw_error_tips, "field 'tvPswErrorTips'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvForgotPsw = Utils.findRequiredViewAsType(source, R.id.tv_forgot_psw, "field 'tvForgotPsw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity holds no views after unbind.
    target.titleBar = null;
    target.ivLoginIcon = null;
    target.vDivider1 = null;
    target.cetLogin = null;
    target.hDivider1 = null;
    target.tvUsernameErrorTips = null;
    target.ivPswIcon = null;
    target.vDivider2 = null;
    target.cetPsw = null;
    target.hDivider2 = null;
    target.tvPswErrorTips = null;
    target.tvLogin = null;
    target.tvForgotPsw = null;
  }
}
