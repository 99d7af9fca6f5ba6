/*
 * Declares what a tab strip must offer to follow a ViewPager: binding, selecting a page,
 * forwarding page events and rebuilding its tabs.
 */
package com.lorsarix.sjt.widget.tablayout;

import android.support.v4.view.ViewPager;

/**
 * 切换界面
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
