/*
 * Wires the activity's player view, cover view and back icon from the layout into its fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view,
 * while the two-argument one searches any given root view. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.lorsarix.sjt.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lorsarix.sjt.R;

public class OnlineFullScreenActivity_ViewBinding implements Unbinder {
  private OnlineFullScreenActivity target;

  @UiThread
  public OnlineFullScreenActivity_ViewBinding(OnlineFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineFullScreenActivity_ViewBinding(OnlineFullScreenActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or, for the typed
    // lookups, when the view has another type.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", PlayerView.class);
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.mViewCover = null;
    target.mIvBack = null;
  }
}
