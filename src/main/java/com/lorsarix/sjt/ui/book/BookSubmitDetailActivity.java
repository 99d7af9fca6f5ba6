/*
 * Shows the details of one submitted book request as read-only text, identified by the "id" extra
 * of the launching intent. initIntentData stores that id, and initViews sets up the title bar and
 * asks BookSubmitDetailPresenter for the record. The presenter's answer arrives in
 * dealWithBookSubmitDetail, which fills the text views. The presenter holds this activity as its
 * view and is released in onDestroy.
 */
package com.lorsarix.sjt.ui.book;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.BookContract;
import com.lorsarix.sjt.model.bean.BookSubmitDetailBean;
import com.lorsarix.sjt.ui.book.presenter.BookSubmitDetailPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class BookSubmitDetailActivity extends BaseActivity implements BookContract.BookSubmitDetailView {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.cet_order_book_name)
    TextView cetOrderBookName;
    @BindView(R.id.cet_order_book_author_name)
    TextView cetOrderBookAuthorName;
    @BindView(R.id.cet_order_book_pub_name)
    TextView cetOrderBookPubName;
    @BindView(R.id.cet_order_book_pub_time)
    TextView cetOrderBookPubTime;
    @BindView(R.id.cet_order_book_isbn_num)
    TextView cetOrderBookIsbnNum;

    /**
     * Request id from the intent. It stays null if no "id" extra was passed, and it is handed to
     * the presenter as is.
     */
    String id;

    private BookSubmitDetailPresenter bookSubmitDetailPresenter = new BookSubmitDetailPresenter(BookSubmitDetailActivity.this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_submit_detail;
    }

    @Override
    protected void initIntentData(Intent intent) {
        if(intent != null){
            id = getIntent().getStringExtra("id");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {

        titleBar.setLeftImageResource(R.mipmap.common_ic_white_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("你订我买");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        // Uses the id stored by initIntentData. The answer arrives later in
        // dealWithBookSubmitDetail.
        bookSubmitDetailPresenter.getBookSubmitDetail(id);

    }
    @Override
    public void dealWithBookSubmitDetail(Result<BookSubmitDetailBean> bookSubmitDetailBeanResult) {
        // A null result, or a successful one without data.bean, leaves the screen untouched and
        // shows no message.
        if (bookSubmitDetailBeanResult == null) {
            return;
        }
        if (bookSubmitDetailBeanResult.isRightData()) {
            if (bookSubmitDetailBeanResult.data == null || bookSubmitDetailBeanResult.data.bean == null) {
                return;
            }

            // Each view is overwritten only when its value is non-empty, so a missing field keeps
            // the text the layout gave it.
            if (!StringUtils.isEmpty(bookSubmitDetailBeanResult.data.bean.author)) {
                cetOrderBookAuthorName.setText(bookSubmitDetailBeanResult.data.bean.author);
            }
            if (!StringUtils.isEmpty(bookSubmitDetailBeanResult.data.bean.title)) {
                cetOrderBookName.setText(bookSubmitDetailBeanResult.data.bean.title);
            }
            if (!StringUtils.isEmpty(bookSubmitDetailBeanResult.data.bean.ISBN)) {
                cetOrderBookIsbnNum.setText(bookSubmitDetailBeanResult.data.bean.ISBN);
            }
            if (!StringUtils.isEmpty(bookSubmitDetailBeanResult.data.bean.publishTime)) {
                cetOrderBookPubTime.setText(bookSubmitDetailBeanResult.data.bean.publishTime);
            }
            if (!StringUtils.isEmpty(bookSubmitDetailBeanResult.data.bean.publishing)) {
                cetOrderBookPubName.setText(bookSubmitDetailBeanResult.data.bean.publishing);
            }

        } else {
            // On failure only the server's message is shown, and the views keep their layout text.
            ToastUtils.toast(bookSubmitDetailBeanResult.msg);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the end of this activity's life on to the presenter, as the submit form does.
        if (bookSubmitDetailPresenter != null) {
            bookSubmitDetailPresenter.onDestroy();
        }
    }
}
