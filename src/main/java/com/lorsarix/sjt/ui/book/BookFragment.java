/*
 * Shows the library screen: a toolbar padded below the status bar, a two-column grid of menu
 * links, a carousel of recent messages, and entry points to a web page and a book search. Three
 * presenters created with the fragment fetch the menu list, the latest messages and the login
 * state, and each reports back through the matching dealWith method here. Menu items and carousel
 * entries open CommonWebActivity with a URL and title in a Bundle. A menu item without link data
 * checks login and then opens either BookSubmitActivity or LoginActivity. onDestroy releases all
 * three presenters.
 */
package com.lorsarix.sjt.ui.book;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.Const;
import com.lorsarix.sjt.base.BaseFragment;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.BookContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.BookMenuBean;
import com.lorsarix.sjt.model.bean.New10MessegeBean;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.book.presenter.BookMenuPresenter;
import com.lorsarix.sjt.ui.book.presenter.ReadSjtPresenter;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.display.BarUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.xuexiang.xui.widget.textview.marqueen.CarouselView1;
import com.xuexiang.xui.widget.textview.marqueen.ComplexItemEntity;

import java.util.ArrayList;
import java.util.List;

public class BookFragment extends BaseFragment implements BookContract.BookMenuView, UserContract.IsLoginView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_retrieve)
    TextView tvRetrieve;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;
    @BindView(R.id.cv_book)
    CarouselView1 mCarouselView;
    @BindView(R.id.iv_marquee_community)
    ImageView mCommunity;

    private BaseQuickAdapter<BookMenuBean, BaseViewHolder> adapter;

    /**
     * Each presenter takes this fragment as its view, so replies come back to the dealWith methods
     * below.
     */
    private BookMenuPresenter bookMenuPresenter = new BookMenuPresenter(this);
    private IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);
    private ReadSjtPresenter new10ListPresenter = new ReadSjtPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book;
    }

    @Override
    protected void initIntentData() {
        // Both requests start here; their replies use the adapter and carousel built in initViews,
        // so those must exist before a reply arrives.
        loadNew10MessegeList();
        loadData();
    }

    @Override
    protected void initViews(View inflate) {
        initTitleBar();

        mCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The community link passes its URL and a title to CommonWebActivity under the
                // keys webUrl and webTitle.
                Bundle bundle = new Bundle();
                String baseUrl = "https://mp.weixin.qq.com/mp/homepage?__biz=MzU5OTgzNTc2Ng==&hid=3&sn=48d12a8020defd8725edf874c200b963&scene=18&devicetype=android-26&version=27000537&lang=zh_CN&nettype=WIFI&ascene=7&session_us=SESSION_US_PLACEHOLDER&pass_ticket=PASS_TICKET_PLACEHOLDER&wx_header=1";
                bundle.putString("webUrl",
                        baseUrl);
                bundle.putString("webTitle", "\u9605\u8bfb\u82cf\u5bb6\u5768");
                goPage(CommonWebActivity.class, bundle);
            }
        });
        tvRetrieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String baseUrl = "http://primo.clcn.net.cn:1701/primo_library/libweb/action/search.do?vid=HD";
                bundle.putString("webTitle", "图书检索");
                bundle.putString("webUrl",
                        baseUrl);
                // The search page sets webIsUserWebTitle to false, a flag the community link
                // leaves unset.
                bundle.putBoolean("webIsUserWebTitle", false);
                goPage(CommonWebActivity.class, bundle);

            }
        });
        // This first carousel click switches MainActivity to the fragment at index 3; it is
        // replaced once messages arrive in dealWithNew10MessegeList.
        mCarouselView.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).switchAndShowAndSwitchFragments(true, 3);
            }
        });
        adapter = new BaseQuickAdapter<BookMenuBean, BaseViewHolder>(R.layout.book_menu_list_item_view) {
            @Override
            protected void convert(BaseViewHolder holder, BookMenuBean bookMenuBean) {
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_container);
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                // Each cell takes half of the screen width left after 48dp of spacing, with a 4:3
                // width-to-height ratio; e.g. a 1080px screen at 3x density gives (1080 - 144) / 2
                // = 468px wide and 468 * 3 / 4 = 351px high.
                linearLayout.getLayoutParams().width = ((DensityUtils.getScreenWidth()) - DensityUtils.dip2px(48)) / 2;
                linearLayout.getLayoutParams().height = ((DensityUtils.getScreenWidth()) - DensityUtils.dip2px(48)) / 2 * 3 / 4;
                // Items without bean data keep the layout's default title and icon.
                if (bookMenuBean.bean != null) {
                    tvTitle.setText(bookMenuBean.bean.linkTitle);
                    Glide.with(mContext).load(bookMenuBean.bean.titleIconUrl).into(ivIcon);
                }

            }
        };
        rvBook.setAdapter(adapter);
        // Two spans match the half-width cells sized in convert.
        rvBook.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes the adapter's data directly, so it matches the row that
                // convert drew.
                BookMenuBean.BeanBean bea = adapter.getData().get(i).bean;
                if (bea != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", bea.linkUrl);
                    bundle.putString("webTitle", bea.linkTitle);
                    goPage(CommonWebActivity.class, bundle);
                } else {
                    // An item without link data acts as the submission entry: it asks for the
                    // login state, and the answer lands in dealWithIsLogin.
                    if (isLoginPresenter != null) {
                        isLoginPresenter.isLogin();
                    }
                }

            }
        });
    }

    /**
     * 获取最新10条消息
     */
    private void loadNew10MessegeList() {
        if (new10ListPresenter != null) {
            new10ListPresenter.getNew10MessegeList();
        }
    }

    //初始化titlebar标题栏
    private void initTitleBar() {
        if (getActivity() == null) {
            return;
        }
        // Top padding equal to the status bar height, plus the same amount added to a 48dp height,
        // keeps the toolbar's content below the status bar.
        toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = DensityUtils.dip2px(48) + BarUtils.getStatusBarHeight();
    }

    //加载数据
    private void loadData() {

        if (bookMenuPresenter != null) {
            bookMenuPresenter.getBookMenuList();
        }
    }

    @Override
    public void dealWithBookMenuList(ListResult<BookMenuBean> bookMenuBeanListResult) {
        // A null or not-right result is ignored, leaving the grid as it was.
        if (bookMenuBeanListResult == null || !bookMenuBeanListResult.isRightData()) {
            return;
        }
        if (bookMenuBeanListResult.getData().getRows().size() > 0) {
            // addData appends, so each successful reply adds its rows after any rows already
            // shown.
            adapter.addData(bookMenuBeanListResult.getData().getRows());
            adapter.notifyDataSetChanged();
        } else {
            // An empty row list shows the empty layout instead of cells.
            adapter.setEmptyView(R.layout.layout_empty);
        }
    }

    @Override
    public void dealWithNew10MessegeList(ListResult<New10MessegeBean> new10MessegeListResult) {
        // Any exception while building the carousel is logged and swallowed, leaving the carousel
        // in its previous state.
        try {
            if (new10MessegeListResult == null || !new10MessegeListResult.isRightData()) {
                return;
            }
            int size = new10MessegeListResult.getData().getRows().size();
            final List<New10MessegeBean> temp = new ArrayList<>();
            if (new10MessegeListResult.getData().getRows().size() > 0) {
                // At most ten messages are kept: 15 rows keep the first 10, while 4 rows keep all
                // 4.
                if (size > 10) {
                    temp.addAll(new10MessegeListResult.getData().getRows().subList(0, 10));
                } else {
                    temp.addAll(new10MessegeListResult.getData().getRows());
                }
                List<ComplexItemEntity> mComplexDatas = new ArrayList<>();
                for (int i = 0; i < temp.size(); i++) {
                    New10MessegeBean bean = temp.get(i);
                    String titlestr = "";
                    String content = "";
                    if (bean != null) {
                        if (!StringUtils.isEmpty(bean.title)) {
                            titlestr = bean.title;
                        }
                        // With no content the entry falls back to subTitle; a null bean yields an
                        // entry with empty title and content.
                        if (!StringUtils.isEmpty(bean.content)) {
                            content = bean.content;
                        } else {
                            content = bean.subTitle;
                        }
                    }
                    ComplexItemEntity complexItemEntity = new ComplexItemEntity(
                            titlestr, content, "", "");
                    mComplexDatas.add(complexItemEntity);
                }
                // temp holds the same items in the same order as mComplexDatas, so the carousel's
                // current position picks the URL of the message on screen.
                mCarouselView.setOnClickListener(v -> {
                    String url = temp.get(mCarouselView.getPosition()).url;
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", url);
                    bundle.putString("webTitle", "\u9605\u8bfb\u82cf\u5bb6\u5768");
                    goPage(CommonWebActivity.class,
                            bundle);
                });
                // Entries rotate every 3000 ms.
                mCarouselView.setLoopTime(3000);
                mCarouselView.showNotice(mComplexDatas);
                mCarouselView.setVisibility(View.VISIBLE);
            } else {
                // With no rows the carousel is hidden entirely.
                mCarouselView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.eTag("Randy", e);
        }
    }


    @Override
    public void onDestroy() {
        // Each presenter is released after the base fragment's own teardown.
        super.onDestroy();
        if (bookMenuPresenter != null) {
            bookMenuPresenter.onDestroy();
        }
        if (isLoginPresenter != null) {
            isLoginPresenter.onDestroy();
        }
        if (new10ListPresenter != null) {
            new10ListPresenter.onDestroy();
        }
    }

    @Override
    public void dealWithIsLogin(Result result) {
        // A successful result opens BookSubmitActivity; any other result opens LoginActivity,
        // which goes on to BookSubmitActivity after login.
        if (result.isRightData()) {
            goPage(BookSubmitActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("redirectUrl", Const.Schema.goBookSubmit);
            goPage(LoginActivity.class, bundle);
        }


    }
}
