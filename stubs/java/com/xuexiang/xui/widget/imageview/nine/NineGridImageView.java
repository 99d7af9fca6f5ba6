// Replacement for the XUI library's NineGridImageView: square images in rows of three (two for four images), one per item.
package com.xuexiang.xui.widget.imageview.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_COLUMNS = 3;

    private final int mGap;
    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mItemImageClickListener;
    private List<T> mImagesData = new ArrayList<>();

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = DensityUtils.dp2px(4);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        mItemImageClickListener = listener;
    }

    /**
     * Every item gets an image view here, and a null or empty list only measures to zero height;
     * the library's NineGridImageView hides itself on a null or empty list and shows at most its
     * maximum count of images, nine by default.
     */
    public void setImagesData(List<T> list) {
        mImagesData = list == null ? new ArrayList<T>() : list;
        while (getChildCount() > mImagesData.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < mImagesData.size()) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = getChildCount();
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemImageClickListener != null) {
                        mItemImageClickListener.onItemImageClick(getContext(), imageView, index, mImagesData);
                    }
                }
            });
            addView(imageView);
        }
        if (mAdapter != null) {
            for (int i = 0; i < mImagesData.size(); i++) {
                mAdapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), mImagesData.get(i));
            }
        }
        requestLayout();
    }

    private int columns() {
        return mImagesData.size() == 4 ? 2 : Math.min(mImagesData.size(), MAX_COLUMNS);
    }

    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - mGap * (MAX_COLUMNS - 1)) / MAX_COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(cellSize(width), 0);
        int count = mImagesData.size();
        int rows = count == 0 ? 0 : (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = Math.max(cellSize(r - l), 0);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns()) * (cell + mGap);
            int top = getPaddingTop() + (i / columns()) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
