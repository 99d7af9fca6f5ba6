/*
 * Collects free-text feedback with a live character counter. The title bar's submit action wraps
 * the text in a SuggestForm, serializes it to JSON and sends it through SuggestPresenter. The
 * reply arrives in dealWithSuggestSubmit, which closes the screen on success or shows the server
 * message otherwise.
 */
package com.lorsarix.sjt.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.SuggestForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.ui.mine.presenter.SuggestPresenter;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Locale;

public class SuggestAdviceActivity extends BaseTitleActivity implements UserContract.SuggestView {
    private EditText mEtFeedbackContent;

    private TextView mTvNumTips;
    /**
     * Used only in the counter text; this class itself does not cap the input length.
     */
    private final int TEXT_LIMIT = 500;
    private SuggestPresenter presenter;

    @Override
    protected int getInnerContentViewId() {
        return R.layout.mine_activity_suggest_advice;
    }

    @Override
    protected void initInnerContentView() {
        mEtFeedbackContent = (EditText) findViewById(R.id.et_feedback_content);
        mTvNumTips = (TextView) findViewById(R.id.tv_num_tips);
        mTvNumTips.setText(String.format(Locale.CHINA, "%d/%d", 0, TEXT_LIMIT));
        mEtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change from the full current text, so 12 characters show as
                // "12/500".
                mTvNumTips.setText(String.format(Locale.CHINA, "%d/%d", s.length(), TEXT_LIMIT));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        presenter = new SuggestPresenter(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("意见和建议");
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "提交";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // Sends whatever text is present at the moment of the tap, including an empty
                // string.
                presenter.submitSuggest(JsonUtil.toJson(getSuggestForm()));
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

    private SuggestForm getSuggestForm() {
        SuggestForm form = new SuggestForm();
        form.setContent(mEtFeedbackContent.getText().toString());
        return form;
    }

    @Override
    public void dealWithSuggestSubmit(Result result) {
        // Success closes the screen; otherwise the server's msg is shown and the text is kept for
        // another try.
        if(result.isRightData()){
            ToastUtils.toast("提交成功");
            finish();
        }else{
            ToastUtils.toast(result.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work once the activity is destroyed.
        if(presenter!=null) presenter.onDestroy();
    }
}
