/*
 * Shows a horizontally scrolling strip of tabs bound to a ViewPager. The caller first passes tab
 * entities to setTabObjects, which fixes equal per-tab widths, and then binds a pager with
 * setViewPager. notifyDataSetChanged then builds one TabContentView per entity inside mTabLayout,
 * and each one wraps a TabIconView holding an icon and a title. Selection flows both ways: a tab
 * click moves the pager, and the pager's onPageSelected calls setCurrentItem. setCurrentItem
 * records the index and switches each tab's icon and text color between its selected and
 * unselected resources. Page events are passed on to one optional listener, and tapping the tab
 * already shown reports a reselection.
 */
package com.lorsarix.sjt.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Title text used when a tab entity provides no title.
     */
    private static final CharSequence EMPTY_TITLE = "";
    /**
     * Pending scroll task from animateToTab, kept so that a newer request, a detach or a reattach
     * can cancel or repost it.
     */
    private Runnable mTabSelector;
    RelativeLayout.LayoutParams mParamsTextView;
    RelativeLayout.LayoutParams mParamsImageView;
    /**
     * Layout for each tab, with width mWdith / count so the tabs share the screen width equally;
     * for example, 1080 over 4 tabs gives 270 each.
     */
    LinearLayout.LayoutParams mParams;
    /**
     * Set in onMeasure to 40% or half of the measured width, or to -1 when there are fewer than
     * two tabs or the width is unbounded.
     */
    private int mMaxTabWidth;
    /**
     * Kept across rebuilds; notifyDataSetChanged clamps it so it stays within the new tab count.
     */
    private int mSelectedTabIndex;
    private ViewPager.OnPageChangeListener mListener;
    private List<TabEntity> mTabObjects = new ArrayList<TabEntity>();
    private GenericDraweeHierarchyBuilder mBuilder;
    /**
     * Captured once at construction from AppUtils.getWidth and used to split the tabs evenly.
     */
    private int mWdith;
    private Context mContext;

    private OnTabReselectedListener mTabReselectedListener;

    /**
     * Shared by all tabs; the index stored in the tab, not its position in the layout, decides
     * which page opens.
     */
    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TabContentView tabContentView = (TabContentView) view;
            final int oldSelected = mViewPager.getCurrentItem();
            final int newSelected = tabContentView.getIndex();
            mViewPager.setCurrentItem(newSelected);
            // Compares with the page that was current before the switch, so only a tap on the tab
            // already shown counts as a reselection.
            if (oldSelected == newSelected && mTabReselectedListener != null) {
                mTabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    private final IcsLinearLayout mTabLayout;
    private ViewPager mViewPager;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWdith = AppUtils.getWidth(context);
        mContext = context;
        setHorizontalScrollBarEnabled(false);
        mBuilder = new GenericDraweeHierarchyBuilder(getResources());
        // Holds the tab views and is the scroll view's only child, wrapping its content width.
        mTabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Must run before tabs are built, since addTab uses mParams and initTab uses mParamsTextView,
     * both created here. A null list is stored without this setup, and notifyDataSetChanged then
     * builds nothing.
     */
    public void setTabObjects(List<TabEntity> tabObjects) {
        this.mTabObjects = tabObjects;
        if (tabObjects == null) {
            return;
        }
        int count = tabObjects.size();
        mParams = new LinearLayout.LayoutParams(mWdith / count, LinearLayout.LayoutParams.MATCH_PARENT);
        mParamsTextView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Shared by every TabContentView to pin its TabIconView to the bottom of the tab cell.
        mParamsTextView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParamsImageView = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParamsImageView.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width makes the scroll view stretch its content to fill the viewport.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = mTabLayout.getChildCount();
        // Example: measured 1000 wide, 3 tabs give a cap of 400 and 2 tabs give 500.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // After a fixed width changes, reapplies the current selection; this goes through
        // setCurrentItem, which throws unless a pager is bound.
        if (lockedExpanded && oldWidth != newWidth) {
            setCurrentItem(mSelectedTabIndex);
        }
    }

    /**
     * Posts instead of scrolling at once so that tab positions are read after layout; any earlier
     * pending request is dropped first.
     */
    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Centers the tab. Example: a tab at left 600 and 200 wide, in a 1000-wide strip,
                // scrolls to 600 - (1000 - 200) / 2 = 200.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared after running so that a later attach does not repost a scroll that has
                // already finished.
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    /**
     * Copies the colors and pictures onto the new tab before initTab, which hands them to the
     * TabIconView it creates.
     */
    private void addTab(int index, CharSequence text, int unSelectPic, int selectPic, int unSelectColor, int selectColor) {
        TabContentView tabContentView = new TabContentView(getContext());
        tabContentView.mIndex = index;
        tabContentView.mSelectColor = selectColor;
        tabContentView.mUnSelectColor = unSelectColor;
        tabContentView.mSelectPic = selectPic;
        tabContentView.mUnSelectPic = unSelectPic;
        tabContentView.title = text;
        tabContentView.setOnClickListener(mTabClickListener);
        tabContentView.initTab();
        mTabLayout.addView(tabContentView, mParams);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (mListener != null) {
            mListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the strip in sync when the user swipes. setCurrentItem also sets the pager item,
        // which is already this page.
        setCurrentItem(arg0);
        if (mListener != null) {
            mListener.onPageSelected(arg0);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing, which avoids a duplicate rebuild.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the old pager so it stops sending events here.
            mViewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        // Takes the pager's single page-change listener slot; other code listens through
        // setOnPageChangeListener instead.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Returns early until a pager is bound and entities are set. setViewPager calls this
        // itself, but setTabObjects does not, so entities set after binding need an explicit call
        // here.
        if (mTabLayout == null || mViewPager == null || mTabObjects == null || mTabObjects.isEmpty()) {
            return;
        }
        mTabLayout.removeAllViews();
        int count = mTabObjects.size();
        for (int i = 0; i < count; i++) {
            TabEntity tabObject = mTabObjects.get(i);
            // A null entity gets no tab, while later tabs still carry their list index i, which
            // the click listener uses as the page.
            if (tabObject == null) {
                continue;
            }
            CharSequence title = tabObject.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = EMPTY_TITLE;
            }
            int unSelectPic = tabObject.getUnSelectPic();
            int selectPic = tabObject.getSelectPic();
            int unSelectColor = tabObject.getUnSelectColor();
            int selectColor = tabObject.getSelectColor();
            addTab(i, title, unSelectPic, selectPic, unSelectColor, selectColor);
        }

        // Example: with tab 5 selected and the list shrinking to 3 entities, the selection moves
        // to index 2.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        // New tabs get their text color and icon only through setSelect, so this call gives every
        // tab its look.
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Applied after binding because setCurrentItem needs mViewPager.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            // Compares the layout position with the page index, so each tab is marked selected
            // only when its position equals the chosen page.
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            TabContentView tabContentView = (TabContentView) child;
            if (isSelected) {
                tabContentView.setSelect(true);
            } else {
                tabContentView.setSelect(false);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public interface OnTabReselectedListener {
        public void onTabReselected(int position);
    }

    /**
     * 功能描述：Tab item<br>
     */
    private class TabIconView extends LinearLayout {

        private TextView mTitle;
        private SimpleDraweeView mIcon;
        /**
         * Picture and color resource ids, copied in by TabContentView.initTab and read only in
         * setSelect.
         */
        private int mUnSelectPic;
        private int mSelectPic;
        private int mSelectColor;
        private int mUnSelectColor;

        public TabIconView(Context context) {
            super(context);
            mIcon = new SimpleDraweeView(context);
            // The icon is a fixed square, dp2px(27) on each side, stacked above the title by the
            // vertical orientation set below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dp2px(context, 27), AppUtils.dp2px(context, 27));
            mIcon.setLayoutParams(params);

            mTitle = new TextView(context);
            LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            title_params.setMargins(0, AppUtils.dp2px(context, 4), 0, AppUtils.dp2px(context, 8));
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mTitle.setGravity(Gravity.CENTER);
            mTitle.setLayoutParams(title_params);
            mTitle.setSingleLine(true);
            AppUtils.setTextViewCoustomLength(mTitle, 5);

            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);

            addView(mIcon);
            addView(mTitle);
        }

        public void setText(CharSequence title) {
            mTitle.setText(title);
        }

        public void setSelect(boolean select) {
            if (select) {
                // The colors are resource ids resolved through getResources().getColor, not raw
                // color values.
                mTitle.setTextColor(getResources().getColor(mSelectColor));
                mIcon.setActualImageResource(mSelectPic);
            } else {
                mTitle.setTextColor(getResources().getColor(mUnSelectColor));
                mIcon.setActualImageResource(mUnSelectPic);
            }
        }
    }

    /**
     * 功能描述：Tab View<br>
     */
    private class TabContentView extends RelativeLayout {
        private CharSequence title;
        /**
         * Page index set by addTab and returned through getIndex to the click listener.
         */
        private int mIndex;
        private TabIconView tabView;
        private int mUnSelectPic;
        private int mSelectPic;
        private int mSelectColor;
        private int mUnSelectColor;
        private Context mContext;

        public int getIndex() {
            return mIndex;
        }

        public TabContentView(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Must run after addTab has set the fields, because their values are copied into the new
         * TabIconView here; changing the fields later does not reach it.
         */
        public void initTab() {
            tabView = new TabIconView(mContext);
            tabView.mSelectColor = mSelectColor;
            tabView.mUnSelectColor = mUnSelectColor;
            tabView.mSelectPic = mSelectPic;
            tabView.mUnSelectPic = mUnSelectPic;
            tabView.setFocusable(true);
            tabView.setText(title);
            addView(tabView, mParamsTextView);
        }

        public void setSelect(boolean select) {
            // Skips the call when initTab has not yet created the inner view.
            if (tabView != null) {
                tabView.setSelect(select);
            }
        }
    }

}
