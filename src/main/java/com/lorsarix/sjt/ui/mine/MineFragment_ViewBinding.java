/*
 * Binds MineFragment's view fields to the views inside an inflated layout and later releases them.
 * The constructor looks up each field's view by resource id under the given source view and casts
 * it to the stated class. ButterKnife's findRequiredViewAsType throws if the id is missing or the
 * view has a different type, so a layout change that drops or retypes one of these ids fails at
 * binding time. Create the binding once after the layout is inflated and call unbind once when the
 * view goes away. A second unbind throws instead of silently doing nothing.
 */
package com.lorsarix.sjt.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.widget.MineItemView;
import com.lorsarix.sjt.widget.MineTopItemView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It stays set until unbind, and null means the
   * bindings have already been cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted "field '...'" text appears only in the exception message when this id cannot be
    // found or has the wrong type.
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", TextView.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
    target.tivUserCollect = Utils.findRequiredViewAsType(source, R.id.tiv_user_collect, "field 'tivUserCollect'", MineTopItemView.class);
    target.tivVenueRecord = Utils.findRequiredViewAsType(source, R.id.tiv_venue_record, "field 'tivVenueRecord'", MineTopItemView.class);
    target.tivApplyRecord = Utils.findRequiredViewAsType(source, R.id.tiv_apply_record, "field 'tivApplyRecord'", MineTopItemView.class);
    target.tivMyElegant = Utils.findRequiredViewAsType(source, R.id.tiv_my_elegant, "field 'tivMyElegant'", MineTopItemView.class);
    target.mivUserInfo = Utils.findRequiredViewAsType(source, R.id.miv_user_info, "field 'mivUserInfo'", MineItemView.class);
    target.mivMyScore = Utils.findRequiredViewAsType(source, R.id.miv_my_score, "field 'mivMyScore'", MineItemView.class);
    target.mivMyMsg = Utils.findRequiredViewAsType(source, R.id.miv_my_msg, "field 'mivMyMsg'", MineItemView.class);
    target.mivMyFootprint = Utils.findRequiredViewAsType(source, R.id.miv_my_footprint, "field 'mivMyFootprint'", MineItemView.class);
    target.mivAdviceSuggest = Utils.findRequiredViewAsType(source, R.id.miv_advice_suggest, "field 'mivAdviceSuggest'", MineItemView.class);
    target.mivUserUpdate = Utils.findRequiredViewAsType(source, R.id.miv_user_update, "field 'mivUserUpdate'", MineItemView.class);
    target.mivAboutApp = Utils.findRequiredViewAsType(source, R.id.miv_about_app, "field 'mivAboutApp'", MineItemView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    // The field name and the layout id differ here, so a search by field name will not find the id
    // in the layout.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mine_sv_bag, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally and the member is cleared before the fields are nulled, so any
    // later unbind hits the null check and throws.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor one to one. A field added there must also be cleared here,
    // or the fragment keeps a view reference after unbinding.
    target.rlHeaderContainer = null;
    target.ivUserAvatar = null;
    target.tvUsername = null;
    target.tvUserPhone = null;
    target.tvUserType = null;
    target.ivNext = null;
    target.tvUserScore = null;
    target.tivUserCollect = null;
    target.tivVenueRecord = null;
    target.tivApplyRecord = null;
    target.tivMyElegant = null;
    target.mivUserInfo = null;
    target.mivMyScore = null;
    target.mivMyMsg = null;
    target.mivMyFootprint = null;
    target.mivAdviceSuggest = null;
    target.mivUserUpdate = null;
    target.mivAboutApp = null;
    target.tvLogout = null;
    target.mScrollView = null;
  }
}
