/*
 * Shows a tabbed list screen titled "风采展示", with one ElegantDisplayListFragment per tab, each
 * built from the type list that the base tab activity supplies. Tapping the upload icon in the
 * title bar asks IsLoginPresenter whether the user is logged in. The answer arrives in
 * dealWithIsLogin. On success it opens a bottom sheet for choosing a photo or video upload;
 * otherwise it opens LoginActivity and blanks the stored session id. The chosen upload kind
 * reaches UploadElegantActivity as the int extra "elegantType".
 */
package com.lorsarix.sjt.ui.elegant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorsarix.sjt.util.CrashUtils;
import com.lorsarix.xutil.data.SPUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

public class ElegantDisplayListActivity extends BaseTitleTabListActivity implements UserContract.IsLoginView {
    /**
     * Built at field initialisation with this activity as its view, so the login answer comes back
     * through dealWithIsLogin on this same instance.
     */
    private IsLoginPresenter presenter = new IsLoginPresenter(this);

    /**
     * Packs the two ints under the keys "codeTypeId" and "typeSelectIndex" for the started
     * activity to read.
     */
    public static void start(Context context, int codeTypeId, int typeSelectIndex) {
        if (context == null) return;
        // When CrashUtils.toNoNetWordPage returns true, nothing is started.
        if (CrashUtils.toNoNetWordPage(context)) return;
        Bundle bundle = new Bundle();
        bundle.putInt("codeTypeId", codeTypeId);
        bundle.putInt("typeSelectIndex", typeSelectIndex);
        Intent intent = new Intent(context, ElegantDisplayListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("风采展示");

        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                // The action has no text; only the drawable below labels it.
                return null;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.elegant_display_title_bar_ic_upload;
            }

            @Override
            public void performAction(View view) {
                // The sheet is not shown from here; it waits for the presenter's answer in
                // dealWithIsLogin.
                if (null != presenter) presenter.isLogin();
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
     * 简单的BottomSheet列表
     */
    private void showSimpleBottomSheetList() {
        // Final so that the three click listeners below can dismiss it.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        // Inflated with a null parent because the dialog becomes the parent through
        // setContentView; the lint warning for that is suppressed.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_elegant_display, null);
        TextView tvSelectPhotos = view.findViewById(R.id.tv_select_photos);
        TextView tvSelectVideos = view.findViewById(R.id.tv_select_videos);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvSelectPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // 0 marks a photo upload.
                bundle.putInt("elegantType", 0);
                goPage(UploadElegantActivity.class, bundle);
                dialog.dismiss();
            }
        });
        tvSelectVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // 1 marks a video upload.
                bundle.putInt("elegantType", 1);
                goPage(UploadElegantActivity.class, bundle);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // A tap outside the sheet also dismisses it, just like the cancel row.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void initVpFragments(List<SelectTypeBean> typeBeanList) {
        // One fragment per type, in list order, so tab i shows typeBeanList.get(i).
        for (SelectTypeBean selectTypeBean : typeBeanList) {
            fragments.add(ElegantDisplayListFragment.getInstance(selectTypeBean));
        }
    }


    /**
     * A failed login check does nothing: neither the sheet nor the login page opens.
     */
    @Override
    public void onError() {

    }

    @Override
    public void dealWithIsLogin(Result result) {
        // Only a result that passes isRightData counts as logged in.
        if (result.isRightData()) {
            showSimpleBottomSheetList();
        } else {
            goPage(LoginActivity.class);
            // Overwrites "sessionId" in the "sjt_sp" preferences file so the rejected session is
            // not sent again.
            SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
        }
    }
}
