/*
 * Connects BookFragment's view fields to views in the inflated layout and later clears them. The
 * constructor finds each required view by id in source and casts it to the field's type. unbind
 * sets every field back to null, and it may run only once per binding.
 */
package com.lorsarix.sjt.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.textview.marqueen.CarouselView1;

public class BookFragment_ViewBinding implements Unbinder {
  private BookFragment target;

  @UiThread
  public BookFragment_ViewBinding(BookFragment target, View source) {
    this.target = target;

    // A view missing from the layout or of another type makes findRequiredViewAsType fail, naming
    // the field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRetrieve = Utils.findRequiredViewAsType(source, R.id.tv_retrieve, "field 'tvRetrieve'", TextView.class);
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerView.class);
    target.mCarouselView = Utils.findRequiredViewAsType(source, R.id.cv_book, "field 'mCarouselView'", CarouselView1.class);
    target.mCommunity = Utils.findRequiredViewAsType(source, R.id.iv_marquee_community, "field 'mCommunity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used, which the check above relies
    // on.
    this.target = null;

    target.toolbar = null;
    target.tvRetrieve = null;
    target.rvBook = null;
    target.mCarouselView = null;
    target.mCommunity = null;
  }
}
