// Replacement for the XUI library's TitleBar: a bar with a left back area, a centre title (or custom view) and right-hand actions.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class TitleBar extends LinearLayout {

    /**
     * A right-hand action: an image when getDrawable() is not 0, else a text.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);

        int leftPadding();

        int rightPadding();
    }

    public abstract static class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public int leftPadding() {
            return 0;
        }

        @Override
        public int rightPadding() {
            return 0;
        }
    }

    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;

    private final TextView mLeftText;
    private final FrameLayout mCenterLayout;
    private final TextView mTitleText;
    private final LinearLayout mRightLayout;
    private final int mBarHeight;
    private int mActionTextColor = DEFAULT_TEXT_COLOR;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBarHeight = DensityUtils.dp2px(48);
        int padding = DensityUtils.dp2px(12);

        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(padding, 0, padding, 0);
        mLeftText.setTextColor(DEFAULT_TEXT_COLOR);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setCompoundDrawablePadding(DensityUtils.dp2px(4));
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mCenterLayout = new FrameLayout(context);
        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setSingleLine();
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mTitleText.setTextColor(DEFAULT_TEXT_COLOR);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterLayout.addView(mTitleText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mCenterLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mBarHeight + getPaddingTop(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImmersive(boolean immersive) {
        int top = 0;
        if (immersive) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void setLeftImageResource(int resId) {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId), null, null, null);
    }

    public void setLeftText(CharSequence text) {
        mLeftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftTextSize(float px) {
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    public void setTitle(int resId) {
        mTitleText.setText(resId);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    /**
     * Puts the view in place of the centre title.
     */
    public void setCustomTitle(View view) {
        mCenterLayout.removeAllViews();
        mCenterLayout.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    public View addAction(final Action action) {
        View view;
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextColor(mActionTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view = text;
        }
        int padding = DensityUtils.dp2px(8);
        view.setPadding(padding + action.leftPadding(), 0, padding + action.rightPadding(), 0);
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        mRightLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAction(Action action) {
        for (int i = mRightLayout.getChildCount() - 1; i >= 0; i--) {
            if (mRightLayout.getChildAt(i).getTag() == action) {
                mRightLayout.removeViewAt(i);
            }
        }
    }

    public void removeAllActions() {
        mRightLayout.removeAllViews();
    }
}
