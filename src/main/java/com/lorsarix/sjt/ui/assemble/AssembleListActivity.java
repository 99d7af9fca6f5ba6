/*
 * Lists group-class listings in tabs, one fragment per type, and lets a signed-in user start a new
 * listing. The title-bar action asks IsLoginPresenter whether the user is signed in.
 * dealWithIsLogin then either opens a bottom sheet for choosing between the teaching and learning
 * forms or sends the user to the login page. Tabs are built by initVpFragments from the type list
 * it is given.
 */
package com.lorsarix.sjt.ui.assemble;

import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleTabListActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

public class AssembleListActivity extends BaseTitleTabListActivity implements UserContract.IsLoginView {

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        titleBar.setTitle("拼团预约课程");

        // The text action does not open a form directly; it starts the login check, and the
        // outcome is handled in dealWithIsLogin.
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "发起拼团";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                if (isLoginPresenter != null) {
                    isLoginPresenter.isLogin();
                }
            }

            @Override
            public int leftPadding() {
                return 0;
            }

            @Override
            public int rightPadding() {
                return 0;
            }

        });
    }


    /**
     * Its answers arrive in dealWithIsLogin, and onDestroy releases it.
     */
    IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);

    /**
     * Each choice opens its form and then closes the sheet. Cancel, or a tap outside the sheet,
     * only closes it.
     */
    private void showSimpleBottomSheetList() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_group_buy, null);
        TextView tvWantTeach = (TextView) view.findViewById(R.id.tv_want_teach);
        TextView tvWantLearn = (TextView) view.findViewById(R.id.tv_want_learn);
        TextView tvWantCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tvWantTeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(WantTeachActivity.class);
                dialog.dismiss();
            }
        });

        tvWantLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(WantLearnActivity.class);
                dialog.dismiss();
            }
        });

        tvWantCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onError() {

    }

    /**
     * Adds one fragment per type to the base class's fragments list, in list order; an empty list
     * adds none.
     */
    @Override
    protected void initVpFragments(List<SelectTypeBean> selectTypeBeanList) {
        for (SelectTypeBean selectTypeBean : selectTypeBeanList) {
            fragments.add(AssembleListFragment.getInstance(selectTypeBean));
        }
    }

    /**
     * When isRightData is true the choice sheet is shown; otherwise the login page opens and the
     * sheet is not shown.
     */
    @Override
    public void dealWithIsLogin(Result result) {
        if (result.isRightData()) {
            showSimpleBottomSheetList();
        } else {
            goPage(LoginActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoginPresenter != null) {
            isLoginPresenter.onDestroy();
        }
    }
}
