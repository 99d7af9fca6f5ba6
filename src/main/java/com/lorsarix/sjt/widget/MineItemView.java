/*
 * A menu row with a left icon and text, a right text and icon, a trailing next arrow and a bottom
 * divider, inflated from mine_page_item_view. Six boolean flags record which parts are shown. They
 * start from the field defaults and can be overwritten from XML in initAttributeSet or from a
 * MineItemBean in update. doInitView applies them once the child views are found. Each show and
 * hide method changes its flag only when its view exists, so before the views are found these
 * calls do nothing. Hiding the next arrow also moves the right text and icon toward the parent's
 * end edge.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.MineItemBean;
import com.lorsarix.sjt.util.AppUtils;
import com.lorsarix.sjt.widget.base.BaseDataRelativeLayout;
import com.lorsarix.xutil.display.DensityUtils;

public class MineItemView extends BaseDataRelativeLayout<MineItemBean> {

    private ImageView ivLeftIcon;
    private ImageView ivRightIcon;
    private TextView tvLeftText;
    private TextView tvRightText;
    private ImageView ivNext;
    private View bottomDivider;

    /**
     * Left text read from the XML attributes and applied in doInitView. update does not store into
     * it.
     */
    private String leftText;
    private ColorStateList leftTextColor;

    private boolean isShowLeftText = true;
    private int leftTextSize = 0;

    private boolean isShowLeftIcon = true;
    private int leftIconResId = -1;

    private boolean isShowRightText = false;
    private boolean isShowRightIcon = false;
    private String rightText;
    private int rightIconResId = -1;

    private boolean isShowNext = true;
    private boolean isShowBottomDivider = true;

    public MineItemView(Context context) {
        super(context);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributeSet(AttributeSet attrs) {
        super.initAttributeSet(attrs);
        // Attributes are read by position in the R.styleable.MineItemView array, so each index
        // must match the generated attribute order. The boolean defaults passed here match the
        // field defaults.
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.MineItemView, 0, 0);
        leftText = typedArray.getString(7);

        //设置 item view 的 item
        isShowLeftText = typedArray.getBoolean(2, true);
        isShowNext = typedArray.getBoolean(3, true);
        isShowBottomDivider = typedArray.getBoolean(0, true);
        leftText = typedArray.getString(7);
        isShowLeftIcon = typedArray.getBoolean(1, true);
        isShowLeftText = typedArray.getBoolean(2, true);

        isShowRightIcon = typedArray.getBoolean(4, false);
        isShowRightText = typedArray.getBoolean(5, false);
        // The TypedArray is recycled once all values have been copied into fields.
        typedArray.recycle();
    }

    @Override
    public void update(MineItemBean mineItem) {
        // A null bean leaves the row unchanged.
        if (null != mineItem) {
            // The flags are recorded first. If the views are not found yet, the show and hide
            // calls below do nothing, and doInitView applies these recorded flags when it runs.
            // Texts and icons from the bean are not kept in that case.
            isShowLeftText = mineItem.isShowLeftText;
            isShowLeftIcon = mineItem.isShowLeftIcon;
            isShowRightText = mineItem.isShowRightText;
            isShowRightIcon = mineItem.isShowRightIcon;
            isShowNext = mineItem.isShowNext;
            isShowBottomDivider = mineItem.isShowBottomDivider;
            // 修改 item 样式，这些修改因为 view 还未初始化，所以只是记录变量后修改
            if (isShowLeftIcon) {
                showLeftIcon();
            } else {
                hideLeftIcon();
            }
            if (isShowRightIcon) {
                showRightIcon();
            } else {
                hideRightIcon();
            }

            if (isShowLeftText) {
                showLeftText();
            } else {
                hideLeftText();
            }
            if (isShowRightText) {
                showRightText();
            } else {
                hideRightText();
            }

            if (isShowBottomDivider) {
                showBottomDivider();
            } else {
                hideBottomDivider();
            }
            if (isShowNext) {
                showNext();
            } else {
                hideNext();
            }

            // These content checks run after the flags and override them. For example, a bean with
            // isShowLeftText true but an empty leftText ends with the left text hidden and
            // isShowLeftText false.
            if (!TextUtils.isEmpty(mineItem.leftText)) {
                setLeftText(mineItem.leftText);
            } else {
                hideLeftText();
            }
            if (!TextUtils.isEmpty(mineItem.rightText)) {
                setRightText(mineItem.rightText);
            } else {
                hideRightText();
            }

            // A value of -1 marks a bean with no icon, and that icon is hidden even if its show
            // flag was true.
            if (-1 != mineItem.leftIcon) {
                setLeftIcon(mineItem.leftIcon);
            } else {
                hideLeftIcon();
            }
            if (-1 != mineItem.rightIcon) {
                setRightIcon(mineItem.rightIcon);
            } else {
                hideRightIcon();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_page_item_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        ivLeftIcon = rootView.findViewById(R.id.iv_left_icon);
        ivRightIcon = rootView.findViewById(R.id.iv_right_icon);
        tvLeftText = rootView.findViewById(R.id.tv_left_text);
        tvRightText = rootView.findViewById(R.id.tv_right_text);
        ivNext = rootView.findViewById(R.id.iv_next);
        bottomDivider = rootView.findViewById(R.id.v_bottom_divider);
        // The values used here come from the field defaults or from initAttributeSet. An empty XML
        // text leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(leftText)) {
            setLeftText(leftText);
        }

        if (isShowLeftIcon) {
            showLeftIcon();
        } else {
            hideLeftIcon();
        }
        if (isShowRightIcon) {
            showRightIcon();
        } else {
            hideRightIcon();
        }

        if (isShowLeftText) {
            showLeftText();
        } else {
            hideLeftText();
        }
        if (isShowRightText) {
            showRightText();
        } else {
            hideRightText();
        }

        if (isShowBottomDivider) {
            showBottomDivider();
        } else {
            hideBottomDivider();
        }
        if (isShowNext) {
            showNext();
        } else {
            hideNext();
        }
        // Runs after the visibility block, so the arrow image is set even when the arrow is
        // hidden, and a later showNext shows this drawable.
        setNextIcon(R.drawable.icon_black_next);
    }

    public void setLeftText(String text) {
        if (null != tvLeftText) {
            tvLeftText.setText(text);
        }
    }

    /**
     * Resolves the color resource id through getResources().getColor before applying it.
     */
    public void setLeftTextColor(@ColorRes int colorResId) {
        if (null != tvLeftText) {
            tvLeftText.setTextColor(getResources().getColor(colorResId));
        }
    }

    /**
     * Each show and hide pair keeps its flag in step with the view's visibility, but only when the
     * view exists.
     */
    public void showLeftText() {
        if (null != tvLeftText) {
            isShowLeftText = true;
            tvLeftText.setVisibility(View.VISIBLE);
        }
    }

    public void hideLeftText() {
        if (null != tvLeftText) {
            isShowLeftText = false;
            tvLeftText.setVisibility(View.GONE);
        }
    }

    public void setRightText(String text) {
        if (null != tvRightText) {
            tvRightText.setText(text);
        }
    }

    public void setRightTextColor(@ColorRes int colorResId) {
        if (null != tvRightText) {
            tvRightText.setTextColor(getResources().getColor(colorResId));
        }
    }

    public void showRightText() {
        if (null != tvRightText) {
            isShowRightText = true;
            tvRightText.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightText() {
        if (null != tvRightText) {
            isShowRightText = false;
            tvRightText.setVisibility(View.GONE);
        }
    }

    public void setLeftIcon(@DrawableRes int resId) {
        if (null != ivLeftIcon) {
            // -1 is the no-icon marker, and it hides the left icon instead of loading a drawable.
            if (-1 != resId) {
                ivLeftIcon.setImageResource(resId);
            } else {
                hideLeftIcon();
            }
        }
    }

    public void setLeftIconSize(int width, int height) {
        if (null != ivLeftIcon) {
            // Changes the existing params object in place. The cast requires ivLeftIcon to sit in
            // a RelativeLayout.
            RelativeLayout.LayoutParams params = (LayoutParams) ivLeftIcon.getLayoutParams();
            params.width = width;
            params.height = height;
        }
    }

    public void hideLeftIcon() {
        if (null != ivLeftIcon) {
            isShowLeftIcon = false;
            ivLeftIcon.setVisibility(View.GONE);
        }
    }

    public void showLeftIcon() {
        if (null != ivLeftIcon) {
            isShowLeftIcon = true;
            ivLeftIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setRightIcon(@DrawableRes int resId) {
        if (null != ivRightIcon) {
            if (-1 != resId) {
                ivRightIcon.setImageResource(resId);
            } else {
                hideRightIcon();
            }
        }
    }

    /**
     * Replaces the whole params object, so any earlier rules, such as those from
     * setRightIconLayoutParam, are dropped. The icon becomes a width-by-width square in pixels,
     * centered vertically, left of the next arrow, with a 10dp right margin. For example, a width
     * of 48 gives a 48×48 px icon.
     */
    public void setRightIconWidth(int width) {
        if (null != ivRightIcon) {
            //改变 layout borderParam，设置尺寸
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(width, width);
            //设置对齐方式
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            //设置往左边的view对齐
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_next);
            layoutParams.setMargins(0, 0, AppUtils.dp2px(context, 10f), 0);
            ivRightIcon.setLayoutParams(layoutParams);
        }
    }

    public void hideRightIcon() {
        if (null != ivRightIcon) {
            isShowRightIcon = false;
            ivRightIcon.setVisibility(View.GONE);
        }
    }

    public void showRightIcon() {
        if (null != ivRightIcon) {
            isShowRightIcon = true;
            ivRightIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setNextIcon(@DrawableRes int resId) {
        if (null != ivNext) {
            if (-1 != resId) {
                ivNext.setImageResource(resId);
            } else {
                hideNext();
            }
        }
    }

    /**
     * Does not rerun the layout adjustments, so positions set by an earlier hideNext stay in
     * place.
     */
    public void showNext() {
        if (null != ivNext) {
            isShowNext = true;
            ivNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the arrow is hidden, the right text and icon are laid out again.
     * setRightTextLayoutParam reads isShowNext, which is now false, so it takes the end-aligned
     * branch.
     */
    public void hideNext() {
        if (null != ivNext) {
            isShowNext = false;
            ivNext.setVisibility(View.GONE);
            // 有右边标题或者图标显示时，调整它们的位置
            setRightTextLayoutParam();
            setRightIconLayoutParam();
        }
    }

    /**
     * Places the right text according to isShowNext. When the arrow shows, the text is aligned to
     * the arrow's left edge with an 8dp right margin; otherwise it goes to the parent's end with
     * 16dp. addRule adds to the rules already present on the params.
     */
    public void setRightTextLayoutParam() {
        if (null != tvRightText) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) tvRightText.getLayoutParams();
            if (isShowNext) {
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_next);
                //设置右边距离
                layoutParams.rightMargin = DensityUtils.dip2px(8f);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                //设置右边距离
                layoutParams.rightMargin = DensityUtils.dip2px(16f);
            }
            tvRightText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Pins the right icon to the parent's end, vertically centered, 16dp from the edge, whatever
     * isShowNext holds.
     */
    public void setRightIconLayoutParam() {
        if (null != ivRightIcon) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) ivRightIcon.getLayoutParams();
            //设置内容对齐方式
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            //设置右边距离
            layoutParams.rightMargin = DensityUtils.dip2px(16f);
            ivRightIcon.setLayoutParams(layoutParams);
        }
    }

    public void showBottomDivider() {
        if (null != bottomDivider) {
            isShowBottomDivider = true;
            bottomDivider.setVisibility(View.VISIBLE);
        }
    }


    public void hideBottomDivider() {
        if (null != bottomDivider) {
            isShowBottomDivider = false;
            bottomDivider.setVisibility(View.GONE);
        }
    }

}
