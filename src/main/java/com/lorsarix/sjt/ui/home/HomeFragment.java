/*
 * Builds the home screen: initViews sets up the title bar, a fixed category grid and two
 * recommendation tiles once, and every onResume asks the presenters for unread messages, banners,
 * news, elegant items, hot activities, recommended rooms and links. Each presenter answers through
 * one of the dealWith methods, which fills a banner, carousel or RecyclerView section, or hides it
 * when the result is null, not right data or empty. Adapters are created on the first answer and
 * reused, so repeated resumes only swap their data. Actions that need a login set the static
 * Const.LoginFrom.loginFrom before IsLoginPresenter.isLogin, and dealWithIsLogin reads it back to
 * pick the target. EventBus links this screen to others: "collect" events reload the elegant list,
 * and unread counts are posted as "msgstatus" events.
 */
package com.lorsarix.sjt.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.DemoDataProvider;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.Const;
import com.lorsarix.sjt.base.BaseFragment;
import com.lorsarix.sjt.base.CommBizEvent;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.UnReadMsgCountData;
import com.lorsarix.sjt.contract.ActContract;
import com.lorsarix.sjt.contract.DynamicsContract;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.contract.HomeContract;
import com.lorsarix.sjt.contract.MsgContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.contract.VenueActRoomContract;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.ActRoomListBean;
import com.lorsarix.sjt.model.bean.BannerBean;
import com.lorsarix.sjt.model.bean.DynamicsListBean;
import com.lorsarix.sjt.model.bean.ElegantListBean;
import com.lorsarix.sjt.model.bean.HomeRecommendItemBean;
import com.lorsarix.sjt.model.bean.LinkBean;
import com.lorsarix.sjt.model.bean.MineTopItemBean;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.assemble.AssembleListActivity;
import com.lorsarix.sjt.ui.book.BookSubmitActivity;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.course.OnlineCourseActivity;
import com.lorsarix.sjt.ui.culture.CultureMapActivity;
import com.lorsarix.sjt.ui.dynamics.presenter.DynamicListPresenter;
import com.lorsarix.sjt.ui.elegant.MyElegantActivity;
import com.lorsarix.sjt.ui.elegant.presenter.ElegantDisplayListPresenter;
import com.lorsarix.sjt.ui.home.presenter.HomeMsgPresenter;
import com.lorsarix.sjt.ui.home.presenter.HomePresenter;
import com.lorsarix.sjt.ui.home.presenter.HotActListPresenter;
import com.lorsarix.sjt.ui.home.presenter.HotActRoomListPresenter;
import com.lorsarix.sjt.ui.mine.MyMsgListActivity;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.ui.venue.ActRoomDetailActivity;
import com.lorsarix.sjt.ui.venue.VenueOrderListActivity;
import com.lorsarix.sjt.ui.venue.VrVenueListActivity;
import com.lorsarix.sjt.widget.HomeActRoomItemView;
import com.lorsarix.sjt.widget.HomeElegantItemView;
import com.lorsarix.sjt.widget.HomeHotActivityItemView;
import com.lorsarix.sjt.widget.HomeRecommendItemView;
import com.lorsarix.sjt.widget.HomeSectionFooterView;
import com.lorsarix.sjt.widget.HomeSectionHeaderView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.display.BarUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.system.PermissionUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xqrcode.ui.CaptureActivity;
import com.xuexiang.xui.utils.Utils;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.textview.marqueen.CarouselView;
import com.xuexiang.xui.widget.textview.marqueen.ComplexItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 ** home页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
    HomeContract.HomeView,
    MsgContract.HomeMsgView,
    DynamicsContract.DynamicsListView,
    ElegantContract.ElegantDisplayListView,
    ActContract.HotActListView,
    VenueActRoomContract.RecommendActRoomListView,
    UserContract.IsLoginView {
  /**
   * Built lazily by initPopupMenu on the first tap of the more icon, then reused for every later
   * tap.
   */
  private PopupWindow popupMenu;

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.iv_msg)
  ImageView ivMsg;
  @BindView(R.id.iv_more)
  ImageView ivMore;
  @BindView(R.id.et_home_search)
  ClearEditText etHomeSearch;
  @BindView(R.id.sib_head)
  SimpleImageBanner sibHead;
  @BindView(R.id.rv_cate)
  RecyclerView rvCate;
  @BindView(R.id.rv_elegant)
  RecyclerView rvElegant;
  /**
   * Banner items last given to sibHead; the banner click listener indexes this field by position,
   * so it must always be the list passed to setSource.
   */
  private List<BannerItem> mData = new ArrayList<>();
  private LinearLayoutManager actLayoutManager;
  /**
   * Filled once in initCate with eight fixed entries; its click handler switches on position, so
   * the order of addData calls is part of the contract.
   */
  private BaseQuickAdapter<MineTopItemBean, BaseViewHolder> cateAdapter;
  private GridLayoutManager cateLayoutManager;
  /**
   * Created on the first non-empty elegant result and reused after, so header and footer are added
   * only once.
   */
  private BaseQuickAdapter<ElegantListBean, BaseViewHolder> elegantAdapter;
  private LinearLayoutManager elegantLayoutManager;
  /**
   * Each presenter is created with this fragment as its view and released in onDestroy.
   */
  private HomePresenter homePresenter = new HomePresenter(HomeFragment.this);
  private DynamicListPresenter dynamicListPresenter = new DynamicListPresenter(HomeFragment.this);
  private ElegantDisplayListPresenter elegantDisplayListPresenter =
      new ElegantDisplayListPresenter(HomeFragment.this);
  private HotActListPresenter hotActListPresenter = new HotActListPresenter(HomeFragment.this);
  private HotActRoomListPresenter hotActRoomListPresenter = new HotActRoomListPresenter(HomeFragment.this);
  private IsLoginPresenter isLoginPresenter = new IsLoginPresenter(HomeFragment.this);
  private BaseQuickAdapter<ActListBean, BaseViewHolder> actAdapter;
  private BaseQuickAdapter<ActRoomListBean, BaseViewHolder> actRoomAdapter;
  private HomeMsgPresenter homeMsgPresenter = new HomeMsgPresenter(HomeFragment.this);
  private GridLayoutManager linkLayoutManager;
  private BaseQuickAdapter<LinkBean, BaseViewHolder> linkAdapter;
  private LinearLayoutManager actRoomLayoutManager;
  @BindView(R.id.cv_msg)
  CarouselView mCarouselView;
  @BindView(R.id.iv_marquee_community)
  ImageView ivMarqueeCommunity;
  @BindView(R.id.ll_marquee_container)
  RelativeLayout llMarqueeContainer;
  @BindView(R.id.riv_book_recommend)
  HomeRecommendItemView rivBookRecommend;
  @BindView(R.id.riv_movie_recommend)
  HomeRecommendItemView rivMovieRecommend;
  @BindView(R.id.shv_act_hot)
  HomeSectionHeaderView shv_act_hot;
  @BindView(R.id.rv_hot_act)
  RecyclerView rvHotAct;
  @BindView(R.id.sfv_act_hot)
  HomeSectionFooterView sfv_act_hot;
  @BindView(R.id.divider)
  View divider;
  @BindView(R.id.rv_link)
  RecyclerView rvLink;
  @BindView(R.id.shv_act_room_header)
  HomeSectionHeaderView shvActRoomHeader;
  @BindView(R.id.rv_hot_act_room)
  RecyclerView rvHotActRoom;
  @BindView(R.id.sfv_act_room_footer)
  HomeSectionFooterView sfvActRoomFooter;
  @BindView(R.id.ll_act_room_container)
  LinearLayout llActRoomContainer;
  @BindView(R.id.iv_marquee_next)
  ImageView ivMarqueeNext;
  @BindView(R.id.iv_center_ads)
  ImageView ivCenterAds;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_home;
  }

  @Override
  protected void initIntentData() {

  }

  @Override
  protected void initViews(View rootView) {
    // Must stay paired with the unregister in onDestroy; EventBus throws if the same subscriber is
    // registered twice while still registered.
    EventBus.getDefault().register(this);
    initTitleBar();
    initCate();
    initRecommend();
  }

  @Override
  public void onResume() {
    super.onResume();
    loadUnReadMsgCount();
    loadBannerList();
    loadDynamicsList();
    loadElegantList();
    loadCenterAds();
    loadHotActList();
    loadHotActRoomList();
    loadHomeHotLinkList();
  }

  private void loadUnReadMsgCount() {
    // The presenter answers asynchronously through dealWithUnReadMsgCountResult.
    if (homeMsgPresenter != null) {
      homeMsgPresenter.getUnReadMsgCount();
    }
  }

  private void initTitleBar() {
    if (getActivity() != null) {
      // Top padding equal to the status bar height pushes the toolbar content below the status
      // bar.
      toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
      ViewGroup.LayoutParams params = toolbar.getLayoutParams();
      // Height is 48dp plus the status bar; at density 3 with a 72px status bar this gives 144 +
      // 72 = 216px.
      params.height = DensityUtils.dip2px(48.0f) + BarUtils.getStatusBarHeight();
    }

    // All of these route to onClick, which switches on the view id.
    etHomeSearch.setOnClickListener(this);
    ivMsg.setOnClickListener(this);
    ivMore.setOnClickListener(this);
    rivBookRecommend.setOnClickListener(this);
    rivMovieRecommend.setOnClickListener(this);
    llMarqueeContainer.setOnClickListener(this);
  }

  private void loadBannerList() {
    // The result comes back through dealWithBannerList.
    homePresenter.getHomeBannerList();
  }

  private void loadDynamicsList() {
    if (dynamicListPresenter != null) {
      dynamicListPresenter.getDynamicsList();
    }
  }

  private void loadElegantList() {
    // Fixed arguments; dealWithElegantListResult shows at most the first four rows of whatever
    // comes back.
    elegantDisplayListPresenter.getElegantDisplayList("0", 1, 20);
  }

  private void loadCenterAds() {
    // Width is the full screen and height keeps a 360:64 ratio; a 1080px screen gives 1080 * 64 /
    // 360 = 192px.
    ivCenterAds.getLayoutParams().width = DensityUtils.getScreenWidth();
    ivCenterAds.getLayoutParams().height = (int) (DensityUtils.getScreenWidth() * 64 / 360f);
    // The picture is a local resource, so this section needs no presenter.
    ivCenterAds.setImageResource(R.mipmap.home_ads);
  }

  private void loadHotActList() {
    hotActListPresenter.getHotActList();
  }

  private void loadHotActRoomList() {
    // Answered through dealWithRecommendActRoomList.
    hotActRoomListPresenter.getHomeRecommendActRoomList();
  }

  private void loadHomeHotLinkList() {
    // Answered through dealWithHotLinkList.
    homePresenter.getHomeHotLinkList();
  }

  private void initRecommend() {
    // The tile contents are fixed locally; onClick handles taps on both views.
    HomeRecommendItemBean bean1 =
        new HomeRecommendItemBean(R.mipmap.home_cate_ic_book_recommend, "图书推荐", "今天，你读书了吗？");
    HomeRecommendItemBean bean2 =
        new HomeRecommendItemBean(R.mipmap.home_cate_ic_digital_movie, "数字电影", "精彩电影，免费观看。");
    rivBookRecommend.update(bean1);
    rivMovieRecommend.update(bean2);
  }

  private void initCate() {
    MineTopItemBean bean1 = new MineTopItemBean("文化设施", R.mipmap.home_cate_ic_culture_map, "");
    MineTopItemBean bean2 = new MineTopItemBean("场馆预定", R.mipmap.home_cate_ic_venue_pre_order, "");
    MineTopItemBean bean3 = new MineTopItemBean("我爱拼团", R.mipmap.home_cate_ic_group_buy, "");
    MineTopItemBean bean4 = new MineTopItemBean("文化在线", R.mipmap.home_cate_ic_online_course, "");
    MineTopItemBean bean5 = new MineTopItemBean("文物", R.mipmap.home_cate_ic_ww, "");
    MineTopItemBean bean6 = new MineTopItemBean("非遗", R.mipmap.home_cate_ic_fy, "");

    cateAdapter = new BaseQuickAdapter<MineTopItemBean, BaseViewHolder>(R.layout.home_cate_list_item_view) {
      @Override
      protected void convert(BaseViewHolder holder, MineTopItemBean mineTopItemBean) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvTitle = holder.getView(R.id.tv_title);

        if (mineTopItemBean != null) {
          // Blank entries carry icon 0 and empty text, so both setters are skipped for them.
          if (mineTopItemBean.iconResId != 0) {
            ivIcon.setImageResource(mineTopItemBean.iconResId);
          }
          if (!Utils.isNullOrEmpty(mineTopItemBean.text)) {
            tvTitle.setText(mineTopItemBean.text);
          }
        }
      }
    };
    cateAdapter.addData(bean1);
    cateAdapter.addData(bean2);
    cateAdapter.addData(bean3);
    cateAdapter.addData(bean4);
    // The two blank entries sit at positions 4 and 7, so the eight items fill two rows of the
    // four-column grid with an empty last cell in each row.
    cateAdapter.addData(new MineTopItemBean("", 0, ""));
    cateAdapter.addData(bean5);
    cateAdapter.addData(bean6);
    cateAdapter.addData(new MineTopItemBean("", 0, ""));

    // Four columns; with eight items this yields exactly two rows.
    cateLayoutManager = new GridLayoutManager(mContext, 4);
    rvCate.setLayoutManager(cateLayoutManager);
    rvCate.setAdapter(cateAdapter);

    cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MineTopItemBean bean = cateAdapter.getData().get(i);
        if (bean != null) {
          Bundle bundle;

          bundle = new Bundle();

          // Dispatch goes by position, not by the bean: 0 to 3 are the first four beans, 5 and 6
          // are bean5 and bean6, and the blank cells at 4 and 7 fall to default and do nothing.
          switch (i) {
            case 6:
              CultureMapActivity.start(mContext, 14, 2);
              break;
            case 5:
              CultureMapActivity.start(mContext, 16, 1);
              break;
            case 0:
              CultureMapActivity.start(mContext, 14, 0);
              break;
            case 1:
              VenueOrderListActivity.start(mContext, 48, 0);
              break;
            case 2:
              // Cases 2 and 3 are the only ones that pass the bundle; the others start their
              // activity with fixed arguments.
              bundle.putInt("codeTypeId", 38);
              goPage(AssembleListActivity.class, bundle);
              break;
            case 3:
              bundle.putInt("codeTypeId", 37);
              goPage(OnlineCourseActivity.class, bundle);
              break;
            default:
              break;
          }
        }
      }
    });

  }

  /*
   ** 三点菜单
   */
  private void initPopupMenu() {
    if (popupMenu == null) {
      // Inflating against the toolbar with attach false resolves the layout parameters without
      // adding the menu to the toolbar.
      View contentView = LayoutInflater.from(mContext).inflate(R.layout.home_pop_up_menu, toolbar, false);
      TextView tvUploadElegant = contentView.findViewById(R.id.tv_upload_elegant);
      TextView tvScan = contentView.findViewById(R.id.tv_scan);
      // Both menu entries reuse this fragment's onClick, which dismisses the popup before acting.
      tvUploadElegant.setOnClickListener(this);
      tvScan.setOnClickListener(this);
      popupMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Focusable lets the popup take key input such as back; outside touches are passed to it as
      // well.
      popupMenu.setFocusable(true);
      popupMenu.setOutsideTouchable(true);
    }
  }


  @Override
  public void onClick(View v) {
    // One bundle per click; only the scan and book recommendation cases put anything in it.
    Bundle bundle = new Bundle();
    switch (v.getId()) {
      case R.id.et_home_search:
        goPage(HomeSearchActivity.class);
        break;
      case R.id.iv_more:
        if (popupMenu == null) {
          initPopupMenu();
        }
        // The menu drops below the more icon, 12dp lower than its bottom edge.
        popupMenu.showAsDropDown(ivMore, 0, DensityUtils.dip2px(12.0f));
        break;
      case R.id.iv_msg:
        if (isLoginPresenter != null) {
          // The value must be set before isLogin, because dealWithIsLogin reads it when the answer
          // arrives; 4 leads to the message list.
          Const.LoginFrom.loginFrom = 4;
          isLoginPresenter.isLogin();
        }
        break;
      case R.id.tv_upload_elegant:
        if (popupMenu != null) {
          popupMenu.dismiss();
        }
        if (isLoginPresenter != null) {
          // Value 2 leads dealWithIsLogin to the user's own elegant list, or to login with that
          // redirect.
          Const.LoginFrom.loginFrom = 2;
          isLoginPresenter.isLogin();
        }
        break;
      case R.id.tv_scan:
        // On grant the scanner opens with request code 2000, which onActivityResult matches; on
        // denial only a toast appears.
        PermissionUtils.permission("android.permission-group.CAMERA")
                       .callback(new PermissionUtils.FullCallback() {
                         @Override
                         public void onGranted(List<String> permissionsGranted) {
                           goPageForResult(CaptureActivity.class, 2000, bundle);
                         }

                         @Override
                         public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                           ToastUtils.toast("你拒绝了相机权限");
                         }
                       })
                       .rationale(new PermissionUtils.OnRationaleListener() {
                         @Override
                         public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                           // After a rationale the request is always asked again.
                           shouldRequest.again(true);
                         }
                       })
                       .request();
        // The popup closes right after the request is issued, without waiting for the permission
        // answer.
        if (popupMenu != null) {
          popupMenu.dismiss();
        }
        break;
      case R.id.riv_book_recommend:
        bundle.putString("webTitle", "图书推荐");
        // Fixed page opened in the shared web activity with the given title.
        bundle.putString(
            "webUrl",
            "https://mp.weixin.qq.com/mp/homepage?__biz=MzU5OTgzNTc2Ng==&hid=3&sn=48d12a8020defd8725edf874c200b963&scene=18&devicetype=android-26&version=27000537&lang=zh_CN&nettype=WIFI&ascene=7&session_us=gh_126562b0c312&pass_ticket=a6qqMdnu0cKIlzwIjdmHzIKXf0nICJKMl6Ta%2FcDcr%2BrCW6am%2B9O%2BX6IUTHi3f1r8&wx_header=1");
        bundle.putBoolean("webIsUserWebTitle", false);
        goPage(CommonWebActivity.class, bundle);
        break;
      case R.id.ll_marquee_container:
        // Same tab switch as a tap on the news carousel in dealWithDynamicsListResult.
        if (getActivity() instanceof MainActivity) {
          ((MainActivity) getActivity()).switchAndShowAndSwitchFragments(true, 1);
        }
        break;
      case R.id.riv_movie_recommend:
        // Opens a different tab than the marquee, with a false first argument.
        if (getActivity() instanceof MainActivity) {
          ((MainActivity) getActivity()).switchAndShowAndSwitchFragments(false, 2);
        }
        break;
      case R.id.sfv_act_room_footer:
        goPage(VrVenueListActivity.class);
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    /**
     * 扫描二维码/条码回传
     */
    if (requestCode == 2000) {
      if (data != null) {
        Bundle bundle = data.getExtras();
        if (bundle == null) {
          return;
        }
        // result_type 1 carries the decoded text in result_data; 2 means decoding failed; any
        // other type shows nothing.
        if (bundle.getInt("result_type") == 1) {
          String result = bundle.getString("result_data");
          ToastUtils.toast("解析结果:" + result, 1);
        } else if (bundle.getInt("result_type") == 2) {
          ToastUtils.toast("解析二维码失败", 1);
        }
      }
    }
  }

  @Override
  public void dealWithBannerList(ListResult<BannerBean> bannerBeanListResult) {
    // The list is replaced, not cleared, so the listener below always reads the list given to
    // setSource in this call.
    mData = new ArrayList<>();
    if (bannerBeanListResult != null && bannerBeanListResult.isRightData() && bannerBeanListResult.getData().getRows()
                                                                                                  .size() > 0) {
      // Each row becomes one banner item with its image, title and target URL taken from the row's
      // bean.
      for (BannerBean bannerBean : bannerBeanListResult.getData().getRows()) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.imgUrl = bannerBean.bean.attachUrl;
        bannerItem.title = bannerBean.bean.advetTitle;
        bannerItem.url = bannerBean.bean.advetUrl;
        mData.add(bannerItem);
      }
    } else {
      // A failed or empty answer falls back to DemoDataProvider's list, so the banner is still
      // shown.
      mData = DemoDataProvider.getBannerList();
    }

    // The banner may be unbound if the answer arrives when no view is present.
    if (sibHead != null) {
      sibHead.setVisibility(View.VISIBLE);
      sibHead.setSource(mData)
             .setOnItemClickL(new BaseBanner.OnItemClickL() {
               @Override
               public void onItemClick(int position) {
                 Bundle bundle = new Bundle();
                 // The banner position indexes mData directly, so it must match the source order.
                 bundle.putString("webTitle", mData.get(position).title);
                 bundle.putString("webUrl", mData.get(position).url);
                 bundle.putInt("webNavType", 1);
                 bundle.putBoolean("webIsUserWebTitle", true);
                 goPage(CommonWebActivity.class, bundle);
               }
             })
             .setIsOnePageLoop(false)
             .startScroll();
    }
  }

  @Override
  public void dealWithDynamicsListResult(ListResult<DynamicsListBean> dynamicsListBeanListResult) {
    // Any exception in building the carousel is logged and swallowed, leaving the carousel as it
    // was.
    try {
      // A null or wrong answer changes nothing here, so the carousel keeps its previous content
      // and visibility.
      if (dynamicsListBeanListResult != null && dynamicsListBeanListResult.isRightData()) {
        int size = dynamicsListBeanListResult.getData().getRows().size();
        List<DynamicsListBean> temp = new ArrayList<>();
        if (dynamicsListBeanListResult.getData().getRows().size() > 0) {
          // Rows are capped at eight, and a shorter odd list is added twice, so the count is
          // always even: 11 rows give 8, 3 rows give 6, 4 rows give 4.
          if (dynamicsListBeanListResult.getData().getRows().size() > 8) {
            temp = dynamicsListBeanListResult.getData().getRows().subList(0, 8);
          } else {
            if (size % 2 == 1) {
              temp.addAll(dynamicsListBeanListResult.getData().getRows());
              temp.addAll(dynamicsListBeanListResult.getData().getRows());
            } else {
              temp.addAll(dynamicsListBeanListResult.getData().getRows());
            }
          }
          List<ComplexItemEntity> complexDatas = new ArrayList<>();
          for (int i = 0; i < temp.size(); i++) {
            DynamicsListBean.BeanBean bean = temp.get(i).bean;
            // read stays empty and type is reset to empty, so only title and time carry data; a
            // null bean gives four empty strings.
            String title = "", type = "", time = "", read = "";

            if (bean != null) {
              if (!StringUtils.isEmpty(bean.title)) {
                title = bean.title;
              }
              type = "";
              // The release time is preferred; without it the created date is used, even if that
              // is also empty.
              if (!StringUtils.isEmpty(bean.releaseTime)) {
                time = bean.releaseTime;
              } else {
                time = bean.createdDate;
              }
            }
            complexDatas.add(new ComplexItemEntity(title, type, time, read));
          }
          // Taps anywhere on the carousel switch MainActivity to the same tab as the marquee
          // container.
          mCarouselView.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
              ((MainActivity) getActivity()).switchAndShowAndSwitchFragments(true, 1);
            }
          });
          mCarouselView.setLoopTime(5000);
          mCarouselView.showNotice(complexDatas);
          mCarouselView.setVisibility(View.VISIBLE);
        } else {
          // Only the empty case hides the carousel.
          mCarouselView.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      Logger.eTag("Randy", e);
    }
  }

  @Override
  public void dealWithElegantListResult(ListResult<ElegantListBean> elegantListBeanListResult) {
    if (elegantListBeanListResult != null && elegantListBeanListResult.isRightData()) {
      if (elegantListBeanListResult.getData().getRows().size() > 0) {
        // The adapter survives later calls; only its data, listener, layout manager and binding
        // are renewed.
        if (elegantAdapter == null) {
          elegantAdapter = new BaseQuickAdapter<ElegantListBean, BaseViewHolder>(R.layout.home_elegant_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, ElegantListBean item) {
              HomeElegantItemView itemView = helper.getView(R.id.item);
              // The non-collect style is chosen for every home card.
              itemView.isCollectStyle(false);
              itemView.update(item);
            }
          };
        }

        // At most four items are shown, as two rows in the two-column grid; six rows give the
        // first four.
        if (elegantListBeanListResult.getData().getRows().size() > 4) {
          elegantAdapter.setNewData(elegantListBeanListResult.getData().getRows().subList(0, 4));
        } else {
          elegantAdapter.setNewData(elegantListBeanListResult.getData().getRows());
        }
        elegantAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Item taps and the footer both post the "delegent" event for other subscribers;
            // acceptEvent here ignores it.
            EventBus.getDefault()
                    .post(new CommBizEvent("delegent", ""));
          }
        });
        // Fresh header and footer views are built on each call, but the count checks below add
        // only the first ones, so later ones are dropped.
        HomeSectionHeaderView elegantHeaderView = new HomeSectionHeaderView(mContext);
        elegantHeaderView.setTitle("风采展示");
        HomeSectionFooterView elegantFooterView = new HomeSectionFooterView(mContext);
        elegantFooterView.setFooterText("展示更多风采");
        elegantFooterView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            EventBus.getDefault()
                    .post(new CommBizEvent("delegent", ""));
          }
        });

        if (elegantAdapter.getHeaderLayoutCount() == 0) {
          elegantAdapter.addHeaderView(elegantHeaderView);
        }
        if (elegantAdapter.getFooterLayoutCount() == 0) {
          elegantAdapter.addFooterView(elegantFooterView);
        }

        // A new layout manager is made each time; the RecyclerView keeps only the latest.
        elegantLayoutManager = new GridLayoutManager(mContext, 2);
        rvElegant.setLayoutManager(elegantLayoutManager);
        rvElegant.setAdapter(elegantAdapter);
        rvElegant.setVisibility(View.VISIBLE);
      } else {
        // Both an empty list and a failed answer hide the whole elegant section, header and footer
        // included.
        rvElegant.setVisibility(View.GONE);
      }
    } else {
      rvElegant.setVisibility(View.GONE);
    }
  }

  /**
   * Presenter errors produce no change, so every section keeps its last state.
   */
  @Override
  public void onError() {

  }

  @Override
  public void dealWithHotActivityList(ListResult<ActListBean> actListBeanListResult) {
    // Header and footer are set before the result is checked, so they stay visible even when the
    // list is hidden.
    shv_act_hot.setTitle("热门活动");
    sfv_act_hot.setFooterText("查看更多活动");
    sfv_act_hot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The footer switches MainActivity to the activity tab instead of opening a new page.
        if (getActivity() instanceof MainActivity) {
          ((MainActivity) getActivity()).switchAndShowAndSwitchFragments(true, 2);
        }
      }
    });
    if (actListBeanListResult != null && actListBeanListResult.isRightData()) {
      if (actListBeanListResult.getData().getRows().size() > 0) {
        if (actAdapter == null) {
          actAdapter = new BaseQuickAdapter<ActListBean, BaseViewHolder>(R.layout.home_act_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, ActListBean item) {
              HomeHotActivityItemView itemView = helper.getView(R.id.item);
              itemView.update(item);
              // The last row (this adapter has no header view) gets a 1px line.
              if (helper.getAdapterPosition() == actAdapter.getData().size() - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                helper.getView(R.id.view_line).setLayoutParams(params);
              }
            }
          };
        }
        // setNewData replaces the rows, so repeated resumes do not pile up items.
        actAdapter.setNewData(actListBeanListResult.getData().getRows());
        actAdapter.setOnItemClickListener((adapter, view, position) -> {
          // This adapter has no header, so the position is a direct index into its data.
          ActListBean actListBean = actAdapter.getData().get(position);
          if (actListBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("actListBean", actListBean);
            goPage(ActAnnounceDetailActivity.class, bundle);
          }
        });

        // Vertical by default; the horizontal setting is used only for rooms.
        actLayoutManager = new LinearLayoutManager(mContext);
        rvHotAct.setLayoutManager(actLayoutManager);
        rvHotAct.setAdapter(actAdapter);
        rvHotAct.setVisibility(View.VISIBLE);
      } else {
        rvHotAct.setVisibility(View.GONE);
      }
    } else {
      rvHotAct.setVisibility(View.GONE);
    }
  }

  @Override
  public void dealWithRecommendActRoomList(ListResult<ActRoomListBean> actRoomListBeanListResult) {
    // Set on every answer; the footer listener replaces any earlier one and opens the same venue
    // list as category position 1.
    shvActRoomHeader.setTitle("推荐场馆");
    sfvActRoomFooter.setFooterText("查看所有场馆");
    sfvActRoomFooter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        VenueOrderListActivity.start(mContext, 48, 0);
      }
    });

    // The room container is made visible in all three branches; only the inner list is hidden when
    // the answer is wrong or empty, so header and footer always stay.
    if (actRoomListBeanListResult != null && actRoomListBeanListResult.isRightData()) {
      if (actRoomListBeanListResult.getData().getRows().size() > 0) {
        if (actRoomAdapter == null) {
          actRoomAdapter = new BaseQuickAdapter<ActRoomListBean, BaseViewHolder>(R.layout.home_act_room_list_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, ActRoomListBean item) {
              HomeActRoomItemView itemView = helper.getView(R.id.item);
              // Each card is three quarters of the screen wide, e.g. 1080px gives 810px, leaving
              // room for part of the next card in the horizontal list.
              itemView.getLayoutParams().width = (int) (DensityUtils.getScreenWidth() * 0.75);
              itemView.update(item);
            }
          };
        }
        actRoomAdapter.setNewData(actRoomListBeanListResult.getData().getRows());
        actRoomAdapter.setOnItemClickListener((adapter, view, position) -> {
          // No header is added to this adapter, so the position indexes the data directly.
          ActRoomListBean actRoomListBean = actRoomAdapter.getData().get(position);
          if (actRoomListBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("actRoomListBean", actRoomListBean);
            goPage(ActRoomDetailActivity.class, bundle);
          }
        });

        actRoomLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal so the rooms scroll sideways in one row.
        actRoomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHotActRoom.setLayoutManager(actRoomLayoutManager);
        rvHotActRoom.setAdapter(actRoomAdapter);
        rvHotActRoom.setVisibility(View.VISIBLE);
        llActRoomContainer.setVisibility(View.VISIBLE);
      } else {
        llActRoomContainer.setVisibility(View.VISIBLE);
        rvHotActRoom.setVisibility(View.GONE);
      }
    } else {
      llActRoomContainer.setVisibility(View.VISIBLE);
      rvHotActRoom.setVisibility(View.GONE);
    }
  }

  @Override
  public void dealWithHotLinkList(ListResult<LinkBean> linkBeanListResult) {
    if (linkBeanListResult != null && linkBeanListResult.isRightData()) {
      if (linkBeanListResult.getData().getRows().size() > 0) {
        if (linkAdapter == null) {
          linkAdapter = new BaseQuickAdapter<LinkBean, BaseViewHolder>(R.layout.home_link_list_item_view) {
            @Override
            protected void convert(BaseViewHolder holder, LinkBean linkBean) {
              TextView tvLink = holder.getView(R.id.tv_link);

              if (linkBean != null && linkBean.bean != null) {
                // The title is only set when present; otherwise the view keeps whatever text it
                // had.
                if (!StringUtils.isEmpty(linkBean.bean.linkTitle)) {
                  tvLink.setText(linkBean.bean.linkTitle);
                }
              }
            }
          };
        }
        linkAdapter.setNewData(linkBeanListResult.getData().getRows());
        linkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            LinkBean linkBean = linkAdapter.getData().get(i);
            if (linkBean != null) {
              Bundle bundle;

              bundle = new Bundle();
              // Unlike banner taps, no nav type or title flag is passed, so the web activity uses
              // its defaults for those.
              bundle.putString("webTitle", linkBean.bean.linkTitle);
              bundle.putString("webUrl", linkBean.bean.linkUrl);
              goPage(CommonWebActivity.class, bundle);
            }
          }
        });
        HomeSectionHeaderView linkHeaderView = new HomeSectionHeaderView(mContext);
        linkHeaderView.setTitle("友情链接");
        // Only the first header is kept across resumes; later ones built above are dropped.
        if (linkAdapter.getHeaderLayoutCount() == 0) {
          linkAdapter.addHeaderView(linkHeaderView);
        }

        // Links are laid out two per row below the header.
        linkLayoutManager = new GridLayoutManager(mContext, 2);
        rvLink.setLayoutManager(linkLayoutManager);
        rvLink.setAdapter(linkAdapter);
        rvLink.setVisibility(View.VISIBLE);
      } else {
        rvLink.setVisibility(View.GONE);
      }
    } else {
      rvLink.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters before the presenters are released, so no event reaches a released fragment.
    EventBus.getDefault().unregister(this);
    // Each presenter created in the field declarations is released here, one by one.
    if (homePresenter != null) {
      homePresenter.onDestroy();
    }
    if (dynamicListPresenter != null) {
      dynamicListPresenter.onDestroy();
    }
    if (elegantDisplayListPresenter != null) {
      elegantDisplayListPresenter.onDestroy();
    }
    if (hotActListPresenter != null) {
      hotActListPresenter.onDestroy();
    }
    if (hotActRoomListPresenter != null) {
      hotActRoomListPresenter.onDestroy();
    }
    if (isLoginPresenter != null) {
      isLoginPresenter.onDestroy();
    }
    if (homeMsgPresenter != null) {
      homeMsgPresenter.onDestroy();
    }
  }

  @Override
  public void dealWithIsLogin(Result result) {
    // The action depends only on the static loginFrom value. Value 7 is handled here, but this
    // fragment never sets it. Any other value does nothing when logged in. When not logged in, the
    // login page receives the matching redirect, so the action goes on after login.
    if (result.isRightData()) {
      if (Const.LoginFrom.loginFrom == 4) {
        goPage(MyMsgListActivity.class);
      } else if (Const.LoginFrom.loginFrom == 2) {
        MyElegantActivity.start(mContext,18,0);
      } else if (Const.LoginFrom.loginFrom == 7) {//预定图书
        goPage(BookSubmitActivity.class);
      }
    } else {
      // A loginFrom other than 2, 4 or 7 still opens the login page, but with an empty bundle and
      // so no redirect.
      Bundle bundle = new Bundle();
      if (Const.LoginFrom.loginFrom == 4) {
        bundle.putString("redirectUrl", "sjt://msgList");
      } else if (Const.LoginFrom.loginFrom == 2) {
        bundle.putString("redirectUrl", "sjt://goMyElegantList");
      } else if (Const.LoginFrom.loginFrom == 7) {
        bundle.putString("redirectUrl", Const.Schema.goBookSubmit);
      }
      goPage(LoginActivity.class, bundle);
      // The stored session id in the sjt_sp file is cleared after the login page is started.
      SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
    }
  }

  @Override
  public void dealWithUnReadMsgCountResult(Result<UnReadMsgCountData> unReadMsgCountDataResult) {
    if (unReadMsgCountDataResult != null && unReadMsgCountDataResult.isRightData()) {
      // The count is a string parsed with Integer.valueOf: "3" gives 3 > 0 and the new-message
      // icon with status "1"; "0" or any missing piece gives the no-message icon.
      if (unReadMsgCountDataResult.data != null && unReadMsgCountDataResult.data.getMsgCountBean() != null && unReadMsgCountDataResult.data.getMsgCountBean()
                                                                                                                                    .getUnReadCount() != null && Integer.valueOf(
          unReadMsgCountDataResult
              .data
              .getMsgCountBean()
              .getUnReadCount()) > 0) {
        ivMsg.setImageResource(R.mipmap.home_title_bar_ic_new_msg);
        // Other screens learn the unread state through this "msgstatus" event: "1" when there are
        // unread messages, "0" otherwise.
        EventBus.getDefault()
                .post(new CommBizEvent("msgstatus", "1"));
      } else {
        ivMsg.setImageResource(R.mipmap.home_title_bar_ic_no_msg);
        EventBus.getDefault()
                .post(new CommBizEvent("msgstatus", "0"));
      }
    } else {
      // A null or wrong answer is treated as no unread messages.
      ivMsg.setImageResource(R.mipmap.home_title_bar_ic_no_msg);
      EventBus.getDefault()
              .post(new CommBizEvent("msgstatus", "0"));
    }
  }

  /**
   * Delivered on the main thread because the handler starts a presenter load whose answer updates
   * views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void acceptEvent(CommBizEvent event) {
    // Only "collect" is acted on; the "msgstatus" and "delegent" events this fragment posts are
    // ignored here.
    if (event.key.equals("collect")) {
      loadElegantList();
    }
  }
}
