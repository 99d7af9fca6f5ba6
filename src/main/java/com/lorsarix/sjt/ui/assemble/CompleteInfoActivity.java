/*
 * Lets the user edit one free-text field and hands the text back to the calling screen. The
 * request code from the intent picks the title, the hint and the length limit, and "content"
 * pre-fills the editor. The "完成" action reads the editor, shows a toast and stays open if the text
 * is empty, and otherwise finishes with RESULT_OK and the text under "completeContent". Back
 * navigation sets RESULT_CANCELED.
 */
package com.lorsarix.sjt.ui.assemble;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Locale;

/**
 * 描述　: 完善信息
 */
public class CompleteInfoActivity extends BaseTitleActivity {

    /**
     * 名字文字的限制
     */
    private int NAME_TEXT_LIMIT = 500;
    /**
     * Chooses the title, hint and limit. It defaults to 1003 when the extra is missing; with a
     * null intent it stays 0, which matches no case.
     */
    private int reqCode;

    /**
     * The pre-filled text, which is null if the "content" extra is absent.
     */
    private String content;

    private EditText etContent;

    private TextView tvNumTips;

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            reqCode = intent.getIntExtra("completeReqCode", 1003);
            content = intent.getStringExtra("content");
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "完成";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // The editor's current text replaces the pre-filled content. Without an editor,
                // the intent's content is returned unchanged.
                if (etContent != null)
                    content = etContent.getText().toString();

                if (StringUtils.isEmpty(content)) {
                    ToastUtils.toast("请填写内容");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("completeContent", content);
                setResult(RESULT_OK, intent);
                finish();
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

        //设置标题
        String title = null;
        // A code not listed here leaves the title bar with its default title.
        switch (reqCode) {
            case 1007:
                title = "简介";
                break;
            case 1005:
                title = "特长";
                break;
            case 1006:
                title = "活动对象";
                break;
            case 1003:
                title = "资源";
                break;
            case 1008:
                title = "拼团理由";
                break;
        }
        if (!StringUtils.isEmpty(title))
            titleBar.setTitle(title);
    }

    @Override
    protected void onLeftClick(View v) {
        super.onLeftClick(v);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.complete_info_content_view;
    }

    @Override
    protected void initInnerContentView() {
        etContent = findViewById(R.id.et_content);
        tvNumTips = findViewById(R.id.tv_num_tips);

        // The text is set before the watcher is attached, so the counter is filled in by the
        // switch below rather than by the watcher.
        etContent.setText(content);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads NAME_TEXT_LIMIT when the text changes. After the switch sets it to 50,
                // twelve characters display as "12/50".
                tvNumTips.setText(String.format(Locale.CHINA, "%d/%d", s.length(), NAME_TEXT_LIMIT));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置填写提示
        String hintText = null;
        // Codes 1006 and 1003 enforce limits of 50 and 200 with a LengthFilter. Codes 1007 and
        // 1005 show "/500" but add no filter. Code 1008 sets no counter text until the first edit.
        switch (reqCode) {
            case 1007:
                hintText = "请输入简介";
                tvNumTips.setText(content.length() + "/500");
                break;
            case 1005:
                hintText = "请输入特长";
                tvNumTips.setText(content.length() + "/500");
                break;
            case 1006:
                hintText = "请输入活动对象";
                // Updated so that the watcher's counter shows the same limit as the filter.
                NAME_TEXT_LIMIT = 50;
                tvNumTips.setText(content.length() + "/50");
                etContent.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(50)
                });
                break;
            case 1003:
                hintText = "请输入资源";
                NAME_TEXT_LIMIT = 200;
                tvNumTips.setText(content.length() + "/200");
                etContent.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(200)
                });
                break;
            case 1008:
                hintText = "请填写您的个人简介和拼团理由";
                break;
        }
        if (!StringUtils.isEmpty(hintText))
            etContent.setHint(hintText);

        // Allows multi-line input.
        etContent.setSingleLine(false);

    }
}
