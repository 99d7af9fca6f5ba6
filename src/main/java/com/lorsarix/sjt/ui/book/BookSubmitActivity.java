/*
 * Lets the user request a book by entering title, author, publisher, publication time and ISBN,
 * then sends it through BookSubmitPresenter. Tapping the publication-time field opens a date
 * picker, and the chosen date is written back into that field. On submit, submitCheck must pass
 * before getSubmitForm copies the field texts into a BookSubmitForm. That form is serialized to
 * JSON and handed to the presenter. The presenter answers through dealWithBookSubmit, which either
 * opens the success page or shows the server message.
 */
package com.lorsarix.sjt.ui.book;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseActivity;
import com.lorsarix.sjt.base.http.param.BookSubmitForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.BookContract;
import com.lorsarix.sjt.ui.book.presenter.BookSubmitPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.data.DateUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Date;

public class BookSubmitActivity extends BaseActivity implements BookContract.BookSubmitView {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.cet_order_book_name)
    ClearEditText cetOrderBookName;
    @BindView(R.id.cet_order_book_author_name)
    ClearEditText cetOrderBookAuthorName;
    @BindView(R.id.cet_order_book_pub_name)
    ClearEditText cetOrderBookPubName;
    @BindView(R.id.cet_order_book_pub_time)
    ClearEditText cetOrderBookPubTime;
    @BindView(R.id.cet_order_book_isbn_num)
    ClearEditText cetOrderBookIsbnNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created along with the activity, with this activity as its view, so callbacks such as
     * dealWithBookSubmit come back here.
     */
    BookSubmitPresenter bookSubmitPresenter = new BookSubmitPresenter(this);

    /**
     * Built on the first touch of the publication-time field and reused on later touches.
     */
    private TimePickerView mDatePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_submit;
    }

    @Override
    protected void initIntentData(Intent intent) {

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

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(BookSubmitSuccessActivity.class);
            }
        });

        // Hides the keyboard so the picker takes the place of typing for this field. Returning
        // false leaves the touch unconsumed, so the field still gets its normal touch handling.
        cetOrderBookPubTime.setOnTouchListener((v, event) -> {
            KeyboardUtils.hideSoftInput(v);
            // All six flags are true, so the picker shows every column from year down to second.
            if (mDatePicker == null)
                initDatePicker(true, true, true, true, true, true);
            if (null != mDatePicker)
                mDatePicker.show();
            return false;
        });

        // Nothing is sent unless every check in submitCheck passes. The form goes to the presenter
        // as a JSON string, not as an object.
        tvSubmit.setOnClickListener(v -> {
            if(submitCheck()){
                String jsonStr = JsonUtil.toJson(getSubmitForm());
                bookSubmitPresenter.submitBook(jsonStr);
            }
        });
    }

    /**
     * Last picked date as formatted text. The submitted form reads the field's text instead of
     * this value.
     */
    private String publishTime;

    /**
     * @param type 年、月、日、时、分、秒各列是否显示
     */
    private void initDatePicker(boolean... type) {
        // The select listener formats the chosen date with DateUtils' yyyyMMddHHmmss pattern. It
        // copies the result into the publication-time field only when that result is non-empty.
        mDatePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, View v) {
                publishTime = DateUtils.date2String(date, DateUtils.yyyyMMddHHmmss.get());
                if(!StringUtils.isEmpty(publishTime)){
                    cetOrderBookPubTime.setText(publishTime);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("Randy", "onTimeSelectChanged");
            }
        }).setTitleText("请选择日期").setType(type)
                .build();
    }

    /**
     * Checks the fields in screen order and stops at the first problem, showing its toast and
     * returning false. The ISBN is checked for emptiness before its format, so an empty ISBN gets
     * the "enter ISBN" message rather than the format error.
     */
    private boolean submitCheck(){
        if(StringUtils.isEmpty(cetOrderBookName.getText().toString())){
            ToastUtils.toast("请输入图书名称");
            return false;
        }
        if(StringUtils.isEmpty(cetOrderBookAuthorName.getText().toString())){
            ToastUtils.toast("请输入图书作者");
            return false;
        }
        if(StringUtils.isEmpty(cetOrderBookPubName.getText().toString())){
            ToastUtils.toast("请输入出版社名称");
            return false;
        }
        if(StringUtils.isEmpty(cetOrderBookPubTime.getText().toString())){
            ToastUtils.toast("请输入图书出版时间");
            return false;
        }
        if(StringUtils.isEmpty(cetOrderBookIsbnNum.getText().toString())){
            ToastUtils.toast("请输入图书ISBN编号");
            return false;
        }
        if(!StringUtils.isISBN(cetOrderBookIsbnNum.getText().toString())){
            ToastUtils.toast("ISBN编号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Copies each field's current text as it stands, without trimming. Its only caller runs
     * submitCheck first, so none of these values is empty.
     */
    private BookSubmitForm getSubmitForm(){
        BookSubmitForm bookSubmitForm = new BookSubmitForm();
        bookSubmitForm.setTitle(cetOrderBookName.getText().toString());
        bookSubmitForm.setAuthor(cetOrderBookAuthorName.getText().toString());
        bookSubmitForm.setPublishing(cetOrderBookPubName.getText().toString());
        bookSubmitForm.setPublishTime(cetOrderBookPubTime.getText().toString());
        bookSubmitForm.setISBN(cetOrderBookIsbnNum.getText().toString());
        return bookSubmitForm;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the end of this activity's life on to the presenter.
        if (bookSubmitPresenter != null) {
            bookSubmitPresenter.onDestroy();
        }
    }

    @Override
    public void dealWithBookSubmit(Result result) {
        // On success, the form closes after opening the success page, so Back from there does not
        // return to the filled form. Otherwise the server's message is shown and the input stays
        // for correction.
        if (result.isRightData()) {
            goPage(BookSubmitSuccessActivity.class);
            finish();
        } else {
            ToastUtils.toast(result.msg);
        }
    }

}
