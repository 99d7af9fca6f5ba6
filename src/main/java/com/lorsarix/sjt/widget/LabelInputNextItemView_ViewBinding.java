/*
 * Butter Knife binder for LabelInputNextItemView. The constructor looks up the label, editor,
 * static text and arrow by id under a source view and assigns them to the target's fields, and
 * unbind sets them back to null. The single-argument form uses the row itself as the source. Each
 * lookup is required, so a layout missing any of the four ids fails at bind time.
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
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class LabelInputNextItemView_ViewBinding implements Unbinder {
  private LabelInputNextItemView target;

  @UiThread
  public LabelInputNextItemView_ViewBinding(LabelInputNextItemView target) {
    this(target, target);
  }

  @UiThread
  public LabelInputNextItemView_ViewBinding(LabelInputNextItemView target, View source) {
    this.target = target;

    target.tvInputLabel = Utils.findRequiredViewAsType(source, R.id.tv_input_label, "field 'tvInputLabel'", TextView.class);
    // The editor must be a ClearEditText, or this lookup throws because of the type check.
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", ClearEditText.class);
    target.tvInputContent = Utils.findRequiredViewAsType(source, R.id.tv_input_content, "field 'tvInputContent'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelInputNextItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind throws instead of repeating.
    this.target = null;

    target.tvInputLabel = null;
    target.etInputContent = null;
    target.tvInputContent = null;
    target.ivNext = null;
  }
}
