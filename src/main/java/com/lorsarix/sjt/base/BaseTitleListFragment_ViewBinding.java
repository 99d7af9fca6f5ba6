/*
 * Binds the title bar and recycler list of a BaseTitleListFragment from the view passed in, and
 * nulls both fields on unbind. Unlike the list fragment binding, it looks up no swipe-refresh or
 * search view.
 */
package com.lorsarix.sjt.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class BaseTitleListFragment_ViewBinding implements Unbinder {
  private BaseTitleListFragment target;

  @UiThread
  public BaseTitleListFragment_ViewBinding(BaseTitleListFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvContentList = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'rvContentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleListFragment target = this.target;
    // Calling unbind twice throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContentList = null;
  }
}
