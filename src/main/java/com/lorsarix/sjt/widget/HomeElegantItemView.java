/*
 * Home-page card for one ElegantListBean. doInitView looks up every view by id. update then fills
 * the cover image, the title, the collect and comment counts with matching icons, the publisher,
 * and a relative publish time, and finally resizes the cover for a two-column grid. update writes
 * through the view fields without null checks, so doInitView has to have run before it.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.ElegantListBean;
import com.lorsarix.sjt.widget.base.BaseDataLinearLayout;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.DateUtils;
import com.lorsarix.xutil.display.DensityUtils;

public class HomeElegantItemView extends BaseDataLinearLayout<ElegantListBean> {

    ImageView ivElegant;
    TextView tvElegantTitle;
    ImageView ivElegantLike;
    TextView tvElegantLike;
    ImageView ivElegantComment;
    TextView tvElegantComment;
    ImageView ivUserAvatar;
    TextView tvUsername;
    TextView tvPublishTime;

    private boolean mShowCollectStyle = true;//收藏样式,默认使用收藏样式


    public HomeElegantItemView(Context context) {
        super(context);
    }

    public HomeElegantItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void update(ElegantListBean data) {
        // Nothing is drawn unless the item, its bean and its caption are all non-null; an
        // incomplete item keeps the card's previous content.
        if (data != null && data.bean != null && data.caption != null) {
            ElegantListBean.BeanBean bean = data.bean;
            ElegantListBean.CaptionBean caption = data.caption;
            // Uses the first gallery attachment URL when the list has entries, and otherwise falls
            // back to titlePic.
            if (bean.gracefulAttachList != null && bean.gracefulAttachList.size() > 0) {
                Glide.with(getContext()).load(bean.gracefulAttachList.get(0).attachUrl).into(ivElegant);
            } else {
                Glide.with(getContext()).load(bean.titlePic).into(ivElegant);
            }

            tvElegantTitle.setText(bean.title);

            // Any exception while filling the counts, publisher or time is logged and swallowed,
            // so the cover sizing below still runs. Views set before the failure keep their new
            // values, and later ones keep their old values.
            try {
                //收藏
                ivElegantLike.setImageResource(bean.collectCount > 0 ? R.mipmap.home_list_ic_collect : R.mipmap.home_list_ic_no_collect);
                tvElegantLike.setText(String.valueOf(bean.collectCount));
                //评论
                ivElegantComment.setImageResource(bean.commentCount > 0 ? R.mipmap.home_list_ic_comment : R.mipmap.culture_map_ic_comment);
                tvElegantComment.setText(String.valueOf(bean.commentCount));
                //发布人
                tvUsername.setText(caption.applicantId);
                // createdDate is read with the DateUtils yyyyMMddHHmmss format and turned into a
                // description relative to the current time.
                tvPublishTime.setText(DateUtils.getFuzzyTimeDescriptionByNow(bean.createdDate, DateUtils.yyyyMMddHHmmss.get()));

            } catch (Exception e) {
                Logger.e(e);
            }

            // Two columns share the screen width minus 48dp. If dip2px(48) gives 144px on a
            // 1080px-wide screen, the width is (1080 - 144) / 2 = 468px.
            int eleHomeElegantWidth = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(48)) / 2;
            ivElegant.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is three quarters of the width, truncated to an int; for example, 468 * 0.75
            // = 351px.
            int eleHomeElegantHeight = (int) (eleHomeElegantWidth * 0.75);
            setElegantImageLayoutParam(eleHomeElegantWidth, eleHomeElegantHeight);

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_elegant_item_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        ivElegant = (ImageView) findViewById(R.id.iv_elegant);
        tvElegantTitle = (TextView) findViewById(R.id.tv_elegant_title);
        ivElegantLike = (ImageView) findViewById(R.id.iv_elegant_like);
        tvElegantLike = (TextView) findViewById(R.id.tv_elegant_like);
        ivElegantComment = (ImageView) findViewById(R.id.iv_elegant_comment);
        tvElegantComment = (TextView) findViewById(R.id.tv_elegant_comment);
        ivUserAvatar = (ImageView) findViewById(R.id.iv_user_avatar);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvPublishTime = (TextView) findViewById(R.id.tv_publish_time);
    }

    /**
     * Writes straight into the image's existing LinearLayout params without calling
     * setLayoutParams, so the size applies when the view is next laid out. The cast throws if the
     * image's parent does not supply LinearLayout.LayoutParams.
     */
    public void setElegantImageLayoutParam(int width, int height) {
        LinearLayout.LayoutParams mImgLayoutParams = (LinearLayout.LayoutParams) ivElegant.getLayoutParams();
        mImgLayoutParams.width = width;
        mImgLayoutParams.height = height;
    }

    public void isCollectStyle(boolean isCollectStyle) {
        mShowCollectStyle = isCollectStyle;
    }
}
