/*
 * Paged list of culture map resources of one resourcesType, filtered by a code taken from the
 * fragment arguments. BaseListFragment supplies page, pageSize, datas and the list adapter.
 * doRefresh and doLoadMore both send the same presenter request. dealWithCultureMapListResult
 * appends the returned rows or ends paging. bindItem lays out each row differently for
 * resourcesType "1", "2" and "3", and tapping a row opens CultureMapDetailActivity.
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
import com.lorsarix.sjt.contract.CultureMapContract;
import com.lorsarix.sjt.model.bean.CultureMapListBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.culture.presenter.CultureMapListPresenter;
import com.lorsarix.xutil.common.StringUtils;

/**
 * @description  文化地图列表
 */
public class CultureMapListFragment extends BaseListFragment<CultureMapListBean>
        implements CultureMapContract.CultureMapListView {

    private SelectTypeBean selectTypeBean = null;
    /**
     * "-1" is the value sent when the arguments carry no type bean; resourcesType keeps "-1" only
     * when there are no arguments at all, because Bundle.getString returns null for a missing key.
     */
    private String codeValue = "-1";
    private String resourcesType = "-1";

    CultureMapListPresenter cultureMapListPresenter = new CultureMapListPresenter(this);

    @Override
    protected void initIntentData() {
        // The first load starts here, and only when arguments exist; without them, nothing is
        // requested until a refresh is triggered elsewhere.
        if(getArguments() != null){
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");
            resourcesType = getArguments().getString("resourcesType");
            if(selectTypeBean != null){
                codeValue = selectTypeBean.codeValue;
            }
            doRefresh();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.culture_map_list_item_view;
    }

    @Override
    protected void doRefresh() {
        // page and pageSize are read after the base call, so the request uses whatever paging
        // state the base class has just set.
        super.doRefresh();
        cultureMapListPresenter.getCultureMapList(resourcesType, page, pageSize, codeValue);
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        cultureMapListPresenter.getCultureMapList(resourcesType, page, pageSize, codeValue);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, CultureMapListBean item) {
        ImageView ivCultureMap = (ImageView) helper.getView(R.id.iv_culture_map);
        TextView tvCultureMapTitle = (TextView) helper.getView(R.id.tv_culture_map_title);
        RatingBar rbRate = (RatingBar) helper.getView(R.id.rb_rate);
        TextView tvLocation = (TextView) helper.getView(R.id.tv_location);
        RelativeLayout rlUnitContainer = (RelativeLayout) helper.getView(R.id.rl_unit_container);
        TextView tvUnit = (TextView) helper.getView(R.id.tv_unit);
        TextView tv_level = (TextView) helper.getView(R.id.tv_level);
        TextView tvCommentNum = (TextView) helper.getView(R.id.tv_comment_num);
        tvCommentNum.setVisibility(View.GONE);
        if(item != null){
            tvCultureMapTitle.setText(item.bean.title);
            // The score is halved for the rating bar; for example, a score of 7 shows 3.5 stars.
            rbRate.setRating((float) (item.bean.score / 2.0));
            // Image source in order of preference: the head attachment, then the first content
            // attachment, then titlePic.
            if(item.bean.headAttach != null){
                Glide.with(mContext).load(item.bean.headAttach.attachUrl).into(ivCultureMap);
            }else if(item.bean.contentAttachList != null && item.bean.contentAttachList.size() > 0){
                Glide.with(mContext).load(item.bean.contentAttachList.get(0).attachUrl).into(ivCultureMap);
            }else {
                Glide.with(mContext).load(item.bean.titlePic).into(ivCultureMap);
            }
            // resourcesType "1" shows the address; "2" shows protectLevel and the comment count;
            // "3" shows the type, the level and the comment count; any other value hides the
            // location, unit and comment views.
            if(StringUtils.equals(resourcesType, "1")){
                rlUnitContainer.setVisibility(View.GONE);
                tvLocation.setVisibility(View.VISIBLE);
                tvCommentNum.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(item.bean.address)){
                    tvLocation.setText(item.bean.address);
                }else {
                    tvLocation.setText("");
                }
            }else if(StringUtils.equals(resourcesType, "2")){
                rlUnitContainer.setVisibility(View.VISIBLE);
                tvLocation.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(item.caption.protectLevel)){
                    tvUnit.setText(item.caption.protectLevel);
                }else {
                    tvUnit.setText("");
                }
                tvCommentNum.setVisibility(View.VISIBLE);
                tvCommentNum.setText(String.valueOf(item.bean.commentCount));
            }else if(StringUtils.equals(resourcesType, "3")){
                rlUnitContainer.setVisibility(View.VISIBLE);
                tvLocation.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(item.caption.unculturalType)){
                    tvUnit.setText(item.caption.unculturalType);
                }else {
                    tvUnit.setText("");
                }
                if(!StringUtils.isEmpty(item.caption.unculturalLevel)){
                    tv_level.setText(item.caption.unculturalLevel);
                }else {
                    tv_level.setText("");
                }
                tvCommentNum.setVisibility(View.VISIBLE);
                tvCommentNum.setText(String.valueOf(item.bean.commentCount));
            }else {
                rlUnitContainer.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
                tvCommentNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onListItemClicked(CultureMapListBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cultureMapListBean", itemBean);
        goPage(CultureMapDetailActivity.class, bundle);
    }

    @Override
    public void dealWithCultureMapListResult(ListResult<CultureMapListBean> cultureMapListBeanListResult) {
        // The refresh animation is stopped before any check, so it ends on invalid or empty
        // results too.
        stopRefreshAnim();
        if(cultureMapListBeanListResult == null || !cultureMapListBeanListResult.isRightData()){
            return;
        }
        if(cultureMapListBeanListResult.getData().getRows() == null) return;
        // A non-empty page is appended to datas. An empty first page shows the empty layout, and
        // an empty later page marks loading as finished so no further page is requested.
        if(cultureMapListBeanListResult.getData().getRows().size() > 0){
            datas.addAll(cultureMapListBeanListResult.getData().getRows());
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

    @Override
    public void onError() {
        // On error, only the animation stops; no empty view is shown and the load-more state is
        // not changed.
        stopRefreshAnim();
    }


    @Override
    public void onDestroy() {
        // The presenter is released after the base fragment is destroyed.
        super.onDestroy();
        if(cultureMapListPresenter != null){
            cultureMapListPresenter.onDestroy();
        }
    }
}
