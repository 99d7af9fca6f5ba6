/*
 * Butter Knife binder for MaterialItemView. The constructor writes the three child views into the
 * target's fields, and unbind clears those fields and drops the target reference.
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

public class MaterialItemView_ViewBinding implements Unbinder {
  private MaterialItemView target;

  @UiThread
  public MaterialItemView_ViewBinding(MaterialItemView target) {
    // Uses the view itself as the source to search for its children.
    this(target, target);
  }

  @UiThread
  public MaterialItemView_ViewBinding(MaterialItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.tvLeftLabel = Utils.findRequiredViewAsType(source, R.id.tv_left_label, "field 'tvLeftLabel'", TextView.class);
    target.tvRightLabel = Utils.findRequiredViewAsType(source, R.id.tv_right_label, "field 'tvRightLabel'", TextView.class);
    target.ivNextIcon = Utils.findRequiredViewAsType(source, R.id.iv_next_icon, "field 'ivNextIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialItemView target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftLabel = null;
    target.tvRightLabel = null;
    target.ivNextIcon = null;
  }
}
