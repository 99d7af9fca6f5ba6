/*
 * Binds venue list items to flow-layout tags through the same tag layout as the other tag
 * adapters, showing each venue's title.
 */
package com.lorsarix.sjt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.VenueListBean;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

/**
 * 热门场馆标签：显示场馆名称
 */
public class HotVenueTagAdapter extends BaseTagAdapter<VenueListBean, TextView> {

    public HotVenueTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flow_tag_item_view;
    }

    @Override
    protected TextView newViewHolder(View convertView) {
        return convertView.findViewById(R.id.tv_tag);
    }

    @Override
    protected void convert(TextView textView, VenueListBean item, int position) {
        // An item whose bean is null shows an empty tag rather than throwing; a null title inside
        // a present bean is passed to setText as it is.
        textView.setText(item.bean != null ? item.bean.title : "");
    }
}
