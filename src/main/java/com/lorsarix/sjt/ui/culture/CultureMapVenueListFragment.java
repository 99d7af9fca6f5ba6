/*
 * Paged list of venues that reuses the culture map row layout and opens VenueDetailActivity when a
 * row is tapped. The code value from the arguments only changes how rows are displayed. Every
 * request, on refresh or load-more, sends two empty strings plus the base class's page and
 * pageSize. Results are appended in dealWithVenueListResult, which shows the empty layout for an
 * empty first page and ends paging on a later empty page.
 */
package com.lorsarix.sjt.ui.culture;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.model.bean.VenueListBean;
import com.lorsarix.sjt.ui.culture.presenter.CultureMapVenuePresenter;
import com.lorsarix.sjt.ui.venue.VenueDetailActivity;
import com.lorsarix.xutil.common.StringUtils;

/**
 * @description 文化地图场馆
 */
public class CultureMapVenueListFragment extends BaseListFragment<VenueListBean>
        implements VenueActRoomContract.CultureMapVenueView{

    /**
     * Default when no type bean is passed; only the value "4" changes the row layout in bindItem.
     */
    private String codeValue = "1";
    private SelectTypeBean selectTypeBean = null;

    CultureMapVenuePresenter cultureMapVenuePresenter = new CultureMapVenuePresenter(this);

    @Override
    protected void initIntentData() {
        if(getArguments() != null){
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");
            if(selectTypeBean != null){
                codeValue = selectTypeBean.codeValue;
            }
            // As in the list fragment, the first load runs only when arguments are present.
            doRefresh();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.culture_map_list_item_view;
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        if(cultureMapVenuePresenter != null){
            // The two empty strings are sent unchanged; codeValue is not part of the request.
            cultureMapVenuePresenter.getCultureMapVenueList("", "", page, pageSize);
        }
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        if(cultureMapVenuePresenter != null){
            cultureMapVenuePresenter.getCultureMapVenueList("", "", page, pageSize);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder helper, VenueListBean item) {
        ImageView ivCultureMap = (ImageView) helper.getView(R.id.iv_culture_map);
        TextView tvCultureMapTitle = (TextView) helper.getView(R.id.tv_culture_map_title);
        RatingBar rbRate = (RatingBar) helper.getView(R.id.rb_rate);
        TextView tvLocation = (TextView) helper.getView(R.id.tv_location);
        RelativeLayout rlUnitContainer = (RelativeLayout) helper.getView(R.id.rl_unit_container);
        TextView tvUnit = (TextView) helper.getView(R.id.tv_unit);
        TextView tvCommentNum = (TextView) helper.getView(R.id.tv_comment_num);
        if(item != null){
            tvCultureMapTitle.setText(item.bean.title);
            // The rating bar shows half the score, so a score of 9 gives 4.5 stars.
            rbRate.setRating((float) (item.bean.score / 2.0));
            // The image view is hidden when there is no head attachment, so rows without a picture
            // take up no image space.
            if(item.bean.headAttachList != null && item.bean.headAttachList.size() > 0){
                ivCultureMap.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.bean.headAttachList.get(0).attachUrl).into(ivCultureMap);
            }else {
                ivCultureMap.setVisibility(View.GONE);
            }
            // With code "4", the address is shown and the unit and comment views are hidden; other
            // codes leave these views as the layout defines them.
            if(StringUtils.equals(codeValue, "4")){
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(item.bean.address);

                rlUnitContainer.setVisibility(View.GONE);
                tvUnit.setVisibility(View.GONE);

                tvCommentNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onListItemClicked(VenueListBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("venueListBean", itemBean);
        goPage(VenueDetailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(cultureMapVenuePresenter!=null) {
            cultureMapVenuePresenter.onDestroy();
        }
    }

    @Override
    public void dealWithVenueListResult(ListResult<VenueListBean> venueBeanListResult) {
        stopRefreshAnim();
        // Unlike the list fragment, this does not check rows for null before reading their size;
        // an invalid result is ignored once the animation has stopped.
        if(venueBeanListResult!=null && venueBeanListResult.isRightData()){
            if(venueBeanListResult.getData().getRows().size()>0){
                datas.addAll(venueBeanListResult.getData().getRows());
                getListAdapter().notifyDataSetChanged();
                getListAdapter().loadMoreComplete();
            }else {
                if(page == 1){
                    if(getRecyclerView() != null){
                        getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                    }
                }else {
                    getListAdapter().loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onError() {
        stopRefreshAnim();
    }
}
