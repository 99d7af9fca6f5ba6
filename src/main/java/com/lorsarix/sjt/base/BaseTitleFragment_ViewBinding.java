/*
 * Looks up the title bar and the content frame of BaseTitleFragment in a given root view, and sets
 * both fields back to null on unbind. Both ids must exist with the matching types or the lookup
 * throws. The only constructor takes the source view, so the caller supplies the fragment's root.
 * A second unbind throws.
 */
package com.lorsarix.sjt.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class BaseTitleFragment_ViewBinding implements Unbinder {
  private BaseTitleFragment target;

  @UiThread
  public BaseTitleFragment_ViewBinding(BaseTitleFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.flContentContainer = Utils.findRequiredViewAsType(source, R.id.fl_content_container, "field 'flContentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flContentContainer = null;
  }
}
