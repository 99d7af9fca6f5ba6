/*
 * Shows one in-app message fetched by its id. The id comes from the "id" intent extra. Once the
 * views are found, MsgDetailPresenter is asked for the detail, and its answer arrives in
 * dealWithMsgDetail. That method fills the title, a relative time and the message body.
 */
package com.lorsarix.sjt.ui.mine;

import android.content.Intent;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.MsgContract;
import com.lorsarix.sjt.model.bean.MsgBean;
import com.lorsarix.sjt.ui.mine.presenter.MsgDetailPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.data.DateUtils;

public class MsgDetailActivity extends BaseTitleActivity implements MsgContract.MsgDetailView {
    MsgDetailPresenter msgDetailPresenter;
    String msgId;
    TextView tvMsgTitle, tvMsgTime, tvMsgContent;

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            msgId = intent.getStringExtra("id");
            if (StringUtils.isEmpty(msgId)) {
                // A missing or empty id is replaced with the marker "-1", which the content setup
                // uses to skip the request.
                msgId = "-1";
            }
        }
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.msg_detail_content_view;
    }

    @Override
    protected void initInnerContentView() {
        tvMsgTitle = (TextView) findViewById(R.id.tv_msg_title);
        tvMsgTime = (TextView) findViewById(R.id.tv_msg_time);
        tvMsgContent = (TextView) findViewById(R.id.tv_msg_content);
        msgDetailPresenter = new MsgDetailPresenter(this);
        // With the "-1" marker no request is made, so the three text views keep whatever the
        // layout gives them.
        if (!"-1".equals(msgId)) {
            msgDetailPresenter.getMsgDetailById(msgId);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("消息详情");
    }

    @Override
    public void dealWithMsgDetail(Result<MsgBean> msgDetailDataResult) {
        // A null result or one that is not right data leaves the views unchanged and shows no
        // error.
        if (msgDetailDataResult!= null &&msgDetailDataResult.isRightData()) {
            MsgBean.BeanBean beanBean = msgDetailDataResult.data.bean;
            if (beanBean!=null) {
                if (!StringUtils.isEmpty(beanBean.msgTitle)) {
                    // The title view gets the fixed label "站内信" whenever the bean has any
                    // non-empty title. The bean's own title text is not shown.
                    tvMsgTitle.setText("站内信");
                }
                if (!StringUtils.isEmpty(beanBean.releaseTime)) {
                    // releaseTime is parsed with the yyyyMMddHHmmss format and shown as a fuzzy
                    // description relative to now.
                    tvMsgTime.setText(DateUtils.getFuzzyTimeDescriptionByNow(beanBean.releaseTime, DateUtils.yyyyMMddHHmmss.get()));
                }
                if (!StringUtils.isEmpty(beanBean.content)) {
                    // The first regex matches a literal backslash followed by "n" and turns it
                    // into a real line break. The second removes any remaining backslashes. The
                    // order matters: stripping backslashes first would leave a bare "n". For
                    // example, the text a\nb\c becomes "a", a line break, then "bc".
                    tvMsgContent.setText(beanBean.content.replaceAll("\\\\n", "\n").replaceAll("\\\\",""));

                }
            }
        }
    }
}
