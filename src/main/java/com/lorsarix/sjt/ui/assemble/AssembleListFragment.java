/*
 * Shows a paged list of group-buy items for one selected type, loaded through a presenter and
 * drawn by the base list fragment. The factory puts the type into the arguments, and
 * initIntentData reads it back and starts the first load. Refresh and load-more both ask the
 * presenter for the current page using the type's code value. The presenter answers through
 * dealWithAssembleList or onError, and both stop the refresh animation. Tapping a row or any of
 * its photos opens AssembleDetailActivity with the item serialized in a bundle.
 */
package com.lorsarix.sjt.ui.assemble;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.AssembleContract;
import com.lorsarix.sjt.model.bean.AssembleListBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.assemble.presenter.AssembleListPresenter;
import com.lorsarix.xutil.display.DensityUtils;
import com.xuexiang.xui.widget.imageview.nine.ItemImageClickListener;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;

import java.util.List;

/**
 * 描述　: 拼团列表
 */
public class AssembleListFragment extends BaseListFragment<AssembleListBean> implements AssembleContract.AssembleListView {

    /**
     * Created when the field is initialised with this fragment as its view, and released in
     * onDestroy.
     */
    private AssembleListPresenter assembleListPresenter = new AssembleListPresenter(this);
    /**
     * Stays null until initIntentData reads the arguments. While it is null, refresh and load-more
     * send no request.
     */
    private SelectTypeBean selectTypeBean;

    /**
     * Reassigned on every bindItem call, so it holds only the time view of the row bound most
     * recently.
     */
    private TextView tvAssembleLastTime;

    /**
     * The key "typeSelectBean" must match the one read in initIntentData.
     */
    public static AssembleListFragment getInstance(SelectTypeBean selectTypeBean) {
        AssembleListFragment collectListFragment = new AssembleListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeSelectBean", selectTypeBean);
        collectListFragment.setArguments(bundle);
        return collectListFragment;
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        if (getArguments() != null) {
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");
        }
        // The first load is started here, after selectTypeBean has been read. Before this point
        // doRefresh would send nothing.
        doRefresh();
    }


    @Override
    protected void doRefresh() {
        super.doRefresh();
        // Sends the type's codeValue as a string, with the page and pageSize that the base list
        // fragment holds after super.doRefresh().
        if (selectTypeBean != null)
            assembleListPresenter.getAssembleList(String.valueOf(selectTypeBean.codeValue), page, pageSize);
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        if (selectTypeBean != null)
            assembleListPresenter.getAssembleList(String.valueOf(selectTypeBean.codeValue), page, pageSize);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.group_buy_list_item_view;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, AssembleListBean item) {
        TextView tvAssembleTitle = helper.getView(R.id.tv_assemble_title);
        TextView tvAssembleDesc = helper.getView(R.id.tv_assemble_desc);
        NineGridImageView<AssembleListBean.BeanBean.AssembleAttachListBean> ngiPhotos = helper.getView(R.id.ngi_photos);
        tvAssembleLastTime = helper.getView(R.id.tv_assemble_last_time);

        // If the item or its bean is null, the views of the recycled row are left with whatever
        // they last showed.
        if (item != null && item.bean != null) {
            tvAssembleTitle.setText(item.bean.title);
            tvAssembleDesc.setText(item.bean.brief);
            tvAssembleLastTime.setText(item.bean.applicantTime);

            //设置图片
            if (item.bean.assembleAttachList != null && item.bean.assembleAttachList.size() >= 3) {
                // The photo grid is shown only when there are at least three attachments. For
                // example, with two attachments the grid is hidden and the description gets a 1dp
                // top margin instead of 0dp.
                NineGridImageViewAdapter<AssembleListBean.BeanBean.AssembleAttachListBean> adapter = new NineGridImageViewAdapter<AssembleListBean.BeanBean.AssembleAttachListBean>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, AssembleListBean.BeanBean.AssembleAttachListBean recommentAttachListBean) {
                        Glide.with(context).load(recommentAttachListBean.attachUrl).into(imageView);
                    }
                };
                ngiPhotos.setAdapter(adapter);
                ngiPhotos.setImagesData(item.bean.assembleAttachList);
                ngiPhotos.setVisibility(View.VISIBLE);

                // The description's top margin depends on whether the grid is visible: 0dp with
                // photos, 1dp without.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvAssembleDesc.getLayoutParams();
                params.topMargin = DensityUtils.dip2px(0);

                // Tapping any photo opens the detail page for the whole item and ignores index,
                // the same as a row click.
                ngiPhotos.setItemImageClickListener(new ItemImageClickListener<AssembleListBean.BeanBean.AssembleAttachListBean>() {
                    @Override
                    public void onItemImageClick(Context context, ImageView imageView, int index, List<AssembleListBean.BeanBean.AssembleAttachListBean> list) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("assembleListBean", item);
                        goPage(AssembleDetailActivity.class, bundle);
                    }
                });
            } else {
                ngiPhotos.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvAssembleDesc.getLayoutParams();
                params.topMargin = DensityUtils.dip2px(1);
            }
        }
    }

    @Override
    protected void onListItemClicked(AssembleListBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("assembleListBean", itemBean);
        goPage(AssembleDetailActivity.class, bundle);
    }

    /**
     * Rows are appended to datas, not replacing them. An empty first page shows layout_empty, and
     * an empty later page calls loadMoreEnd(true). A result that is wrong or has no data only
     * stops the animation.
     */
    @Override
    public void dealWithAssembleList(ListResult<AssembleListBean> assembleListBeanListResult) {
        stopRefreshAnim();
        if (assembleListBeanListResult.isRightData() && assembleListBeanListResult.getData() != null) {
            List<AssembleListBean> collectBeanList = assembleListBeanListResult.getData().getRows();
            if (collectBeanList.size() > 0) {
                datas.addAll(collectBeanList);
                getListAdapter().notifyDataSetChanged();
                getListAdapter().loadMoreComplete();
            } else {
                // page == 1 is used to tell an empty list apart from the end of the pages.
                if (page == 1) {
                    if (getRecyclerView() != null)
                        getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                } else {
                    getListAdapter().loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void onError() {
        stopRefreshAnim();
    }

    /**
     * Releases the presenter after the base teardown, so it no longer delivers results to this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (assembleListPresenter != null)
            assembleListPresenter.onDestroy();
    }
}
