/*
 * Binds the views of the home screen layout into a HomeFragment's fields and later clears them.
 * The constructor looks up each view under the given root by id and assigns it to the matching
 * field, so the fragment's fields are usable as soon as construction returns. unbind() nulls the
 * same fields so the fragment stops referencing its views. The binding holds the fragment in its
 * own field between the two calls, and unbind() may run only once.
 */
package com.lorsarix.sjt.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.widget.HomeRecommendItemView;
import com.lorsarix.sjt.widget.HomeSectionFooterView;
import com.lorsarix.sjt.widget.HomeSectionHeaderView;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.textview.marqueen.CarouselView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind(). It is null afterwards, which is how a second
   * unbind() is detected.
   */
  private HomeFragment target;

  /**
   * Each lookup is required: if an id is missing under source or its view has another type, the
   * library call throws with the quoted field description in its message, and the fields after it
   * stay unset. Must run on the UI thread, like all view access.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etHomeSearch = Utils.findRequiredViewAsType(source, R.id.et_home_search, "field 'etHomeSearch'", ClearEditText.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.sibHead = Utils.findRequiredViewAsType(source, R.id.sib_head, "field 'sibHead'", SimpleImageBanner.class);
    target.rvCate = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rvCate'", RecyclerView.class);
    target.rivBookRecommend = Utils.findRequiredViewAsType(source, R.id.riv_book_recommend, "field 'rivBookRecommend'", HomeRecommendItemView.class);
    target.rivMovieRecommend = Utils.findRequiredViewAsType(source, R.id.riv_movie_recommend, "field 'rivMovieRecommend'", HomeRecommendItemView.class);
    target.llMarqueeContainer = Utils.findRequiredViewAsType(source, R.id.ll_marquee_container, "field 'llMarqueeContainer'", RelativeLayout.class);
    target.mCarouselView = Utils.findRequiredViewAsType(source, R.id.cv_msg, "field 'mCarouselView'", CarouselView.class);
    // The divider is looked up without a type check, so any View at this id is accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.ivMarqueeCommunity = Utils.findRequiredViewAsType(source, R.id.iv_marquee_community, "field 'ivMarqueeCommunity'", ImageView.class);
    target.ivMarqueeNext = Utils.findRequiredViewAsType(source, R.id.iv_marquee_next, "field 'ivMarqueeNext'", ImageView.class);
    target.rvElegant = Utils.findRequiredViewAsType(source, R.id.rv_elegant, "field 'rvElegant'", RecyclerView.class);
    target.ivCenterAds = Utils.findRequiredViewAsType(source, R.id.iv_center_ads, "field 'ivCenterAds'", ImageView.class);
    target.rvHotAct = Utils.findRequiredViewAsType(source, R.id.rv_hot_act, "field 'rvHotAct'", RecyclerView.class);
    target.llActRoomContainer = Utils.findRequiredViewAsType(source, R.id.ll_act_room_container, "field 'llActRoomContainer'", LinearLayout.class);
    target.shvActRoomHeader = Utils.findRequiredViewAsType(source, R.id.shv_act_room_header, "field 'shvActRoomHeader'", HomeSectionHeaderView.class);
    target.shv_act_hot = Utils.findRequiredViewAsType(source, R.id.shv_act_hot, "field 'shv_act_hot'", HomeSectionHeaderView.class);
    target.sfv_act_hot = Utils.findRequiredViewAsType(source, R.id.sfv_act_hot, "field 'sfv_act_hot'", HomeSectionFooterView.class);
    target.rvHotActRoom = Utils.findRequiredViewAsType(source, R.id.rv_hot_act_room, "field 'rvHotActRoom'", RecyclerView.class);
    target.sfvActRoomFooter = Utils.findRequiredViewAsType(source, R.id.sfv_act_room_footer, "field 'sfvActRoomFooter'", HomeSectionFooterView.class);
    target.rvLink = Utils.findRequiredViewAsType(source, R.id.rv_link, "field 'rvLink'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call super, as the annotation requires, so that the fields
   * below are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so an unbound binding no longer keeps
    // the fragment reachable.
    this.target = null;

    target.toolbar = null;
    target.etHomeSearch = null;
    target.ivMsg = null;
    target.ivMore = null;
    target.sibHead = null;
    target.rvCate = null;
    target.rivBookRecommend = null;
    target.rivMovieRecommend = null;
    target.llMarqueeContainer = null;
    target.mCarouselView = null;
    target.divider = null;
    target.ivMarqueeCommunity = null;
    target.ivMarqueeNext = null;
    target.rvElegant = null;
    target.ivCenterAds = null;
    target.rvHotAct = null;
    target.llActRoomContainer = null;
    target.shvActRoomHeader = null;
    target.shv_act_hot = null;
    target.sfv_act_hot = null;
    target.rvHotActRoom = null;
    target.sfvActRoomFooter = null;
    target.rvLink = null;
  }
}
