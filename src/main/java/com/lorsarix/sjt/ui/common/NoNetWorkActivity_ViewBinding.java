/*
 * Binds the single title bar of the no-network screen to its activity field and clears it on
 * unbind; the view is required, so a layout without title_bar throws during binding.
 */
package com.lorsarix.sjt.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class NoNetWorkActivity_ViewBinding implements Unbinder {
  private NoNetWorkActivity target;

  @UiThread
  public NoNetWorkActivity_ViewBinding(NoNetWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoNetWorkActivity_ViewBinding(NoNetWorkActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoNetWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here the binding is spent; any further unbind call fails the check above and throws.
    this.target = null;

    target.titleBar = null;
  }
}
