/*
 * A row with a left label, a right label and a trailing next icon, inflated from
 * material_item_view. doInitView finds the three child views. init, the label setters and
 * getRightLabel then act on them, and each skips a view that has not been found yet. hideNextIcon
 * and showNextIcon change the right label's RelativeLayout rules so it sits either at the parent's
 * right edge or just left of the icon.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.widget.base.BaseLinearLayout;

public class MaterialItemView extends BaseLinearLayout{

    @BindView(R.id.tv_left_label)
    TextView tvLeftLabel;
    @BindView(R.id.tv_right_label)
    TextView tvRightLabel;
    @BindView(R.id.iv_next_icon)
    ImageView ivNextIcon;

    public MaterialItemView(Context context) {
        super(context);
    }

    public MaterialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_item_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        tvLeftLabel = rootView.findViewById(R.id.tv_left_label);
        tvRightLabel = rootView.findViewById(R.id.tv_right_label);
        ivNextIcon = rootView.findViewById(R.id.iv_next_icon);
    }

    /**
     * Sizes are applied in sp. Both colors are resource ids, resolved through
     * getResources().getColor before use.
     */
    public void init(String leftTitle, String rightTitle,
                     int leftTitleSize, int rightTitleSize,
                     @ColorRes int leftTitleColor, @ColorRes int rightTitleColor) {
        if (null != tvLeftLabel) {
            tvLeftLabel.setText(leftTitle);
            tvLeftLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftTitleSize);
            tvLeftLabel.setTextColor(getResources().getColor(leftTitleColor));
        }

        if (null != tvRightLabel) {
            tvRightLabel.setText(rightTitle);
            tvRightLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTitleSize);
            tvRightLabel.setTextColor(getResources().getColor(rightTitleColor));
        }
    }

    public void setRightLabel(String text) {
        if (null != tvRightLabel) {
            tvRightLabel.setText(text);
        }
    }

    /**
     * Returns null rather than an empty string when the right label has not been found.
     */
    public String getRightLabel() {
        if (null != tvRightLabel) {
            return tvRightLabel.getText().toString();
        }
        return null;
    }

    /**
     * The argument goes to setTextColor as a color value without any resource lookup, unlike the
     * colors in init.
     */
    public void setRightLabelColor(int colorRes) {
        if (null != tvRightLabel) {
            tvRightLabel.setTextColor(colorRes);
        }
    }

    public void setLeftLabel(String text) {
        if (null != tvLeftLabel) {
            tvLeftLabel.setText(text);
        }
    }

    /**
     * Has no null check and casts the params, so doInitView must have run and tvRightLabel must
     * sit in a RelativeLayout. The existing params object is changed in place.
     */
    public void hideNextIcon(int rightMargin) {
        ivNextIcon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvRightLabel.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = rightMargin;
    }

    public void showNextIcon(int rightMargin) {
        ivNextIcon.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvRightLabel.getLayoutParams();
        // A value of 0 removes the ALIGN_PARENT_RIGHT rule that hideNextIcon may have added, so
        // the label can sit left of the icon instead.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.LEFT_OF, R.id.iv_next_icon);
        params.rightMargin = rightMargin;
    }

}
