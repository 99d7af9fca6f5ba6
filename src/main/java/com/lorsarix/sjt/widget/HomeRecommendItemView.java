/*
 * Home-page recommendation tile built on a RelativeLayout base. doInitView looks up the icon,
 * title and description views under rootView, and update copies a HomeRecommendItemBean into them.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.HomeRecommendItemBean;
import com.lorsarix.sjt.widget.base.BaseDataRelativeLayout;
import com.xuexiang.xui.widget.banner.widget.banner.base.ImageLoader;

/**
 * 功能：首页推荐
 */
public class HomeRecommendItemView extends BaseDataRelativeLayout<HomeRecommendItemBean> {

    private ImageView icon;
    private TextView title, desc;
    private ImageLoader imageLoader;

    public HomeRecommendItemView(Context context) {
        super(context);
    }

    public HomeRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_recommend_item_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        icon = (ImageView) rootView.findViewById(R.id.iv_icon);
        title = (TextView) rootView.findViewById(R.id.tv_title);
        desc = (TextView) rootView.findViewById(R.id.tv_desc);
    }

    @Override
    public void update(HomeRecommendItemBean data) {
        // A null item leaves the tile unchanged. The fields themselves are used unchecked, so
        // doInitView must have run first.
        if (data != null) {
            // iconUrl is passed to setImageResource, so it must hold a drawable resource id rather
            // than a web address.
            icon.setImageResource(data.iconUrl);
            title.setText(data.title);
            desc.setText(data.desc);
        }
    }

}
