/*
 * Binds the about screen's title bar, app icon, tips text and version-check text into the
 * activity, and drops those references on unbind. All four views are required, so the layout must
 * contain each id with a compatible type.
 */
package com.lorsarix.sjt.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  @UiThread
  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    // Defaults the lookup root to the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.tvNumTips = Utils.findRequiredViewAsType(source, R.id.tv_num_tips, "field 'tvNumTips'", TextView.class);
    target.tvVersionCheck = Utils.findRequiredViewAsType(source, R.id.tv_version_check, "field 'tvVersionCheck'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAppActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivAppIcon = null;
    target.tvNumTips = null;
    target.tvVersionCheck = null;
  }
}
