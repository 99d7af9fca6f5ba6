/*
 * Binds SelectTypeBean items to tags in a flow layout, showing each item's nameCn.
 */
package com.lorsarix.sjt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

/**
 * 类型标签：显示类型的中文名
 */
public class FlowTagAdapter extends BaseTagAdapter<SelectTypeBean, TextView> {

    public FlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Shares flow_tag_item_view with the hot-venue and text tag adapters, so a change to that
        // layout alters all of them.
        return R.layout.flow_tag_item_view;
    }

    @Override
    protected TextView newViewHolder(View convertView) {
        // The view holder is the tv_tag TextView itself, which convert then fills.
        return convertView.findViewById(R.id.tv_tag);
    }

    @Override
    protected void convert(TextView textView, SelectTypeBean item, int position) {
        textView.setText(item.nameCn);
    }
}
