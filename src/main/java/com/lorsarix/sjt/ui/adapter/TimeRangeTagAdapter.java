/*
 * Displays plain strings as flow-layout tags, one TextView per string, using the shared tag
 * layout; TimeRangeTagAdapter1 inherits it unchanged.
 */
package com.lorsarix.sjt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

/**
 * 文字标签（时间范围等）
 */
public class TimeRangeTagAdapter extends BaseTagAdapter<String, TextView> {

    public TimeRangeTagAdapter(Context context) {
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
    protected void convert(TextView textView, String item, int position) {
        // The string is shown verbatim, with no formatting or trimming.
        textView.setText(item);
    }
}
