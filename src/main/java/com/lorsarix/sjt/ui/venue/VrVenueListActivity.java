/*
 * Shows a paged list of VR venues and opens the tapped one in a web page. The list base class owns
 * paging, the adapter and the data list; this class asks VrVenueListPresenter for the current page
 * and pageSize on refresh and load-more. The presenter's answer arrives in
 * dealWithVrVenueListResult, which appends the rows, or shows an empty view or ends loading when a
 * page comes back empty.
 */
package com.lorsarix.sjt.ui.venue;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleListActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.VrVenueBean;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.venue.presenter.VrVenueListPresenter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class VrVenueListActivity extends BaseTitleListActivity<VrVenueBean> implements VenueActRoomContract.VrVenueListView {

    VrVenueListPresenter vrVenueListPresenter = new VrVenueListPresenter(this);

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle("场馆VR");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Loads the first page as soon as the views exist.
        doRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.vr_venue_list_item_view;
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        // Refresh and load-more send the same request; the page they pass is whatever the base
        // class holds after its own handling.
        vrVenueListPresenter.getVrVenueList(page, pageSize);
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        vrVenueListPresenter.getVrVenueList(page, pageSize);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, VrVenueBean item) {
        ImageView ivVrVenue = helper.getView(R.id.iv_vr_venue);
        TextView tvVrVenueTitle = helper.getView(R.id.tv_vr_venue_title);
        TextView tvVrVenueTime = helper.getView(R.id.tv_vr_venue_time);

        if (item != null) {
            // The image is loaded only when the URL is present.
            if (!TextUtils.isEmpty(item.getBean().getAttachUrl())) {
                Glide.with(mContext).load(item.getBean().getAttachUrl()).into(ivVrVenue);
            }
            tvVrVenueTitle.setText(item.getBean().getTitle());
            tvVrVenueTime.setText(item.getBean().getReleaseTime());
        }
    }

    @Override
    protected void onListItemClicked(VrVenueBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        // Opens the venue's URL with its title as the page title.
        CommonWebActivity.start(this, itemBean.getBean().getTitle(), itemBean.getBean().getUrl(), 1);
    }

    @Override
    public void dealWithVrVenueListResult(ListResult<VrVenueBean> vrVenueBeanListResult) {
        stopRefreshAnim();
        // A missing or failed result only stops the refresh animation.
        if (vrVenueBeanListResult != null && vrVenueBeanListResult.isRightData()) {
            //显示数据
            if (vrVenueBeanListResult.getData().getRows().size() > 0) {
                // Rows are appended to the shared data list and the adapter is told the load-more
                // step is done.
                datas.addAll(vrVenueBeanListResult.getData().getRows());
                getListAdapter().notifyDataSetChanged();
                getListAdapter().loadMoreComplete();
            } else {
                // An empty first page means there is no data at all, so the empty layout is shown;
                // an empty later page only ends load-more.
                if (page == 1) {
                    listAdapter.setEmptyView(R.layout.layout_empty, getRecyclerView());
                } else {
                    getListAdapter().loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onError() {
        stopRefreshAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen is destroyed.
        if (vrVenueListPresenter != null) {
            vrVenueListPresenter.onDestroy();
        }
    }
}
