/*
 * A cell with one icon and one text, inflated from mine_page_top_item_view and filled from a
 * MineTopItemBean. update loads the icon from iconUrl through Glide when that URL is non-empty,
 * otherwise from iconResId, where -1 falls back to the launcher icon. doInitView finds both
 * children on this view itself. Every setter except setIconLayoutParam and showUrl skips its work
 * until then.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.MineTopItemBean;
import com.lorsarix.sjt.widget.base.BaseDataLinearLayout;

public class MineTopItemView extends BaseDataLinearLayout<MineTopItemBean> {

    /**
     * Kept for the Glide.with call in showUrl.
     */
    private Context mContext;
    private ImageView ivIcon;
    private TextView tvText;

    public MineTopItemView(Context context) {
        super(context);
        mContext = context;
    }

    public MineTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void update(MineTopItemBean bean) {
        if (null != bean) {
            if (TextUtils.isEmpty(bean.iconUrl)) {
                setIcon(bean.iconResId);
            } else {
                showUrl(bean.iconUrl);
            }
            // An empty text leaves whatever the label already shows.
            if (!TextUtils.isEmpty(bean.text)) {
                setText(bean.text);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_page_top_item_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        ivIcon = findViewById(R.id.iv_icon);
        tvText = findViewById(R.id.tv_text);
    }

    public void setIcon(@DrawableRes int resId) {
        if (null != ivIcon) {
            if (-1 != resId) {
                ivIcon.setImageResource(resId);
            } else {
                ivIcon.setImageResource(R.mipmap.ic_launcher);
            }
        }
    }

    /**
     * Acts only on an empty URL, by setting the launcher icon. A non-empty URL changes nothing
     * here, because loading is done by showUrl.
     */
    public void setIcon(String iconUrl) {
        if (null != ivIcon) {
            if (TextUtils.isEmpty(iconUrl)) {
                setIcon(R.mipmap.ic_launcher);
            }
        }
    }

    /**
     * Has no null check and casts to LinearLayout.LayoutParams, so doInitView must have run and
     * ivIcon must sit in a LinearLayout. The params object is changed in place.
     */
    public void setIconLayoutParam(int width, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        params.width = width;
        params.height = height;
    }

    public void setText(String text) {
        if (null != tvText) {
            tvText.setText(text);
        }
    }

    public void setTextColor(@ColorRes int resId) {
        if (null != tvText) {
            tvText.setTextColor(getResources().getColor(resId));
        }
    }

    /**
     * The size is applied in dp rather than sp.
     */
    public void setTextSize(int size) {
        if (null != tvText) {
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    /**
     * Glide loads the URL into ivIcon for this context. ivIcon must already be found, since there
     * is no null check.
     */
    public void showUrl(String url) {
        Glide.with(mContext).load(url).into(ivIcon);
    }

}
