/*
 * Shows one paged list of community dynamics for a single type, as one page of the pager in
 * DynamicsFragment. The type arrives as the "typeSelectBean" argument. initIntentData reads it and
 * starts the first load, and doRefresh and doLoadMore both request the current page from
 * DynamicListPresenter. The presenter answers through dealWithDynamicsListResult, which appends
 * rows to the shared datas list and drives the adapter's load-more state. bindItem fills each row,
 * and onListItemClicked opens DynamicsDetailActivity with the chosen item.
 */
package com.lorsarix.sjt.ui.dynamics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.DynamicsContract;
import com.lorsarix.sjt.model.bean.DynamicsListBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.dynamics.presenter.DynamicListPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.DateUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;

import java.util.Locale;

/**
 * 小区动态列表
 */
public class DynamicsListFragment extends BaseListFragment<DynamicsListBean> implements DynamicsContract.DynamicsListView {

    SelectTypeBean selectTypeBean;
    /**
     * Created when the fragment instance is constructed, so it exists before initIntentData
     * triggers the first request.
     */
    DynamicListPresenter dynamicListPresenter = new DynamicListPresenter(this);

    @Override
    protected int getItemLayoutId() {
        return R.layout.dynamics_list_item_view;
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        if (getArguments() != null) {
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");
            // The initial load starts only when arguments were given.
            doRefresh();
        }
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        if (selectTypeBean != null) {
            // The type's codeValue selects the category. Without a type, the request falls back to
            // the "1" category with the same paging values.
            dynamicListPresenter.getDynamicsList(selectTypeBean.codeValue, page, pageSize, null, null, null);
        } else {
            dynamicListPresenter.getDynamicsList("1", page, pageSize, null, null, null);
        }
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        if (selectTypeBean != null) {
            dynamicListPresenter.getDynamicsList(selectTypeBean.codeValue, page, pageSize, null, null, null);
        } else {
            dynamicListPresenter.getDynamicsList("1", page, pageSize, null, null, null);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder helper, DynamicsListBean item) {
        try {
            TextView tvDynamicsTitle = helper.getView(R.id.tv_community_dynamics_title);
            NineGridImageView<DynamicsListBean.BeanBean.ContentAttachListBean> nineGridImageView = helper.getView(R.id.ngi_photos);
            TextView tvLocation = helper.getView(R.id.tv_location);
            TextView tvCommentNum = helper.getView(R.id.tv_comment_num);
            TextView tvTime = helper.getView(R.id.tv_time);
            // A row is filled only when the item has both bean and caption.
            if (item != null && item.bean != null && item.caption != null) {
                DynamicsListBean.BeanBean beanBean = item.bean;
                DynamicsListBean.CaptionBean captionBean = item.caption;


                tvDynamicsTitle.setText(beanBean.title);
                tvLocation.setText(captionBean.villageCode);
                // The comment count is formatted, but the view is hidden straight after.
                tvCommentNum.setText(String.format(Locale.CHINA, "%d评论", beanBean.commentCount));
                tvCommentNum.setVisibility(View.GONE);

                // The release time is preferred and creation time is the fallback. Both are parsed
                // with the yyyyMMddHHmmss pattern and shown relative to now.
                if (!StringUtils.isEmpty(beanBean.releaseTime)) {
                    tvTime.setText(DateUtils.getFuzzyTimeDescriptionByNow(beanBean.releaseTime, DateUtils.yyyyMMddHHmmss.get()));
                } else {
                    tvTime.setText(DateUtils.getFuzzyTimeDescriptionByNow(beanBean.createdDate, DateUtils.yyyyMMddHHmmss.get()));
                }

                // The image grid appears only with at least three attachments and then shows
                // exactly the first three. Five attachments show three images; two attachments
                // hide the grid.
                if (null == beanBean.contentAttachList || beanBean.contentAttachList.size() < 3) {
                    nineGridImageView.setVisibility(View.GONE);
                } else {
                    //N图显示
                    NineGridImageViewAdapter<DynamicsListBean.BeanBean.ContentAttachListBean> mAdapter = new NineGridImageViewAdapter<DynamicsListBean.BeanBean.ContentAttachListBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, DynamicsListBean.BeanBean.ContentAttachListBean contentAttachListBean) {
                            Glide.with(context).load(contentAttachListBean.attachUrl).into(imageView);
                        }
                    };

                    nineGridImageView.setAdapter(mAdapter);
                    nineGridImageView.setImagesData(beanBean.contentAttachList.subList(0, 3));
                    nineGridImageView.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            Logger.eTag("Randy", e);
        }
    }

    @Override
    protected void onListItemClicked(DynamicsListBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        try {
            Log.i("aa", "" + position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamicsListBean", itemBean);
            bundle.putInt("search_type", 8);
            // The detail page gets the whole item plus its id, title and creation time as separate
            // extras. If bean is null, the exception is caught below and nothing opens.
            bundle.putString("id", itemBean.bean.id + "");
            bundle.putString("webTitle", itemBean.bean.title);
            bundle.putString("timeId", itemBean.bean.createdDate);
            goPage(DynamicsDetailActivity.class, bundle);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void dealWithDynamicsListResult(ListResult<DynamicsListBean> dynamicsListBeanListResult) {
        // The refresh animation stops on every response, valid or not.
        stopRefreshAnim();
        if (dynamicsListBeanListResult != null) {
            if (dynamicsListBeanListResult.isRightData()) {

                // Non-empty rows are appended after the existing data, and loading is marked
                // complete so further pages can load.
                if (dynamicsListBeanListResult.getData().getRows().size() > 0) {
                    datas.addAll(dynamicsListBeanListResult.getData().getRows());
                    getListAdapter().notifyDataSetChanged();
                    getListAdapter().loadMoreComplete();
                } else {
                    // No rows on the first page means the type has no content, so the empty layout
                    // is shown. No rows on a later page means the end has been reached, and
                    // load-more stops.
                    if (page == 1) {
                        if (getRecyclerView() != null) {
                            getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                        }
                    } else {
                        getListAdapter().loadMoreEnd();
                    }
                }
            } else {
                // A reply flagged as invalid shows the server's own message.
                ToastUtils.toast(dynamicsListBeanListResult.msg);
            }
        } else {
            ToastUtils.toast("出错了");
        }
    }

    @Override
    public void onError() {
        // On a failed request the spinner stops, and the list and page stay as they were.
        stopRefreshAnim();
    }
}
