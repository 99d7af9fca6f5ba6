/*
 * Runs the personal centre screen: it fills a header, four shortcut tiles and seven menu rows with
 * fixed labels and icons, and sends their clicks to other pages. User info and total score are
 * requested through two presenters when the fragment is visible and the stored humanId is above
 * zero, both on becoming visible and after a login event on RxBus. The answers fill name, phone,
 * certification status, user type and score, and cache the user as JSON for the upgrade flow.
 * EventBus is registered in initViews and unregistered in onDetach, while the RxBus subscription
 * is added in initViews and removed in onDestroy.
 */
package com.lorsarix.sjt.ui.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.LoginSuccessEvent;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.base.BaseFragment;
import com.lorsarix.sjt.base.CommBizEvent;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.TotalScoreData;
import com.lorsarix.sjt.contract.ScoreContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.MineItemBean;
import com.lorsarix.sjt.model.bean.MineTopItemBean;
import com.lorsarix.sjt.model.bean.UserBean;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.elegant.MyElegantActivity;
import com.lorsarix.sjt.ui.mine.presenter.MineScorePresenter;
import com.lorsarix.sjt.ui.mine.presenter.MineUserPresenter;
import com.lorsarix.sjt.ui.userflow.CompleteGroupInfoActivity;
import com.lorsarix.sjt.util.AppUtils;
import com.lorsarix.sjt.widget.MineItemView;
import com.lorsarix.sjt.widget.MineTopItemView;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.display.BarUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener, UserContract.MineView, ScoreContract.MineView {

    /**
     * Although it is named like an image, this is a TextView: it shows the certification status
     * and opens the personal material page.
     */
    @BindView(R.id.iv_next)
    TextView ivNext;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    @BindView(R.id.tiv_user_collect)
    MineTopItemView tivUserCollect;
    @BindView(R.id.tiv_venue_record)
    MineTopItemView tivVenueRecord;
    @BindView(R.id.tiv_apply_record)
    MineTopItemView tivApplyRecord;
    @BindView(R.id.tiv_my_elegant)
    MineTopItemView tivMyElegant;
    @BindView(R.id.miv_user_info)
    MineItemView mivUserInfo;
    @BindView(R.id.miv_my_score)
    MineItemView mivMyScore;
    @BindView(R.id.miv_my_msg)
    MineItemView mivMyMsg;
    @BindView(R.id.miv_my_footprint)
    MineItemView mivMyFootprint;
    @BindView(R.id.miv_user_update)
    MineItemView mivUserUpdate;
    @BindView(R.id.miv_advice_suggest)
    MineItemView mivAdviceSuggest;
    @BindView(R.id.miv_about_app)
    MineItemView mivAboutApp;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_score)
    TextView tvUserScore;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.mine_sv_bag)
    ScrollView mScrollView;

    /**
     * Both presenters are created in initViews; before that, setUserVisibleHint skips its requests
     * because mineUserPresenter is still null.
     */
    private MineUserPresenter mineUserPresenter;
    private MineScorePresenter mineScorePresenter;
    /**
     * Null until dealWithUserInfo gets a good answer; until then dealWithUserUpgrade returns
     * without doing anything.
     */
    private UserBean userBean;

    /**
     * Created once, added to RxBus in initViews and removed in onDestroy.
     */
    private Disposable mLoginDisposible;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initViews(View rootView) {
        // Pairs with the unregister in onDetach, so acceptEvent gets message-status events while
        // the fragment is attached.
        EventBus.getDefault().register(this);

        mineUserPresenter = new MineUserPresenter(this);
        mineScorePresenter = new MineScorePresenter(this);

        // Each tile gets a label, an icon and an empty third value, and each row gets a label, an
        // icon and two true flags.
        MineTopItemBean applyRecordBean = new MineTopItemBean(
                "申请记录", R.mipmap.mine_cate_ic_apply_record, "");
        MineTopItemBean myElegantBean = new MineTopItemBean(
                "我的风采", R.mipmap.mine_cate_ic_my_elegant, "");
        MineTopItemBean userCollectBean = new MineTopItemBean(
                "我的收藏", R.mipmap.mine_cate_ic_my_collect, "");
        MineTopItemBean venueRecordBean = new MineTopItemBean(
                "场馆记录", R.mipmap.mine_cate_ic_venue_record, "");

        MineItemBean userInfoItemBean = new MineItemBean(
                "个人资料", R.mipmap.mine_ic_user_info, true, true);
        MineItemBean myScoreItemBean = new MineItemBean(
                "我的积分", R.mipmap.mine_ic_my_score, true, true);
        MineItemBean msgNotifyItemBean = new MineItemBean(
                "消息通知", R.mipmap.mine_ic_msg_notify, true, true);
        MineItemBean footprintItemBean = new MineItemBean(
                "我的足迹", R.mipmap.mine_ic_footprint, true, true);
        MineItemBean adviseSuggestItemBean = new MineItemBean(
                "意见和建议", R.mipmap.mine_ic_advice_suggest, true, true);
        MineItemBean userUpdateItemBean = new MineItemBean(
                "用户升级", R.mipmap.mine_ic_user_update, true, true);
        MineItemBean aboutItemBean = new MineItemBean(
                "关于APP", R.mipmap.mine_ic_abbout_app, true, true);

        ivNext.setOnClickListener(this);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        rlHeaderContainer.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

        tivUserCollect.setOnClickListener(this);
        tivVenueRecord.setOnClickListener(this);
        tivApplyRecord.setOnClickListener(this);
        tivMyElegant.setOnClickListener(this);

        tivUserCollect.update(userCollectBean);
        tivVenueRecord.update(venueRecordBean);
        tivApplyRecord.update(applyRecordBean);
        tivMyElegant.update(myElegantBean);

        mivUserInfo.setOnClickListener(this);
        mivMyScore.setOnClickListener(this);
        mivMyMsg.setOnClickListener(this);
        mivMyFootprint.setOnClickListener(this);
        mivAdviceSuggest.setOnClickListener(this);
        mivUserUpdate.setOnClickListener(this);
        mivAboutApp.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvUserScore.setOnClickListener(this);

        mivUserInfo.update(userInfoItemBean);
        mivMyScore.update(myScoreItemBean);
        mivMyMsg.update(msgNotifyItemBean);
        mivMyFootprint.update(footprintItemBean);
        mivAdviceSuggest.update(adviseSuggestItemBean);
        mivUserUpdate.update(userUpdateItemBean);
        mivAboutApp.update(aboutItemBean);

        // 监听登录成功事件
        if (mLoginDisposible == null) {
            // Only one subscription is made even if the views are built again, but the add to
            // RxBus below is repeated each time.
            mLoginDisposible = RxBus.getDefault().toObservable(LoginSuccessEvent.class)
                    .subscribeWith(new RxBusResultDisposable<LoginSuccessEvent>() {

                        @Override
                        protected void onEvent(LoginSuccessEvent loginSuccessEvent) throws Exception {
                            // getUserInfo makes its own visibility and humanId checks, so a login
                            // event while the fragment is hidden fetches nothing until
                            // setUserVisibleHint runs again.
                            getUserInfo();
                        }
                    });
        }
        // 当不需要的时候需要把它从 RxBus 中移除
        RxBus.getDefault().add(mLoginDisposible);
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // A missing humanId reads as 0, which counts as logged out, and a successful logout writes
        // 0, so no request is sent afterwards.
        int humanId = SPUtils.getInt(SPUtils.getSpFile("sjt_sp"), "humanId", 0);
        if (getUserVisibleHint() && humanId > 0) {
            mineUserPresenter.getUserInfo(humanId);
            mineScorePresenter.getMyTotalScore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scrolls back to the top each time the visible fragment resumes; the null check covers
        // calls before the views are bound.
        if (getUserVisibleHint() && mScrollView != null) {
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can arrive before initViews; each change to visible requests user info and score again
        // for a humanId above 0 and scrolls to the top.
        super.setUserVisibleHint(isVisibleToUser);

        //不在最前端界面显示时，什么都不干
        if (getUserVisibleHint() && mineUserPresenter != null) {
            int humanId = SPUtils.getInt(SPUtils.getSpFile("sjt_sp"), "humanId", 0);
            if (humanId > 0) {
                mineUserPresenter.getUserInfo(humanId);
                mineScorePresenter.getMyTotalScore();
            }
            if (mScrollView != null) {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again through hide and show, it scrolls back to the top.
        if (!hidden && mScrollView != null) {
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    @Override
    public void onClick(View v) {
        // One bundle serves the branches that pass arguments; the others ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_next:
                // The header's status text and the user info row open the same page.
                goPage(PersonalMaterialActivity.class);
                break;
            case R.id.miv_about_app:
                goPage(AboutAppActivity.class);
                break;
            case R.id.miv_advice_suggest:
                goPage(SuggestAdviceActivity.class);
                break;
            case R.id.miv_my_footprint:
                goPage(MyFootprintActivity.class);
                break;
            case R.id.miv_my_msg:
                goPage(MyMsgListActivity.class);
                break;
            case R.id.miv_my_score:
                goPage(MyScoreActivity.class);
                break;
            case R.id.miv_user_info:
                goPage(PersonalMaterialActivity.class);
                break;
            case R.id.miv_user_update:
                dealWithUserUpgrade();
                break;
            case R.id.tiv_apply_record:
                // The codeTypeId values 69, 51 and 61 are passed unchanged to their target pages.
                bundle.putInt("codeTypeId", 69);
                goPage(ApplyRecordActivity.class, bundle);
                break;
            case R.id.tiv_my_elegant:
                MyElegantActivity.start(mContext, 18, 0);
                break;
            case R.id.tiv_user_collect:
                bundle.putInt("codeTypeId", 51);
                goPage(MyCollectActivity.class, bundle);
                break;
            case R.id.tiv_venue_record:
                bundle.putInt("codeTypeId", 61);
                goPage(VenueRecordActivity.class, bundle);
                break;
            case R.id.tv_logout:
                // The "sjt_sp" preferences are cleared in exit(Result), once the logout call has
                // carried the session to the server.
                mineUserPresenter.exit();
                break;
            case R.id.tv_user_score:
                // The score text in the header opens the same page as the score row.
                goPage(MyScoreActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Upgrading requires certification: an authStatus other than 2 shows a dialog that offers the
     * real-name page, and only after that is humanType checked. For example, authStatus 2 with
     * humanType 6 opens the upgrade list, humanType 5 or 4 only shows a toast, and a type outside
     * 3 to 6 does nothing.
     */
    private void dealWithUserUpgrade() {
        // Without a loaded user the tap is ignored silently.
        if (userBean == null || userBean.bean == null) {

            return;
        }
        //检测用户是否已经实名认证，已经实名认证才允许申请用户升级
        int realnameStatus = userBean.bean.authStatus;
        if (realnameStatus != 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("请先进行实名认证");
            builder.setPositiveButton("去实名", (dialogInterface, i) -> {
                Bundle bundle = new Bundle();
                // The real-name page gets the current authStatus and the user id as a string.
                bundle.putInt("realname_status", userBean.bean.authStatus);
                bundle.putString("id", userBean.bean.id);
                goPage(RealNameAuthActivity.class, bundle);
            });
            builder.setNegativeButton("取消", (dialogInterface, i) -> {
            });
            builder.show();
            return;
        }

        int userType = userBean.bean.humanType;
        if (userType == 6) {
            try {
                Bundle bundle = new Bundle();
                // Here the string id is parsed to an int; a non-numeric id is caught and logged,
                // and no page opens.
                bundle.putInt("id", Integer.parseInt(userBean.bean.id));
                bundle.putString("typeSelectTitle", "用户升级");
                goPage(UserUpgradeListActivity.class, bundle);
            } catch (Exception e) {
                Logger.eTag("Randy", e);
            }

        } else if (userType == 5) {
            ToastUtils.toast("很抱歉，暂无此功能");

        } else if (userType == 3) {
            goPage(CompleteGroupInfoActivity.class);

        } else if (userType == 4) {
            //志愿者用户不可升级为其他的用户
            ToastUtils.toast("您已经是志愿者了，不可升级为其他用户类型");

        }
    }

    @Override
    public void dealWithUserInfo(Result<UserBean> userBeanResult) {
        // A failed answer leaves the screen and userBean as they were.
        if (userBeanResult.isRightData()) {
            userBean = userBeanResult.data;
            // Caches the user as JSON under "userBean" in the "sjt_sp" preferences.
            SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "userBean", JsonUtil.toJson(userBean));

            UserBean.BeanBean beanBean = userBeanResult.data.bean;
            if (tvUsername != null)
                tvUsername.setText(beanBean.nickName);
            if (tvUserPhone != null)
                tvUserPhone.setText(beanBean.mobile);

            // authStatus 3, 1 and 2 map to not passed, under review and certified; any other
            // value, such as 0, reads as not submitted.
            if (beanBean.authStatus == 3) {
                ivNext.setText("认证未通过");

            } else if (beanBean.authStatus == 1) {
                ivNext.setText("提交认证审核中");

            } else if (beanBean.authStatus == 2) {
                //可继续申请用户升级
                ivNext.setText("已认证");

            } else {
                ivNext.setText("未提交认证");
            }

            if (tvUserType != null) {
                // humanType 6 and any unlisted type both show the mine_user_type string.
                if (beanBean.humanType == 6) {
                    tvUserType.setText(getResources().getString(R.string.mine_user_type));

                } else if (beanBean.humanType == 3) {
                    tvUserType.setText("文化团体");

                } else if (beanBean.humanType == 4) {
                    tvUserType.setText("志愿者");

                } else if (beanBean.humanType == 5) {
                    tvUserType.setText("验票员");

                } else {
                    tvUserType.setText(getResources().getString(R.string.mine_user_type));
                }
            }

            //auditStatus 不为 1 的用户显示为普通用户类型
            if (beanBean.auditStatus != 1) {
                // This check runs last, so for example humanType 4 with auditStatus 0 shows the
                // mine_user_type string in place of the volunteer label.
                tvUserType.setText(getResources().getString(R.string.mine_user_type));
            }
        }
    }

    @Override
    public void exit(Result result) {
        // The server message is shown and the preferences are cleared whether or not logout
        // succeeded; only on success does this screen go to MainActivity with openTab 0.
        ToastUtils.toast(result.msg);
        SPUtils.clear(SPUtils.getSpFile("sjt_sp"));
        if (result.isRightData()) {
            //直接回主界面的未登录状态
            Bundle bundle = new Bundle();
            bundle.putInt("openTab", 0);
            goPage(MainActivity.class, bundle);

            //退出登录需要清除掉humanId和userType缓存数据
            SPUtils.putInt(SPUtils.getSpFile("sjt_sp"), "humanId", 0);
            // Writing 0 after the clear leaves humanId and the user type at zero, which
            // getUserInfo and setUserVisibleHint treat as logged out.
            SPUtils.putInt(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.UserType, 0);

        }
    }


    @Override
    public void dealWithMyTotalScore(Result<TotalScoreData> totalScoreDataResult) {
        // A failed score answer leaves the previous text; on success the total goes through %s, so
        // it is printed in its string form.
        if (totalScoreDataResult.isRightData()) {
            TotalScoreData totalScoreData = totalScoreDataResult.data;

            if (tvUserScore != null)
                tvUserScore.setText(String.format("当前积分：%s", totalScoreData.getBean().getTotalScore()));
        }

    }

    /************************************************************************************
     * EventBusModule
     ************************************************************************************/

    //系统消息有更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptEvent(CommBizEvent event) {
        // Only the "msgstatus" key is handled, so other keys, such as the "collect" deletion event
        // that CollectListFragment posts, are ignored.
        if (event.key.equals("msgstatus")) {

            if (event.content.equals("1")) {//有消息
                mivMyMsg.showRightIcon();
                // Content "1" shows a dot 6 dp wide, converted to pixels for the screen density;
                // any other content passes -1 to setRightIcon in place of a drawable.
                mivMyMsg.setRightIconWidth(AppUtils.dp2px(mContext, 6.0F));
                mivMyMsg.setRightIcon(R.drawable.ic_brightness_1_black_24dp);

            } else {//无消息
                mivMyMsg.setRightIcon(-1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases both presenters, and the RxBus removal below pairs with the add in initViews.
        super.onDestroy();

        if (mineScorePresenter != null) {
            mineScorePresenter.onDestroy();
        }
        if (mineUserPresenter != null) {
            mineUserPresenter.onDestroy();
        }

        // 销毁时及时取消注册，避免内存泄漏
        RxBus.getDefault().remove(mLoginDisposible);
    }

}
