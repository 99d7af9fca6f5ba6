/*
 * Binds the book-submit screen's title bar, five ClearEditText fields and submit TextView into the
 * activity's fields, and clears them again on unbind. Binding must happen after the layout is set,
 * because every lookup is required: a missing id or a wrong view type throws at once.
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
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class BookSubmitActivity_ViewBinding implements Unbinder {
  private BookSubmitActivity target;

  @UiThread
  public BookSubmitActivity_ViewBinding(BookSubmitActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSubmitActivity_ViewBinding(BookSubmitActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception raised when the view is missing or of
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.cetOrderBookName = Utils.findRequiredViewAsType(source, R.id.cet_order_book_name, "field 'cetOrderBookName'", ClearEditText.class);
    target.cetOrderBookAuthorName = Utils.findRequiredViewAsType(source, R.id.cet_order_book_author_name, "field 'cetOrderBookAuthorName'", ClearEditText.class);
    target.cetOrderBookPubName = Utils.findRequiredViewAsType(source, R.id.cet_order_book_pub_name, "field 'cetOrderBookPubName'", ClearEditText.class);
    target.cetOrderBookPubTime = Utils.findRequiredViewAsType(source, R.id.cet_order_book_pub_time, "field 'cetOrderBookPubTime'", ClearEditText.class);
    target.cetOrderBookIsbnNum = Utils.findRequiredViewAsType(source, R.id.cet_order_book_isbn_num, "field 'cetOrderBookIsbnNum'", ClearEditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSubmitActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.titleBar = null;
    target.cetOrderBookName = null;
    target.cetOrderBookAuthorName = null;
    target.cetOrderBookPubName = null;
    target.cetOrderBookPubTime = null;
    target.cetOrderBookIsbnNum = null;
    target.tvSubmit = null;
  }
}
