/*
 * Shows three short ranked lists on one screen: hot activities, hot venues and excellent
 * organizations, each loaded by its own presenter. initViews binds the views, builds one adapter
 * per list (all three use the same row layout) and starts the three requests. Results come back
 * through the three dealWith callbacks, which cut each list to maxListSize rows, write a 1-based
 * display index into each bean and append the beans to the matching adapter. For organizations,
 * the first row becomes the "star" text above the list instead of a list row. onDestroy releases
 * all three presenters.
 */
package com.lorsarix.sjt.ui.culture;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.contract.OrganContract;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.ExcellentOrganBean;
import com.lorsarix.sjt.model.bean.VenueListBean;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.culture.presenter.CultureMapHotOrganPresenter;
import com.lorsarix.sjt.ui.culture.presenter.HotVenuePresenter;
import com.lorsarix.sjt.ui.home.presenter.HotActListPresenter;
import com.lorsarix.sjt.ui.venue.VenueDetailActivity;
import com.lorsarix.xutil.common.StringUtils;

/**
 * @description 文化地图-热门
 */
public class CultureMapHotFragment extends BaseFragment
        implements ActContract.HotActListView, OrganContract.View,
        VenueActRoomContract.CultureMapHotView{


    private LinearLayout llHotActContainer;
    private RecyclerView rvCultureMapHotAct;
    private LinearLayout llHotVenueContainer;
    private TextView tvCultureMapHotVenueTitle;
    private RecyclerView rvCultureMapHotVenue;
    private TextView tvCultureMapExcellentTeamTitle;
    private TextView tvCultureMapStart;
    private RecyclerView rvCultureMapExcellentTeam;
    private BaseQuickAdapter<ActListBean, BaseViewHolder> hotActAdapter;
    private BaseQuickAdapter<VenueListBean, BaseViewHolder> hotVenueAdapter;
    private BaseQuickAdapter<ExcellentOrganBean, BaseViewHolder> hotOrganAdapter;

    /**
     * The presenters are built during field initialization with this fragment as their view, so
     * they already exist when initViews issues the requests.
     */
    private HotActListPresenter hotActListPresenter = new HotActListPresenter(this);
    private HotVenuePresenter hotVenuePresenter = new HotVenuePresenter(this);
    private CultureMapHotOrganPresenter cultureMapHotOrganPresenter = new CultureMapHotOrganPresenter(this);


    /**
     * Upper bound applied in every result callback; for example, eight returned rows show as five.
     */
    private int maxListSize = 5;//同时展示的最大列表个数



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_culture_map_hot;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initViews(View softView) {
        llHotActContainer = (LinearLayout) softView.findViewById(R.id.ll_hot_act_container);
        rvCultureMapHotAct = (RecyclerView) softView.findViewById(R.id.rv_culture_map_hot_act);

        llHotVenueContainer = (LinearLayout) softView.findViewById(R.id.ll_hot_venue_container);
        tvCultureMapHotVenueTitle = (TextView) softView.findViewById(R.id.tv_culture_map_hot_venue_title);
        rvCultureMapHotVenue = (RecyclerView) softView.findViewById(R.id.rv_culture_map_hot_venue);

        tvCultureMapExcellentTeamTitle = (TextView) softView.findViewById(R.id.tv_culture_map_excellent_team_title);
        tvCultureMapStart = (TextView) softView.findViewById(R.id.tv_culture_map_start);
        rvCultureMapExcellentTeam = (RecyclerView) softView.findViewById(R.id.rv_culture_map_excellent_team);

        LinearLayoutManager actLayoutManager = new LinearLayoutManager(mContext);
        // Rows show the index that dealWithHotActivityList stored in the bean, so numbering
        // follows the order of arrival rather than the adapter position.
        hotActAdapter = new BaseQuickAdapter<ActListBean, BaseViewHolder>(R.layout.culture_map_hot_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, ActListBean item) {
                TextView tvIndex = helper.getView(R.id.tv_index);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvType = helper.getView(R.id.tv_type);
                ImageView ivNext = helper.getView(R.id.iv_next);
                if(item != null){
                    tvIndex.setText(String.valueOf(item.index));
                    tvTitle.setText(item.bean.title);
                    // With no activity type, the type view is hidden so the row shows only its
                    // index and title; caption is read without a null check.
                    if(StringUtils.isEmpty(item.caption.activityType)){
                        tvType.setVisibility(View.GONE);
                    }else {
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText(item.caption.activityType);
                    }

                }
            }
        };
        rvCultureMapHotAct.setLayoutManager(actLayoutManager);
        rvCultureMapHotAct.setAdapter(hotActAdapter);
        hotActAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The size check keeps get(position) from running on an empty adapter; the clicked
                // bean is then passed whole to the detail screen.
                if(hotActAdapter.getData().size() > 0) {
                    ActListBean itemData = hotActAdapter.getData().get(position);
                    if(itemData != null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("actListBean", itemData);
                        goPage(ActAnnounceDetailActivity.class, bundle);
                    }
                }
            }
        });

        // This adapter leaves tvType and ivNext as the shared row layout defines them, because
        // venues set no type text.
        hotVenueAdapter = new BaseQuickAdapter<VenueListBean, BaseViewHolder>(R.layout.culture_map_hot_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, VenueListBean item) {
                TextView tvIndex = helper.getView(R.id.tv_index);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvType = helper.getView(R.id.tv_type);
                ImageView ivNext = helper.getView(R.id.iv_next);
                if(item != null){
                    tvIndex.setText(String.valueOf(item.index));
                    tvTitle.setText(item.bean.title);

                }
            }
        };
        hotVenueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if(hotVenueAdapter.getData().size() > 0) {
                    VenueListBean itemData = hotVenueAdapter.getData().get(position);
                    if(itemData != null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("venueListBean", itemData);
                        goPage(VenueDetailActivity.class, bundle);
                    }
                }
            }
        });
        LinearLayoutManager venueLayoutManager = new LinearLayoutManager(mContext);
        rvCultureMapHotVenue.setLayoutManager(venueLayoutManager);
        rvCultureMapHotVenue.setAdapter(hotVenueAdapter);

        // Organization rows show villageCode as the type text and hide the arrow; no click
        // listener is attached to this adapter, so tapping a row does nothing.
        hotOrganAdapter = new BaseQuickAdapter<ExcellentOrganBean, BaseViewHolder>(R.layout.culture_map_hot_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, ExcellentOrganBean item) {
                TextView tvIndex = helper.getView(R.id.tv_index);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvType = helper.getView(R.id.tv_type);
                ImageView ivNext = helper.getView(R.id.iv_next);
                if(item != null){
                    tvIndex.setText(String.valueOf(item.index));
                    tvTitle.setText(item.bean.organName);
                    if(StringUtils.isEmpty(item.caption.villageCode)){
                        tvType.setVisibility(View.GONE);
                    }else {
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText(item.caption.villageCode);
                    }
                    ivNext.setVisibility(View.GONE);

                }
            }
        };
        LinearLayoutManager organLayoutManager = new LinearLayoutManager(mContext);
        rvCultureMapExcellentTeam.setLayoutManager(organLayoutManager);
        rvCultureMapExcellentTeam.setAdapter(hotOrganAdapter);

        // The results arrive through the view callbacks below.
        hotActListPresenter.getHotActList();
        hotVenuePresenter.getHotVenueList();
        cultureMapHotOrganPresenter.getHotOrganList();
    }

    //处理热门活动列表
    @Override
    public void dealWithHotActivityList(ListResult<ActListBean> actListBeanListResult) {
        // A missing or invalid result hides only the recycler view; the surrounding container
        // stays as laid out.
        if(actListBeanListResult == null || !actListBeanListResult.isRightData()){
            rvCultureMapHotAct.setVisibility(View.GONE);
            return;
        }
        // The count is capped here: 3 rows stay 3, and 9 rows become 5.
        int dateSize = actListBeanListResult.getData().getRows().size();
        if(dateSize > maxListSize){
            dateSize = maxListSize;
        }
        if(dateSize > 0){
            rvCultureMapHotAct.setVisibility(View.VISIBLE);
            for(int i = 0; i < dateSize; i++){
                ActListBean dateBean = actListBeanListResult.getData().getRows().get(i);
                // The display index is the position plus one, so the third row shows 3; addData
                // appends, so a second delivery would add rows after the existing ones.
                dateBean.index = i + 1;
                hotActAdapter.addData(dateBean);
            }
            // Visibility and data are updated before this single refresh of the whole list.
            hotActAdapter.notifyDataSetChanged();
        }else {
            rvCultureMapHotAct.setVisibility(View.GONE);
        }
    }

    //处理热门场馆列表
    @Override
    public void dealWithHotVenueListResult(ListResult<VenueListBean> venueBeanListResult) {
        // Same pattern as the activity list: failure hides the venue recycler, and rows are
        // capped, numbered from 1 and appended.
        if(venueBeanListResult == null || !venueBeanListResult.isRightData()){
            rvCultureMapHotVenue.setVisibility(View.GONE);
            return;
        }
        int dateSize = venueBeanListResult.getData().getRows().size();
        if(dateSize > maxListSize){
            dateSize = maxListSize;
        }
        if(dateSize > 0){
            rvCultureMapHotVenue.setVisibility(View.VISIBLE);
            for(int i = 0; i < dateSize; i++){
                VenueListBean dateBean = venueBeanListResult.getData().getRows().get(i);
                dateBean.index = i + 1;
                hotVenueAdapter.addData(dateBean);
            }
            hotVenueAdapter.notifyDataSetChanged();
        }else {
            rvCultureMapHotVenue.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealWithHotOrganList(ListResult<ExcellentOrganBean> excellentOrganBeanListResult) {
        // For organizations, a failure hides the title, the star line and the list together, so no
        // empty heading is left behind.
        if(excellentOrganBeanListResult == null || !excellentOrganBeanListResult.isRightData()){
            tvCultureMapExcellentTeamTitle.setVisibility(View.GONE);
            tvCultureMapStart.setVisibility(View.GONE);
            rvCultureMapExcellentTeam.setVisibility(View.GONE);
            return;
        }
        int dateSize = excellentOrganBeanListResult.getData().getRows().size();
        // Example: with 7 rows, dateSize becomes 5; row 0 becomes the star and rows 1 to 5 fill
        // the list. With 3 rows, only rows 1 and 2 are listed. With 1 row, the star shows and the
        // list stays empty.
        if(dateSize > 0){
            if(dateSize > maxListSize){
                dateSize = maxListSize;
            }
            tvCultureMapExcellentTeamTitle.setVisibility(View.VISIBLE);
            tvCultureMapStart.setVisibility(View.VISIBLE);
            rvCultureMapExcellentTeam.setVisibility(View.VISIBLE);
            ExcellentOrganBean dateBean = excellentOrganBeanListResult.getData().getRows().get(0);
            // The empty default means a missing village code adds only a trailing space to the
            // star text, not the word "null".
            String villageCode = "";
            if(!StringUtils.isEmpty(dateBean.caption.villageCode)){
                villageCode = dateBean.caption.villageCode;
            }
            tvCultureMapStart.setText("本月文体之星: " + dateBean.bean.organName + " " + villageCode);
            // the first entry is shown as the star, the following ones go into the list
            for(int i = 1; i <= dateSize && i < excellentOrganBeanListResult.getData().getRows().size(); i++){
                ExcellentOrganBean dateBean1 = excellentOrganBeanListResult.getData().getRows().get(i);
                // Because row 0 is used as the star, the list index is i itself, so the first
                // listed organization is numbered 1.
                dateBean1.index = i;
                hotOrganAdapter.addData(dateBean1);
            }
            hotOrganAdapter.notifyDataSetChanged();
        }else {
            tvCultureMapExcellentTeamTitle.setVisibility(View.GONE);
            tvCultureMapStart.setVisibility(View.GONE);
            rvCultureMapExcellentTeam.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // All three presenters are released once the base fragment has been torn down; the null
        // checks are there even though the fields are set when the fragment is built.
        super.onDestroy();
        if(hotActListPresenter != null){
            hotActListPresenter.onDestroy();
        }
        if(hotVenuePresenter != null){
            hotVenuePresenter.onDestroy();
        }
        if(cultureMapHotOrganPresenter != null){
            cultureMapHotOrganPresenter.onDestroy();
        }
    }


}
