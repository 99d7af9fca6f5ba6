// Replacement for the XUI library's FlowTagLayout1: a FlowTagLayout whose tag listener receives a FlowTagLayout1.
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class FlowTagLayout1 extends FlowTagLayout {

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout1 parent, int position, List<Integer> selectedList);
    }

    private OnTagSelectListener mOnTagSelectListener;

    public FlowTagLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    @Override
    protected void onTagSelected(int position, List<Integer> selectedList) {
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, position, selectedList);
        }
    }
}
