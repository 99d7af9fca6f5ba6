/*
 * Adapts ViewPager page changes to a one-method callback that reports only the selected position;
 * scroll progress and scroll-state changes are ignored.
 */
package com.lorsarix.sjt.widget.tablayout;

import android.support.v4.view.ViewPager;

/**
 * 功能描述：页面切换监听，只关心选中的页面
 */
public class TabChangeListener implements ViewPager.OnPageChangeListener {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final OnTabSelectedListener listener;

    public TabChangeListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A null listener is allowed, and page selections are then dropped.
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
