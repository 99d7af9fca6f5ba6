/*
 * Lists the current user's entries of one type through MyElegantListPresenter, showing a
 * thumbnail, title, creation date and audit status for each row. Paging starts at 0 here:
 * doRefresh forces page to 0 before requesting, and doLoadMore requests the current page value.
 * Without a SelectTypeBean argument, requests use codeValue "0". dealWithElegantListResult appends
 * returned rows to the inherited datas and sets the adapter's load-more or empty state.
 */
package com.lorsarix.sjt.ui.elegant;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.model.bean.ElegantListBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.elegant.presenter.MyElegantListPresenter;
import com.lorsarix.xutil.app.AppUtils;
import com.lorsarix.xutil.common.StringUtils;

public class MyElegantListFragment extends BaseListFragment<ElegantListBean> implements ElegantContract.MyElegantListView {

    SelectTypeBean selectTypeBean;
    MyElegantListPresenter myElegantListPresenter;

    public MyElegantListFragment() {
        // Created in the constructor, so the presenter exists even when no arguments were set.
        myElegantListPresenter = new MyElegantListPresenter(this);
    }

    public static MyElegantListFragment getInstance(SelectTypeBean selectTypeBean) {
        MyElegantListFragment homeArticleFragment = new MyElegantListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeSelectBean", selectTypeBean);
        homeArticleFragment.setArguments(bundle);
        return homeArticleFragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.my_elegant_list_item_view;
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        if (null != getArguments()) {
            // Without arguments, selectTypeBean stays null and requests fall back to code "0".
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, whether or not a load is running.
        doRefresh();
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        if (null != myElegantListPresenter) {
            // Set after super.doRefresh, so a refresh always asks for page 0 whatever the base
            // class left in page.
            page = 0;

            if (null != selectTypeBean) {
                myElegantListPresenter.getMyElegantListView(selectTypeBean.codeValue, page, pageSize);
            } else {
                // "0" stands in as the type code when no type was passed.
                myElegantListPresenter.getMyElegantListView("0", page, pageSize);
            }
        }
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        if (null != myElegantListPresenter) {
            // Pages follow on from 0: super.doLoadMore advances page, so the first load-more asks
            // for page 1, the next for page 2.
            if (null != selectTypeBean) {
                myElegantListPresenter.getMyElegantListView(selectTypeBean.codeValue, page, pageSize);
            } else {
                myElegantListPresenter.getMyElegantListView("0", page, pageSize);
            }
        }
    }

    @Override
    protected void bindItem(BaseViewHolder helper, ElegantListBean item) {
        ImageView iv_elegant = helper.getView(R.id.iv_elegant);
        TextView tv_elegant_title = helper.getView(R.id.tv_elegant_title);
        TextView tv_elegant_status = helper.getView(R.id.tv_elegant_status);
        TextView tv_elegant_time = helper.getView(R.id.tv_elegant_time);

        if (null != item) {
            if (null != item.bean) {
                ElegantListBean.BeanBean bean = item.bean;
                Glide.with(mContext)
                        .load(bean.titlePic)
                        .into(iv_elegant);
                tv_elegant_title.setText(bean.title);
                tv_elegant_time.setText(bean.createdDate);
            }

            if (null != item.caption) {
                ElegantListBean.CaptionBean captionBean = item.caption;
                tv_elegant_status.setText(captionBean.auditStatus);
                // The colour is set on every bind, in both branches, so a recycled row does not
                // keep the failure colour of a "审核失败" row.
                if (StringUtils.equals("审核失败", captionBean.auditStatus)) {
                    tv_elegant_status.setTextColor(AppUtils.getColor(R.color.audit_failure));
                } else {
                    tv_elegant_status.setTextColor(AppUtils.getColor(R.color.six_9));
                }
            }
        }
    }

    @Override
    protected void onListItemClicked(ElegantListBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("elegantListBean", itemBean);
        goPage(ElegantDetailActivity.class, bundle);
    }


    @Override
    public void dealWithElegantListResult(ListResult<ElegantListBean> elegantListBeanListResult) {
        stopRefreshAnim();
        if (elegantListBeanListResult.isRightData()) {
            // When the held count equals total, nothing is appended: 0 held shows the empty
            // layout; otherwise, with total 12 and 12 held, load-more simply ends.
            if (datas.size() == elegantListBeanListResult.getData().getTotal()) {
                if (datas.size() == 0) {
                    if (null != getRecyclerView()) {
                        getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                    }
                } else {
                    getListAdapter().loadMoreEnd();
                }
            } else {
                // Returned rows are appended and load-more completes, so another page can be
                // fetched.
                if (elegantListBeanListResult.getData().getRows().size() > 0) {
                    datas.addAll(elegantListBeanListResult.getData().getRows());
                    getListAdapter().loadMoreComplete();
                } else {
                    // Page 0 is the first page here, so an empty first answer shows the empty
                    // layout; an empty later page ends load-more.
                    if (page == 0) {
                        if (null != getRecyclerView()) {
                            getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                        }
                    } else {
                        getListAdapter().loadMoreEnd();
                    }
                }
            }
        }
    }

    /**
     * Errors stop the refresh spinner, and rows already shown stay.
     */
    @Override
    public void onError() {
        stopRefreshAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter together with the fragment.
        if (null != myElegantListPresenter) myElegantListPresenter.onDestroy();
    }
}
