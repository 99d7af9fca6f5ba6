/*
 * Builds a bottom bar whose fixed background sits under a row of views supplied by the caller.
 * Every constructor runs init, which adds three things in order. First a white strip pinned to the
 * parent's bottom edge, then a gray divider just above it, then a transparent horizontal
 * LinearLayout that is also pinned to the bottom. Views passed to addChildView go into that
 * LinearLayout, and the count, lookup and remove methods act only on it. The row is added last, so
 * it draws over the strip, and a child added with isBig (76 against the strip's 50) reaches up
 * past the divider.
 */
package com.lorsarix.sjt.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.util.AppUtils;

public class IcsRelativeLayout extends RelativeLayout {

    public IcsRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View mWihteView = new View(context);
        // The id lets the divider anchor itself with the ABOVE rule; without it the divider would
        // fall back to the top of the layout.
        mWihteView.setId(R.id.tab_tab_bottom_layouot);
        mWihteView.setBackgroundColor(Color.WHITE);
        // Width comes from AppUtils.getWidth rather than MATCH_PARENT, and the height equals the
        // default child height used in addChildView.
        LayoutParams rel1 = new LayoutParams(AppUtils.getWidth(context), AppUtils.dp2px(context, 50));
        rel1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mWihteView, rel1);

        View mSplitWhiteView = new View(context);
        LayoutParams rel2 = new LayoutParams(AppUtils.getWidth(context), AppUtils.dp2px(context, 0.5f));
        mSplitWhiteView.setBackgroundColor(Color.parseColor("#e0e0e0"));
        // Places the thin line directly on the strip's upper edge.
        rel2.addRule(RelativeLayout.ABOVE, R.id.tab_tab_bottom_layouot);
        addView(mSplitWhiteView, rel2);

        mLinearLayout = new LinearLayout(context);
        LayoutParams rel = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom like the strip, so children rest at the bottom and a taller child
        // extends upward.
        rel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLinearLayout.setHorizontalGravity(LinearLayout.HORIZONTAL);
        mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        mLinearLayout.setGravity(Gravity.BOTTOM);
        // The bottom padding lifts every child by dp2px(4) above the layout's bottom edge.
        mLinearLayout.setPadding(0, 0, 0, AppUtils.dp2px(context, 4));
        mLinearLayout.setLayoutParams(rel);
        setBackgroundColor(Color.TRANSPARENT);
        // Added last, so it is drawn above both the strip and the divider.
        addView(mLinearLayout);
    }

    public IcsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IcsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Width is passed through unchanged, so a caller wanting equal slots must divide the row width
     * itself. Only the height is chosen here.
     */
    public void addChildView(View view, int width, boolean isBig) {
        int height = AppUtils.dp2px(getContext(), 50);
        if (isBig) {
            height = AppUtils.dp2px(getContext(), 76);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mLinearLayout.addView(view, params);
    }

    public void removeAllChildView() {
        mLinearLayout.removeAllViews();
    }

    /**
     * Created once in init and the only container the public child methods touch; the strip and
     * divider are never returned by them.
     */
    private LinearLayout mLinearLayout;

    public int getChildViewCount() {
        return mLinearLayout.getChildCount();
    }

    /**
     * Indexes count only row children, so 0 is the first view added through addChildView, not the
     * white strip.
     */
    public View getChildViewAt(int i) {
        return mLinearLayout.getChildAt(i);
    }
}
