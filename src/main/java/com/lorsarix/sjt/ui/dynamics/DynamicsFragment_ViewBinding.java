/*
 * Binds the dynamics fragment's toolbar, title and retrieve texts, tab layout and view pager to
 * its fields, and nulls them on unbind. Unlike the activity bindings there is no one-argument
 * constructor, so the caller must pass the fragment's inflated root view as the source.
 */
package com.lorsarix.sjt.ui.dynamics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;

public class DynamicsFragment_ViewBinding implements Unbinder {
  private DynamicsFragment target;

  @UiThread
  public DynamicsFragment_ViewBinding(DynamicsFragment target, View source) {
    this.target = target;

    // Every lookup is required; a missing id or mismatched class throws, naming the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRetrieve = Utils.findRequiredViewAsType(source, R.id.tv_retrieve, "field 'tvRetrieve'", TextView.class);
    target.tbCommunity = Utils.findRequiredViewAsType(source, R.id.tb_community, "field 'tbCommunity'", TabLayout.class);
    target.vpCommunity = Utils.findRequiredViewAsType(source, R.id.vp_community, "field 'vpCommunity'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first guards against a second unbind.
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvRetrieve = null;
    target.tbCommunity = null;
    target.vpCommunity = null;
  }
}
