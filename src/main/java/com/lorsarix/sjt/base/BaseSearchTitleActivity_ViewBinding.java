/*
 * Binds the header views and the content frame of BaseSearchTitleActivity to its fields by
 * resource id, and clears them again in unbind. findRequiredViewAsType throws when a view is
 * missing or of another type, so the layout must contain all three ids. unbind works once; a
 * second call throws because target has already been cleared.
 */
package com.lorsarix.sjt.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;

public class BaseSearchTitleActivity_ViewBinding implements Unbinder {
  private BaseSearchTitleActivity target;

  @UiThread
  public BaseSearchTitleActivity_ViewBinding(BaseSearchTitleActivity target) {
    // Searches the whole window, so every view from the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchTitleActivity_ViewBinding(BaseSearchTitleActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.flContentContainer = Utils.findRequiredViewAsType(source, R.id.fl_content_container, "field 'flContentContainer'", FrameLayout.class);
    target.tv_retrieve = Utils.findRequiredViewAsType(source, R.id.tv_retrieve, "field 'tv_retrieve'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.rl_back = null;
    target.flContentContainer = null;
    target.tv_retrieve = null;
  }
}
