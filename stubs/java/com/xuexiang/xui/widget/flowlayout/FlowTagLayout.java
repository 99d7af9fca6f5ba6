// Replacement for the XUI library's FlowTagLayout: lays an adapter's tag views out in wrapping rows and keeps a single or multiple selection.
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;

import com.xuexiang.xui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class FlowTagLayout extends ViewGroup {

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
    }

    private static final int MODE_MULTI = 2;

    private final boolean mMulti;
    private final TreeSet<Integer> mSelected = new TreeSet<>();
    private ListAdapter mAdapter;
    private OnTagSelectListener mOnTagSelectListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowTagLayout);
        // Every mode value other than 2 gives single selection here, including 0, which in XUI's
        // FlowTagLayout means no tag can be selected.
        mMulti = a.getInt(R.styleable.FlowTagLayout_ftl_check_mode, 1) == MODE_MULTI;
        a.recycle();
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        reloadTags();
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    /**
     * Marks the positions selected without calling the tag listener.
     */
    public void setSelectedPositions(int... positions) {
        mSelected.clear();
        for (int position : positions) {
            if (position >= 0 && position < getChildCount() && (mMulti || mSelected.isEmpty())) {
                mSelected.add(position);
            }
        }
        refreshChecked();
    }

    /**
     * Tells the listener about a tap on the tag at position.
     */
    protected void onTagSelected(int position, List<Integer> selectedList) {
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, position, selectedList);
        }
    }

    private void reloadTags() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View tag = mAdapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mMulti) {
                        mSelected.clear();
                        mSelected.add(position);
                    } else if (!mSelected.remove(position)) {
                        mSelected.add(position);
                    }
                    refreshChecked();
                    onTagSelected(position, new ArrayList<>(mSelected));
                }
            });
            addView(tag);
        }
        refreshChecked();
    }

    private void refreshChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean checked = mSelected.contains(i);
            child.setSelected(checked);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
