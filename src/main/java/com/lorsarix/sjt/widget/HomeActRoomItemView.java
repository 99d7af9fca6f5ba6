/*
 * Home-page card for one activity room. update takes an ActRoomListBean and fills the image, the
 * title and a combined capacity-and-status line from its bean and caption parts. The view fields
 * are filled by the Butter Knife bindings declared on them, which HomeActRoomItemView_ViewBinding
 * assigns. doInitView only defers to the base class, so every lookup comes from those bindings.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.ActRoomListBean;
import com.lorsarix.sjt.widget.base.BaseDataLinearLayout;

import java.util.Locale;

public class HomeActRoomItemView extends BaseDataLinearLayout<ActRoomListBean> {

    @BindView(R.id.iv_act_room_image)
    ImageView ivActRoomImage;
    @BindView(R.id.tv_act_room_title)
    TextView tvActRoomTitle;
    @BindView(R.id.tv_act_room_capacity_and_status)
    TextView tvActRoomCapacityAndStatus;
    @BindView(R.id.v_transparent)
    View vTransparent;


    public HomeActRoomItemView(Context context) {
        super(context);
    }

    public HomeActRoomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_act_room_item_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();

    }

    @Override
    public void update(ActRoomListBean data) {
        // Nothing changes unless the item, its bean and its caption are all non-null, so a partial
        // item leaves the card showing its previous content.
        if (data != null && data.bean != null && data.caption != null) {
            ActRoomListBean.BeanBean bean = data.bean;
            ActRoomListBean.CaptionBean caption = data.caption;

            // Only the first head attachment is loaded; with a null or empty list the image view
            // is left untouched rather than cleared.
            if (bean.headAttachList != null && bean.headAttachList.size() > 0) {
                Glide.with(getContext()).load(bean.headAttachList.get(0).attachUrl).into(ivActRoomImage);
            }
            // With people 30 and an appointStatus S, this produces "可容纳：30    |   S". Locale.CHINA
            // fixes how the %d number is formatted.
            tvActRoomCapacityAndStatus.setText(String.format(Locale.CHINA, "可容纳：%d    |   %s", bean.people, caption.appointStatus));
            tvActRoomTitle.setText(bean.title);
        }
    }
}
