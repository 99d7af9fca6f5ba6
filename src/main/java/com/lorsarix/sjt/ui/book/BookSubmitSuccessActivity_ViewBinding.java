/*
 * Binds the success screen's title bar and return-book TextView into the activity and releases
 * them on unbind; both views must exist in the layout, or binding throws.
 */
package com.lorsarix.sjt.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class BookSubmitSuccessActivity_ViewBinding implements Unbinder {
  private BookSubmitSuccessActivity target;

  @UiThread
  public BookSubmitSuccessActivity_ViewBinding(BookSubmitSuccessActivity target) {
    // Looks up views under the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSubmitSuccessActivity_ViewBinding(BookSubmitSuccessActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvReturnBook = Utils.findRequiredViewAsType(source, R.id.tv_return_book, "field 'tvReturnBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSubmitSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so calling unbind twice throws.
    this.target = null;

    target.titleBar = null;
    target.tvReturnBook = null;
  }
}
