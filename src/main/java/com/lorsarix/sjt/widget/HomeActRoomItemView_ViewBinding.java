/*
 * Butter Knife binder for HomeActRoomItemView. The constructor looks up each annotated view by id
 * under a source view and assigns it to the target's fields, and unbind sets those fields back to
 * null. The one-argument constructor uses the item view itself as the source. unbind works only
 * once, because it clears target first and a second call then throws IllegalStateException.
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

public class HomeActRoomItemView_ViewBinding implements Unbinder {
  private HomeActRoomItemView target;

  @UiThread
  public HomeActRoomItemView_ViewBinding(HomeActRoomItemView target) {
    this(target, target);
  }

  @UiThread
  public HomeActRoomItemView_ViewBinding(HomeActRoomItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong class, and it
    // names the quoted field in the error message.
    target.ivActRoomImage = Utils.findRequiredViewAsType(source, R.id.iv_act_room_image, "field 'ivActRoomImage'", ImageView.class);
    target.vTransparent = Utils.findRequiredView(source, R.id.v_transparent, "field 'vTransparent'");
    target.tvActRoomCapacityAndStatus = Utils.findRequiredViewAsType(source, R.id.tv_act_room_capacity_and_status, "field 'tvActRoomCapacityAndStatus'", TextView.class);
    target.tvActRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_room_title, "field 'tvActRoomTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActRoomItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call fails at the check above
    // instead of silently repeating.
    this.target = null;

    target.ivActRoomImage = null;
    target.vTransparent = null;
    target.tvActRoomCapacityAndStatus = null;
    target.tvActRoomTitle = null;
  }
}
