/*
 * Shows the "我的风采" screen, with one MyElegantListFragment tab per type that the base tab activity
 * supplies. The text action "上传" in the title bar opens a bottom sheet directly. The sheet offers
 * a photo upload ("elegantType" 0), a video upload ("elegantType" 1) or cancel, and any choice
 * dismisses it.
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
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.util.CrashUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

public class MyElegantActivity extends BaseTitleTabListActivity {

    /**
     * Passes codeTypeId and typeSelectIndex as extras of the same names; it returns early on a
     * null context or when CrashUtils.toNoNetWordPage returns true.
     */
    public static void start(Context context, int codeTypeId, int typeSelectIndex) {
        if (context == null) return;
        if (CrashUtils.toNoNetWordPage(context)) return;
        Bundle bundle = new Bundle();
        bundle.putInt("codeTypeId", codeTypeId);
        bundle.putInt("typeSelectIndex", typeSelectIndex);
        Intent intent = new Intent(context, MyElegantActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initVpFragments(List<SelectTypeBean> typeBeanList) {
        // Tab order follows typeBeanList order, one fragment per entry.
        for (SelectTypeBean selectTypeBean : typeBeanList) {
            fragments.add(MyElegantListFragment.getInstance(selectTypeBean));
        }
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("我的风采");

        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "上传";
            }

            @Override
            public int getDrawable() {
                // A drawable of 0 paired with the text above gives a text-only action.
                return 0;
            }

            @Override
            public void performAction(View view) {
                // Opens the sheet immediately, with no login check first.
                showSimpleBottomSheetList();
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
        // Final so the listeners below can dismiss it after each choice.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_elegant_display, null);
        TextView tvSelectPhotos = view.findViewById(R.id.tv_select_photos);
        TextView tvSelectVideos = view.findViewById(R.id.tv_select_videos);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvSelectPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // 0 selects the photo upload path in UploadElegantActivity.
                bundle.putInt("elegantType", 0);
                goPage(UploadElegantActivity.class, bundle);
                dialog.dismiss();
            }
        });
        tvSelectVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // 1 selects the video upload path.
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
        // Tapping outside dismisses the sheet, the same as cancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Errors are ignored on this screen.
     */
    @Override
    public void onError() {

    }
}
