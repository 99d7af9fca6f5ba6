/*
 * Shows a paged list of the user's collected items for one type, taken from a SelectTypeBean
 * argument. getInstance stores the bean in the arguments, initIntentData reads it back, and
 * initViews starts the first load. Refresh and load-more both ask a lazily created
 * CollectPresenter for that type's list, and the answer comes back through dealWithCollectList,
 * which appends rows and sets the adapter's empty and load-more states. Tapping a row opens a
 * detail page chosen by its object type, while tapping its collect icon removes the item, posts
 * the change on EventBus and reloads.
 */
package com.lorsarix.sjt.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseListFragment;
import com.lorsarix.sjt.base.CommBizEvent;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.CollectContract;
import com.lorsarix.sjt.model.bean.CollectBean;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.assemble.AssembleDetailActivity;
import com.lorsarix.sjt.ui.course.OnlineCourseDetailActivity;
import com.lorsarix.sjt.ui.culture.CultureMapDetailActivity;
import com.lorsarix.sjt.ui.dynamics.DynamicsDetailActivity;
import com.lorsarix.sjt.ui.elegant.ElegantDetailActivity;
import com.lorsarix.sjt.ui.mine.presenter.CollectPresenter;
import com.lorsarix.sjt.ui.venue.ActRoomDetailActivity;
import com.lorsarix.xutil.common.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectListFragment extends BaseListFragment<CollectBean> implements CollectContract.CollectView {
    /**
     * Null until initIntentData finds it in the arguments; while it is null, doRefresh and
     * doLoadMore send no request.
     */
    SelectTypeBean selectTypeBean = null;
    /**
     * Created on the first refresh or load-more and reused after that; the icon click handler in
     * bindItem relies on it existing by then, and onDestroy releases it.
     */
    private CollectPresenter collectPresenter;

    public static CollectListFragment getInstance(SelectTypeBean bean) {
        CollectListFragment fragment = new CollectListFragment();

        Bundle args = new Bundle();
        // The key must match the one read in initIntentData, and the bean travels as a
        // Serializable.
        args.putSerializable("typeSelectBean", bean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();

        if (getArguments() != null)
            selectTypeBean = (SelectTypeBean) getArguments().getSerializable("typeSelectBean");

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Loads the first page as soon as the views exist, which needs initIntentData to have set
        // selectTypeBean already.
        doRefresh();
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();

        if (selectTypeBean != null) {
            if (collectPresenter == null) collectPresenter = new CollectPresenter(this);
            // The type's codeValue is sent as a string, together with the inherited page and
            // pageSize as they stand after the base refresh step.
            String codeValue = String.valueOf(selectTypeBean.codeValue);
            Logger.dTag("Randy", codeValue);
            collectPresenter.getMyCollectList(codeValue, page, pageSize);
        }
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();

        if (selectTypeBean != null) {
            if (collectPresenter == null) collectPresenter = new CollectPresenter(this);
            String codeValue = String.valueOf(selectTypeBean.codeValue);
            Logger.dTag("Randy", codeValue);
            // Same request as doRefresh; only the page value left by super.doLoadMore() can
            // differ.
            collectPresenter.getMyCollectList(codeValue, page, pageSize);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.collect_list_item_view;
    }

    @Override
    protected void onListItemClicked(CollectBean itemBean, int position) {
        super.onListItemClicked(itemBean, position);
        if (itemBean == null || itemBean.bean == null)
            return;

        Bundle bundle = new Bundle();
        // Every target page gets the object id, name, creation date and type, and concatenating an
        // empty string turns the numeric id into text.
        bundle.putString("id", itemBean.bean.objectId + "");
        bundle.putString("webTitle", itemBean.bean.objectName);
        bundle.putString("timeId", itemBean.bean.createdDate);
        bundle.putInt("search_type", itemBean.bean.objectType);

        Class activityClass = null;
        // Types 2 and 16 share the room detail page, and types 4 and 6 both open the assemble
        // detail page.
        if (2 == itemBean.bean.objectType || 16 == itemBean.bean.objectType) {
            activityClass = ActRoomDetailActivity.class;

        } else if (10 == itemBean.bean.objectType) {
            activityClass = ActAnnounceDetailActivity.class;

        } else if (3 == itemBean.bean.objectType) {
            activityClass = CultureMapDetailActivity.class;

        } else if (4 == itemBean.bean.objectType) {
            activityClass = AssembleDetailActivity.class;

        } else if (5 == itemBean.bean.objectType) {
            activityClass = ElegantDetailActivity.class;

        } else if (6 == itemBean.bean.objectType) {
            activityClass = AssembleDetailActivity.class;

        } else if (7 == itemBean.bean.objectType) {
            activityClass = OnlineCourseDetailActivity.class;
            // Online courses are opened by their parent id, which replaces the id put above:
            // objectId 12 with parentId 3 sends "3".
            bundle.putString("id", itemBean.bean.parentId + "");

        } else if (8 == itemBean.bean.objectType) {
            activityClass = DynamicsDetailActivity.class;

        } else if (9 == itemBean.bean.objectType) {
            // Type 9, like any unlisted type, opens nothing.
            return;
        } else {
            // 其他类型没有对应的详情页
            return;
        }

        goPage(activityClass, bundle);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, CollectBean item) {

        ImageView ivCollectImage = helper.getView(R.id.iv_collect_image);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivCollectIcon = helper.getView(R.id.iv_collect_icon);

        if (item != null) {
            CollectBean.BeanBean beanBean = item.bean;
            CollectBean.CaptionBean captionBean = item.caption;

            // Views are bound only when both the bean and caption parts are present; otherwise the
            // holder's views are left as they were.
            if (beanBean != null && captionBean != null) {

                // The launcher icon is shown while the picture loads.
                Glide.with(mContext)
                        .load(beanBean.objectPic)
                        .placeholder(R.mipmap.ic_launcher)
                        .into(ivCollectImage);
                tvTitle.setText(beanBean.objectName);
                tvTime.setText(beanBean.collectDay);
                tvType.setText(captionBean.objectType);

                ivCollectIcon.setOnClickListener(v -> {
                    // Removal uses the record's id, not the objectId used to open details, and the
                    // result comes back through unCollectByIdSuccess.
                    collectPresenter.unCollectById("" + beanBean.id);
                });
            }
        }
    }

    @Override
    public void dealWithCollectList(ListResult<CollectBean> collectBeanListResult) {
        // The refresh animation stops first, whatever the result.
        stopRefreshAnim();
        // A null result, a failure flag or null data changes nothing but the animation, except that
        // a later page is stepped back and load-more is marked as failed.
        if (collectBeanListResult != null && collectBeanListResult.isRightData() && collectBeanListResult.getData() != null) {
            List<CollectBean> collectBeanList = collectBeanListResult.getData().getRows();

            if (collectBeanList.size() > 0) {
                // Rows are appended to the inherited list, so anything already in datas stays
                // ahead of them.
                datas.addAll(collectBeanList);
                getListAdapter().notifyDataSetChanged();
                getListAdapter().loadMoreComplete();
            } else {
                // An empty answer on page 1 shows the empty layout, and on a later page it ends
                // paging: for example, page 3 with no rows calls loadMoreEnd.
                if (page == 1) {
                    if (getRecyclerView() != null)
                        getListAdapter().setEmptyView(R.layout.layout_empty, getRecyclerView());
                } else {
                    getListAdapter().loadMoreEnd();
                }
            }
        } else if (page > 1) {
            page--;
            getListAdapter().loadMoreFail();
        }
    }

    @Override
    public void unCollectByIdSuccess() {
        //收藏有变化，通知到受到改变的地方
        EventBus.getDefault().post(new CommBizEvent("collect", "delete"));
        // Reloads the list so the removed row no longer shows.
        doRefresh();
    }

    @Override
    public void onError() {
        // Errors only stop the refresh animation, and the page number is left as it is, unlike the
        // failure branch of dealWithCollectList.
        stopRefreshAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the presenter only if a request ever created it.
        if (collectPresenter != null) collectPresenter.onDestroy();
    }
}
