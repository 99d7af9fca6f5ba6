// Replacement for the XUI library's BaseTagAdapter: the list adapter behind a FlowTagLayout (one view per tag).
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @param <T> the tag data
 * @param <H> the view holder of one tag view
 */
public abstract class BaseTagAdapter<T, H> extends BaseAdapter {
    protected final Context mContext;
    private final List<T> mData = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract H newViewHolder(View convertView);

    protected abstract void convert(H holder, T item, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    public void addTags(List<T> tags) {
        if (tags != null) {
            mData.addAll(tags);
        }
        notifyDataSetChanged();
    }

    public void addTags(T[] tags) {
        addTags(tags == null ? null : Arrays.asList(tags));
    }

    public void clearAndAddTags(List<T> tags) {
        mData.clear();
        addTags(tags);
    }

    public void clearAndAddTags(T[] tags) {
        clearAndAddTags(tags == null ? null : Arrays.asList(tags));
    }
}
