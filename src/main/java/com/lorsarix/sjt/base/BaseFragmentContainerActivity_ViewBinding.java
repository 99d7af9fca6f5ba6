/*
 * View binding for BaseFragmentContainerActivity. Construction looks up the container FrameLayout
 * and assigns it to the activity's field, and unbind sets that field back to null.
 */
package com.lorsarix.sjt.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;

public class BaseFragmentContainerActivity_ViewBinding implements Unbinder {
  private BaseFragmentContainerActivity target;

  @UiThread
  public BaseFragmentContainerActivity_ViewBinding(BaseFragmentContainerActivity target) {
    // The activity form searches from the window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFragmentContainerActivity_ViewBinding(BaseFragmentContainerActivity target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a FrameLayout.
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragmentContainerActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFragmentContainer = null;
  }
}
