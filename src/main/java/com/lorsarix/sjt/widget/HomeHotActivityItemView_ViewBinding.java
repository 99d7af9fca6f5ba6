/*
 * Butter Knife binder for HomeHotActivityItemView. The constructor finds each annotated view by id
 * under the source view and stores it in the matching field of the target, and unbind nulls those
 * fields again. Passing only the target makes the item view its own source. Every lookup is
 * required, so the layout must contain all nine ids or binding throws. unbind can succeed only
 * once per binder.
 */
package com.lorsarix.sjt.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;

public class HomeHotActivityItemView_ViewBinding implements Unbinder {
  private HomeHotActivityItemView target;

  @UiThread
  public HomeHotActivityItemView_ViewBinding(HomeHotActivityItemView target) {
    this(target, target);
  }

  @UiThread
  public HomeHotActivityItemView_ViewBinding(HomeHotActivityItemView target, View source) {
    this.target = target;

    target.ivActivityImage = Utils.findRequiredViewAsType(source, R.id.iv_activity_image, "field 'ivActivityImage'", ImageView.class);
    target.tvActivityStatus = Utils.findRequiredViewAsType(source, R.id.tv_activity_status, "field 'tvActivityStatus'", TextView.class);
    // divider is looked up with findRequiredView because the field is a plain View and needs no
    // type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    // tvTag2 must still exist in the layout even though the item view hides it on every update.
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    target.tvActivityLocation = Utils.findRequiredViewAsType(source, R.id.tv_activity_location, "field 'tvActivityLocation'", TextView.class);
    target.tvActivityLastTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_last_time, "field 'tvActivityLastTime'", TextView.class);
    target.tvTicketsInfo = Utils.findRequiredViewAsType(source, R.id.tv_tickets_info, "field 'tvTicketsInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so that the field can be cleared before the views are released.
    HomeHotActivityItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind call hit the IllegalStateException above.
    this.target = null;

    target.ivActivityImage = null;
    target.tvActivityStatus = null;
    target.divider = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvActivityTitle = null;
    target.tvActivityLocation = null;
    target.tvActivityLastTime = null;
    target.tvTicketsInfo = null;
  }
}
