/*
 * Form row with a label on the left, a content area on the right and an optional arrow. The
 * content area is either an editable ClearEditText or a static TextView. doInitView forces a
 * horizontal orientation and looks up all four views under rootView; the Butter Knife annotations
 * declare the same ids for LabelInputNextItemView_ViewBinding. Callers then set the label, hint,
 * gravity, input type, margins, and enabled or focus state, and they read the typed text through
 * getContent. setLabelMode swaps the editor for the static text, which shows the hint.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.widget.base.BaseLinearLayout;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.display.DensityUtils;
import com.xuexiang.xui.widget.edittext.ClearEditText;

/**
 * 功能：有标题，不同模式的输入
 */
public class LabelInputNextItemView extends BaseLinearLayout {
    @BindView(R.id.tv_input_label)
    TextView tvInputLabel;
    /**
     * 输入/文本/列表/链接
     */
    @BindView(R.id.et_input_content)
    ClearEditText etInputContent;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    /**
     * 单纯的文本
     */
    @BindView(R.id.tv_input_content)
    TextView tvInputContent;

    public LabelInputNextItemView(Context context) {
        super(context);
    }

    public LabelInputNextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.label_input_next_item_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // Set in code after the base setup, so the row lays out horizontally whatever the inflated
        // layout or XML attributes specify.
        setOrientation(HORIZONTAL);
        tvInputLabel = (TextView) rootView.findViewById(R.id.tv_input_label);
        etInputContent = (ClearEditText) rootView.findViewById(R.id.et_input_content);
        ivNext = (ImageView) rootView.findViewById(R.id.iv_next);
        tvInputContent = (TextView) rootView.findViewById(R.id.tv_input_content);
    }

    public void setLabel(String label) {
        if (tvInputLabel != null) {
            tvInputLabel.setText(label);
        }
    }

    public void setHint(String hint) {
        if (etInputContent != null) {
            etInputContent.setHint(hint);
        }
    }

    /**
     * 设置输入框文本的对齐方式
     *
     * @param resID
     */
    public void setTextGravity(int resID) {
        // The value goes straight to setGravity, so it must be Gravity flags, for example
        // Gravity.END | Gravity.CENTER_VERTICAL.
        if (etInputContent != null) {
            etInputContent.setGravity(resID);
        }
    }

    /**
     * 是否显示右边的箭头
     *
     * @param isShow
     */
    public void isShowNext(boolean isShow) {
        if (ivNext != null) {
            ivNext.setVisibility(isShow ? VISIBLE : GONE);
        }

        // Hiding the arrow also resets the editor's margins to 0, 0, 8dp and 0 (left, top, right,
        // bottom). Showing the arrow again does not restore the earlier margins.
        if (!isShow) {
            setEtInputMarginInDp(0, 0, 8, 0);
        }
    }

    /**
     * 设置输入框的外边距
     *
     * @param leftMarginInDp
     * @param topMarginInDp
     * @param rightMarginInDp
     * @param bottomMarginInDp
     */
    public void setEtInputMarginInDp(int leftMarginInDp, int topMarginInDp, int rightMarginInDp, int bottomMarginInDp) {
        // If the layout-params cast fails, the exception is logged under the "Sam" tag and the
        // margins stay as they were, because the cast happens before any field is written.
        try {
            if (etInputContent != null) {
                LinearLayout.LayoutParams lp = (LayoutParams) etInputContent.getLayoutParams();
                // Each side is converted from dp to pixels separately; for example, 8dp becomes
                // 24px if dip2px scales by a density of 3.
                lp.leftMargin = DensityUtils.dip2px(leftMarginInDp);
                lp.topMargin = DensityUtils.dip2px(topMarginInDp);
                lp.rightMargin = DensityUtils.dip2px(rightMarginInDp);
                lp.bottomMargin = DensityUtils.dip2px(bottomMarginInDp);

            }
        } catch (Exception e) {
            Logger.eTag("Sam", e);
        }

    }

    public void setContent(String content) {
        // Writes only when the editor exists and already holds an Editable.
        if (etInputContent != null && etInputContent.getText() != null) {
            etInputContent.setText(content);
        }
    }

    /**
     * Returns an empty string rather than null when the editor or its text is missing, so callers
     * can use the result without a null check.
     */
    public String getContent() {
        if (etInputContent != null && etInputContent.getText() != null) {
            return etInputContent.getText().toString();
        }
        return "";
    }

    /**
     * Disabling also hides the clear icon. Enabling leaves the icon's visibility as it was.
     */
    public void setEditContentEnabled(boolean enable) {
        if (etInputContent != null) {
            etInputContent.setEnabled(enable);
            if (!enable) {
                etInputContent.setClearIconVisible(false);
            }
        }
    }

    public void setEditContentFocus(boolean focusable) {
        if (etInputContent != null) {
            etInputContent.setFocusable(focusable);
        }
    }

    /**
     * Shows the editor's hint, not any typed text, so setHint should come first or the static text
     * will be empty. No method in this class turns the editor back on afterwards.
     */
    public void setLabelMode() {
        if (etInputContent != null && tvInputLabel != null) {
            etInputContent.setVisibility(GONE);
            tvInputContent.setVisibility(VISIBLE);
            tvInputContent.setText(etInputContent.getHint());
        }
    }

    /**
     * type is an android.text.InputType value, such as InputType.TYPE_CLASS_NUMBER, and is applied
     * unchanged.
     */
    public void setEditInputType(int type) {
        if (etInputContent != null) {
            etInputContent.setInputType(type);
        }
    }

}
