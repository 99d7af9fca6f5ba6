/*
 * Confirmation page shown after a book request is accepted. Both its back arrow and its return
 * button close it.
 */
package com.lorsarix.sjt.ui.book;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseActivity;
import com.lorsarix.sjt.base.CommBizEvent;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class BookSubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_return_book)
    TextView tvReturnBook;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_order_buy_commit_success;
    }

    @Override
    protected void initIntentData(Intent intent) {

    }

    @Override
    protected void initViews() {

        titleBar.setLeftImageResource(R.mipmap.common_ic_white_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("提交成功");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(v -> {
            if (!isFinishing()) {
                finish();
            }
        });

        // Posts a CommBizEvent with "book" and "submit" on the default EventBus before closing, so
        // subscribers can react to the finished submission. The back arrow closes the page without
        // posting this event.
        tvReturnBook.setOnClickListener(v -> {
            EventBus.getDefault().post(new CommBizEvent("book", "submit"));
            finish();
        });

    }
}
