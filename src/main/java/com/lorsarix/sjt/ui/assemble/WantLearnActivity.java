/*
 * Collects a group-learning request from labelled inputs and a yes/no support radio group with
 * town and community choices. On submit it validates the form, serializes one shared AssembleForm
 * to JSON and passes it to AssembleReleasePresenter, which reports back through
 * dealWithAssembleRelease. The object and intro fields are edited on CompleteInfoActivity, opened
 * for result with request codes 1006 and 1008. The returned text is written into both the form and
 * the view. The radio listener, the click handler, result handling and getJsonStr all mutate the
 * same assembleForm, so values set by one persist until another overwrites them.
 */
package com.lorsarix.sjt.ui.assemble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.AssembleForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.AssembleContract;
import com.lorsarix.sjt.ui.assemble.presenter.AssembleReleasePresenter;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;

public class WantLearnActivity extends BaseTitleActivity implements
        View.OnClickListener, AssembleContract.AssembleReleaseView {
    /**
     * Built with this activity as its view, so the release outcome arrives in
     * dealWithAssembleRelease.
     */
    AssembleReleasePresenter assembleReleasePresenter = new
            AssembleReleasePresenter(this);
    /**
     * Single form instance for the whole screen; it is serialized as a whole on submit, so fields
     * set by listeners or results stay in it unless later overwritten.
     */
    AssembleForm assembleForm = new AssembleForm();

    private LabelInputNextItemView labelInputName;
    private LabelInputNextItemView labelInputObject;
    private LabelInputNextItemView labelInputTime;
    private LabelInputNextItemView labelInputLocation;

    private RadioGroup radioGroup;
    private RadioButton rbYes;
    private RadioButton rbNo;
    private TextView tvCommunity;
    private TextView tvTown;

    private LabelInputNextItemView labelInputIntro;
    private TextView tvSubmit;

    @Override
    protected int getInnerContentViewId() {
        return R.layout.want_learn_content;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("我要学");
        // 2: no support level chosen yet
        assembleForm.supportLevel = 2;
    }

    //判断表单数据是否满足
    private boolean formCheck() {
        // Checks run in order and stop at the first failure, each showing a toast; time and
        // location are never checked.
        if (StringUtils.isEmpty(labelInputName.getContent())) {
            ToastUtils.toast("请填写活动名称");
            return false;
        }
        if (StringUtils.isEmpty(labelInputObject.getContent())) {
            ToastUtils.toast("请填写活动对象");
            return false;
        }
        // A support level is required only when yes is checked; for example, yes checked with no
        // town or community tap leaves supportLevel at 2 and fails here.
        if (rbYes.isChecked()) {
            if (assembleForm.supportLevel == 2) {
                ToastUtils.toast("请选择支持级别");
                return false;
            }
        }
        if (StringUtils.isEmpty(labelInputIntro.getContent())) {
            ToastUtils.toast("请填写活动简介");
            return false;
        }
        return true;
    }

    //获取当前表单用于发布的Json数据
    private String getJsonStr() {
        // Copies the current view contents into the form just before serializing, so the visible
        // text wins over earlier values; supportStatus and supportLevel keep whatever the radio
        // listener and level taps set.
        assembleForm.assembleType = 1;
        assembleForm.title = labelInputName.getContent();
        assembleForm.target = labelInputObject.getContent();
        assembleForm.expectTime = labelInputTime.getContent();
        assembleForm.expectAddress = labelInputLocation.getContent();
        assembleForm.brief = labelInputIntro.getContent();
        return JsonUtil.toJson(assembleForm);
    }

    @Override
    protected void initInnerContentView() {
        labelInputName = (LabelInputNextItemView) innerContentView.findViewById(R.id.label_input_name);
        labelInputObject = (LabelInputNextItemView) innerContentView.findViewById(R.id.label_input_object);
        labelInputTime = (LabelInputNextItemView) innerContentView.findViewById(R.id.label_input_time);
        labelInputLocation = (LabelInputNextItemView) innerContentView.findViewById(R.id.label_input_location);

        TextView labelText = (TextView) innerContentView.findViewById(R.id.label);

        radioGroup = (RadioGroup) innerContentView.findViewById(R.id.rg_support);
        rbYes = (RadioButton) innerContentView.findViewById(R.id.rb_yes);
        rbNo = (RadioButton) innerContentView.findViewById(R.id.rb_no);
        TextView label2Text = (TextView) innerContentView.findViewById(R.id.label2);
        tvCommunity = (TextView) innerContentView.findViewById(R.id.tv_community);
        tvTown = (TextView) innerContentView.findViewById(R.id.tv_town);

        tvSubmit = (TextView) innerContentView.findViewById(R.id.tv_submit);
        labelInputIntro = (LabelInputNextItemView) innerContentView.findViewById(R.id.label_input_intro);

        // Only the object and intro fields use label mode; both open the editor page when clicked.
        labelInputName.setLabel("名称");
        labelInputName.setHint("点击编辑活动名称");
        labelInputName.isShowNext(false);

        labelInputObject.setLabel("对象");
        labelInputObject.setHint("填写活动对象");
        labelInputObject.isShowNext(true);
        labelInputObject.setLabelMode();

        labelInputTime.setLabel("期望时间");
        labelInputTime.setHint("非必填");
        labelInputTime.isShowNext(false);

        labelInputLocation.setLabel("期望地点");
        labelInputLocation.setHint("非必填");
        labelInputLocation.isShowNext(false);

        labelInputIntro.setLabel("拼团理由：");
        labelInputIntro.setHint("请填写您的个人简介和拼团理由");
        labelInputIntro.setLabelMode();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Yes sets supportStatus 0 and enables both level choices. Any other checked id
                // sets status 1, resets supportLevel to 2, and disables and deselects both
                // choices, so a level picked earlier cannot be sent with a no answer.
                if (checkedId == R.id.rb_yes) {
                    assembleForm.supportStatus = 0;
                    tvCommunity.setBackground(getResources().getDrawable(R.drawable.rb_rect_selector));
                    tvTown.setBackground(getResources().getDrawable(R.drawable.rb_rect_selector));
                    tvCommunity.setEnabled(true);
                    tvTown.setEnabled(true);
                } else {
                    assembleForm.supportStatus = 1;
                    assembleForm.supportLevel = 2;
                    tvCommunity.setBackground(getResources().getDrawable(R.drawable.rb_ic_no_bg));
                    tvTown.setBackground(getResources().getDrawable(R.drawable.rb_ic_no_bg));
                    tvCommunity.setEnabled(false);
                    tvTown.setSelected(false);
                    tvCommunity.setEnabled(false);
                    tvTown.setSelected(false);
                    tvCommunity.setSelected(false);
                    tvTown.setEnabled(false);
                }
            }
        });

        // The activity handles every click itself and dispatches on view id in onClick.
        tvTown.setOnClickListener(this);
        tvCommunity.setOnClickListener(this);
        labelInputIntro.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        labelInputObject.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_input_object:
                // Opens the editor with the current text; code 1006 routes the result back to the
                // object field.
                goCompleteInfoPage(labelInputObject.getContent(), 1006);
                break;
            case R.id.tv_town:
                // Town and community are mutually exclusive: a tap sets supportLevel (town 0,
                // community 1) and flips both selected states.
                assembleForm.supportLevel = 0;
                tvCommunity.setSelected(false);
                tvTown.setSelected(true);
                break;
            case R.id.tv_community:
                assembleForm.supportLevel = 1;
                tvCommunity.setSelected(true);
                tvTown.setSelected(false);
                break;
            case R.id.label_input_intro:
                goCompleteInfoPage(labelInputIntro.getContent(), 1008);
                break;
            case R.id.tv_submit:
                // formCheck runs before getJsonStr, so only a form that passed validation is
                // serialized and sent.
                if (assembleReleasePresenter != null) {
                    if (formCheck()) {
                        assembleReleasePresenter.releaseAssemble(getJsonStr());
                    }
                }
                break;
            default:
                break;
        }
    }

    private void goCompleteInfoPage(String content, int requestCode) {
        Bundle bundle = new Bundle();
        // The request code also travels in the bundle under completeReqCode, next to the current
        // text under content.
        bundle.putInt("completeReqCode", requestCode);
        bundle.putString("content", content);
        goPageForResult(CompleteInfoActivity.class, requestCode, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored entirely; a null intent leaves content empty.
        if (resultCode == Activity.RESULT_OK) {
            String content = "";
            if (data != null) {
                content = data.getStringExtra("completeContent");
            }
            // The request code decides which field receives the returned text, under the same 1008
            // and 1006 codes used in onClick.
            if (requestCode == 1008) {
                // Empty returned text keeps the previous value, so clearing on the editor page
                // cannot blank the intro.
                if (!StringUtils.isEmpty(content)) {
                    // Updates the form, the content and the hint together; getJsonStr later
                    // rereads the content, so the form and the view stay in step.
                    assembleForm.brief = content;
                    labelInputIntro.setContent(content);
                    labelInputIntro.setHint(content);
                    labelInputIntro.setLabelMode();
                }
            } else if (requestCode == 1006) {
                // Same rule as the intro: an empty return keeps the existing object value.
                if (!StringUtils.isEmpty(content)) {
                    assembleForm.target = content;
                    labelInputObject.setContent(content);
                    labelInputObject.setHint(content);
                    labelInputObject.setLabelMode();
                }
            }
        }
    }

    @Override
    public void dealWithAssembleRelease(Result result) {
        // On success a toast is shown and the activity finishes; otherwise the message in
        // result.msg is shown and the form stays open for another submit.
        if (result.isRightData()) {
            ToastUtils.toast("拼团成功");
            finish();
        } else {
            ToastUtils.toast(result.msg);
        }
    }
}
