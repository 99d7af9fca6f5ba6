/*
 * Connects a BaseTitleListActivity's layout to its fields: the outer container, title bar,
 * recycler list and swipe-refresh layout. The one-argument constructor searches the window's decor
 * view, and the two-argument form searches any given root. unbind clears the target reference
 * first and then each of the four fields, and works only once.
 */
package com.lorsarix.sjt.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class BaseTitleListActivity_ViewBinding implements Unbinder {
  private BaseTitleListActivity target;

  @UiThread
  public BaseTitleListActivity_ViewBinding(BaseTitleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleListActivity_ViewBinding(BaseTitleListActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // This layout uses the id title_bar, not titleBar as in BaseTitleActivity, so the layout must
    // declare exactly these ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvContentList = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'rvContentList'", RecyclerView.class);
    target.srlContainer = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'srlContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleBar = null;
    target.rvContentList = null;
    target.srlContainer = null;
  }
}
