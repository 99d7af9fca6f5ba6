/*
 * Home-page card for one ActListBean. update loads the title image and sets the title, process
 * status, first tag, address, a start-to-end date range and an HTML ticket line. It hides the
 * second tag on every call. The view fields are assigned by the Butter Knife bindings in
 * HomeActRoomItemView's sibling HomeHotActivityItemView_ViewBinding, and doInitView only defers to
 * the base class.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.widget.base.BaseDataLinearLayout;
import com.lorsarix.xutil.data.DateUtils;
import com.xuexiang.xui.utils.ResUtils;

import java.util.Locale;

public class HomeHotActivityItemView extends BaseDataLinearLayout<ActListBean> {


    @BindView(R.id.iv_activity_image)
    ImageView ivActivityImage;
    @BindView(R.id.tv_activity_status)
    TextView tvActivityStatus;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_tag1)
    TextView tvTag1;
    @BindView(R.id.tv_tag2)
    TextView tvTag2;
    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @BindView(R.id.tv_activity_location)
    TextView tvActivityLocation;
    @BindView(R.id.tv_activity_last_time)
    TextView tvActivityLastTime;
    @BindView(R.id.tv_tickets_info)
    TextView tvTicketsInfo;

    public HomeHotActivityItemView(Context context) {
        super(context);
    }

    public HomeHotActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(ActListBean actListBean) {
        // Nothing changes unless the item, its bean and its caption are all non-null.
        if (actListBean != null && actListBean.bean != null && actListBean.caption != null) {
            ActListBean.BeanBean bean = actListBean.bean;
            ActListBean.CaptionBean caption = actListBean.caption;

            Glide.with(getContext()).load(bean.titleUrl).into(ivActivityImage);
            tvActivityTitle.setText(bean.title);
            tvActivityStatus.setText(actListBean.caption.processStatus);
            tvTag1.setText(caption.activityType);
            // tvTag2 is hidden on every update and is never given text in this class.
            tvTag2.setVisibility(GONE);
            tvActivityLocation.setText(bean.address);

            // Both dates are converted from the DateUtils yyyyMMddHHmmss format to its yyyyMMdd
            // format before being joined.
            String startTime = DateUtils.translateDateFormat(bean.dateBegin, DateUtils.yyyyMMddHHmmss.get(), DateUtils.yyyyMMdd.get());
            String endTime = DateUtils.translateDateFormat(bean.dateEnd, DateUtils.yyyyMMddHHmmss.get(), DateUtils.yyyyMMdd.get());

            // Joins the two dates as "start至end", with no spaces around the separator.
            tvActivityLastTime.setText(String.format("%s至%s", startTime, endTime));
            // The ticket_info_format resource receives ticketRemain first and ticketTotal second.
            // The result is parsed as HTML, so markup in that resource can style the numbers.
            tvTicketsInfo.setText(Html.fromHtml(String.format(Locale.CHINA, ResUtils.getString(R.string.ticket_info_format), bean.ticketRemain, bean.ticketTotal)));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.hot_activity_item_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();

    }
}
