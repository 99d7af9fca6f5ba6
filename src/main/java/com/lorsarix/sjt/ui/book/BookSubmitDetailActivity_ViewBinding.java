/*
 * Connects BookSubmitDetailActivity's @BindView fields to the views of its layout and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one searches any given root view.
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

public class BookSubmitDetailActivity_ViewBinding implements Unbinder {
  private BookSubmitDetailActivity target;

  @UiThread
  public BookSubmitDetailActivity_ViewBinding(BookSubmitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSubmitDetailActivity_ViewBinding(BookSubmitDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. The quoted field name
    // appears in the error raised when the view is missing or of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.cetOrderBookName = Utils.findRequiredViewAsType(source, R.id.cet_order_book_name, "field 'cetOrderBookName'", TextView.class);
    target.cetOrderBookAuthorName = Utils.findRequiredViewAsType(source, R.id.cet_order_book_author_name, "field 'cetOrderBookAuthorName'", TextView.class);
    target.cetOrderBookPubName = Utils.findRequiredViewAsType(source, R.id.cet_order_book_pub_name, "field 'cetOrderBookPubName'", TextView.class);
    target.cetOrderBookPubTime = Utils.findRequiredViewAsType(source, R.id.cet_order_book_pub_time, "field 'cetOrderBookPubTime'", TextView.class);
    target.cetOrderBookIsbnNum = Utils.findRequiredViewAsType(source, R.id.cet_order_book_isbn_num, "field 'cetOrderBookIsbnNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSubmitDetailActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes unbind one-shot. The field resets that follow drop the activity's
    // references to its views.
    this.target = null;

    target.titleBar = null;
    target.cetOrderBookName = null;
    target.cetOrderBookAuthorName = null;
    target.cetOrderBookPubName = null;
    target.cetOrderBookPubTime = null;
    target.cetOrderBookIsbnNum = null;
  }
}
