package com.lorsarix.sjt.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能描述：可关闭滑动翻页的ViewPager
 * In view touch mode the touches go to the pages only; the pager is moved by setCurrentItem
 * alone (the bottom tabs).
 */
public class ViewPagerCompat extends ViewPager {

    private boolean mViewTouchMode = false;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewTouchMode(boolean viewTouchMode) {
        mViewTouchMode = viewTouchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mViewTouchMode && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mViewTouchMode && super.onTouchEvent(ev);
    }
}
