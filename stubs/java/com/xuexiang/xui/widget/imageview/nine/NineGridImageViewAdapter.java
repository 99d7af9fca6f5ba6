// Replacement for the XUI library's NineGridImageViewAdapter: the caller loads each item's image into its ImageView.
package com.xuexiang.xui.widget.imageview.nine;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);
}
