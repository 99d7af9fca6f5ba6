/*
 * Screen where a user fills in and submits an offer to teach: personal details, uploaded works,
 * existing resources, speciality, activity name, target group, an introduction, and whether
 * support is wanted at community or town level. Short fields are typed inline. Longer fields and
 * the works list are edited on separate screens opened for a result, and onActivityResult routes
 * each reply by its request code back into both the widget and the shared AssembleForm. The form
 * object accumulates state as it goes: support choices and attachments are written into it when
 * they change, and getJsonStr copies the remaining widget text in just before submit. Submitting
 * runs formCheck, then hands the JSON to the presenter, whose reply arrives in
 * dealWithAssembleRelease.
 */
package com.lorsarix.sjt.ui.assemble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.AssembleForm;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.AssembleContract;
import com.lorsarix.sjt.model.bean.AttachBean;
import com.lorsarix.sjt.ui.assemble.presenter.AssembleReleasePresenter;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.display.DensityUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every tappable part of the form, and as the view side of the
 * release contract so the presenter can report the submit outcome back here.
 */
public class WantTeachActivity extends BaseTitleActivity implements View.OnClickListener, AssembleContract.AssembleReleaseView {
    private LabelInputNextItemView labelInputUsername;
    private LabelInputNextItemView labelInputContactMethod;
    private LabelInputNextItemView labelInputExtraTime;
    private ConstraintLayout clWorksContainer;
    private TextView tvWorksHint;
    private RecyclerView rvWorks;
    private ImageView ivWorksNext;

    private LabelInputNextItemView labelInputResource;
    private LabelInputNextItemView labelInputPersonalHobby;
    private LabelInputNextItemView labelInputName;
    private LabelInputNextItemView labelInputObject;
    private RadioGroup radioGroup;
    private RadioButton rbYes;
    private RadioButton rbNo;
    private TextView tvSubmit;

    private TextView tvCommunity;
    private TextView tvTown;
    private TextView labelInputIntro;

    /**
     * Built at field initialisation with this activity as its view, so it exists before any click
     * can reach it; it is released in onDestroy.
     */
    private AssembleReleasePresenter assembleReleasePresenter = new AssembleReleasePresenter(this);

    /**
     * Created lazily the first time a non-empty works list comes back, then reused for every later
     * refresh of the grid.
     */
    BaseQuickAdapter<AttachBean, BaseViewHolder> adapter;

    /**
     * Single source of the submitted data, shared by the radio listener, the community/town
     * clicks, onActivityResult and getJsonStr; whatever it holds when submit is tapped is what
     * gets serialised.
     */
    AssembleForm assembleForm = new AssembleForm();


    @Override
    protected int getInnerContentViewId() {
        return R.layout.want_teach_content;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("我要教");
    }

    /**
     * Checks fields in on-screen order and stops at the first gap, showing a toast naming that
     * field, so the user sees one message at a time; returns true only when every check passes.
     */
    private boolean formCheck() {
        if (StringUtils.isEmpty(labelInputUsername.getContent())) {
            ToastUtils.toast("请填写姓名");
            return false;
        }

        if (StringUtils.isEmpty(labelInputContactMethod.getContent())) {
            ToastUtils.toast("请填写联系方式");
            return false;
        }

        if (StringUtils.isEmpty(labelInputExtraTime.getContent())) {
            ToastUtils.toast("请填写业余时间");
            return false;
        }

        // Works are checked on the form itself rather than a widget, because the list only exists
        // once the upload screen has returned a non-empty result.
        if (assembleForm.assembleAttachList == null || assembleForm.assembleAttachList.size() <= 0) {
            ToastUtils.toast("请上传个人作品");
            return false;
        }

        if (StringUtils.isEmpty(labelInputResource.getContent())) {
            ToastUtils.toast("请填写现有资源");
            return false;
        }

        if (StringUtils.isEmpty(labelInputPersonalHobby.getContent())) {
            ToastUtils.toast("请填写个人特长");
            return false;
        }

        if (StringUtils.isEmpty(labelInputUsername.getContent())) {
            ToastUtils.toast("请填写姓名");
            return false;
        }

        if (StringUtils.isEmpty(labelInputName.getContent())) {
            ToastUtils.toast("请填写活动名称");
            return false;
        }

        if (StringUtils.isEmpty(labelInputObject.getContent())) {
            ToastUtils.toast("请填写活动对象");
            return false;
        }

        if (StringUtils.isEmpty(labelInputIntro.getText())) {
            ToastUtils.toast("请填写活动简介");
            return false;
        }

        return true;
    }

    /**
     * Builds the request body by copying the current widget text over the matching form fields, so
     * values typed inline win over anything stored earlier; support status, support level and
     * attachments are left as already set.
     */
    private String getJsonStr() {
        assembleForm.assembleType = 0;
        assembleForm.manager = labelInputUsername.getContent();
        assembleForm.telephone = labelInputContactMethod.getContent();
        assembleForm.spareTime = labelInputExtraTime.getContent();
        assembleForm.resource = labelInputResource.getContent();
        assembleForm.speciality = labelInputPersonalHobby.getContent();
        assembleForm.title = labelInputName.getContent();
        assembleForm.target = labelInputObject.getContent();
        // The introduction is a plain TextView, so its text is read with getText rather than
        // getContent.
        assembleForm.brief = labelInputIntro.getText().toString();

        return JsonUtil.toJson(assembleForm);
    }

    @Override
    protected void initInnerContentView() {
        labelInputUsername = innerContentView.findViewById(R.id.label_input_username);
        labelInputContactMethod = innerContentView.findViewById(R.id.label_input_contact_method);
        labelInputExtraTime = innerContentView.findViewById(R.id.label_input_extra_time);
        clWorksContainer = innerContentView.findViewById(R.id.cl_works_container);
        tvWorksHint = innerContentView.findViewById(R.id.tv_works_hint);
        rvWorks = innerContentView.findViewById(R.id.rv_works);
        ivWorksNext = innerContentView.findViewById(R.id.iv_works_next);
        // Starts with the hint showing because no works have been uploaded yet; the grid only
        // replaces it after the upload screen returns a list.
        tvWorksHint.setVisibility(View.VISIBLE);
        labelInputResource = innerContentView.findViewById(R.id.label_input_resource);
        labelInputPersonalHobby = innerContentView.findViewById(R.id.label_input_personal_hobby);
        labelInputName = innerContentView.findViewById(R.id.label_input_name);
        labelInputObject = innerContentView.findViewById(R.id.label_input_object);
        TextView labelView = innerContentView.findViewById(R.id.label);
        radioGroup = innerContentView.findViewById(R.id.rg_support);
        rbYes = innerContentView.findViewById(R.id.rb_yes);
        rbNo = innerContentView.findViewById(R.id.rb_no);
        tvSubmit = innerContentView.findViewById(R.id.tv_submit);


        labelInputContactMethod.setEditInputType(2);
        // The listener uses tvCommunity and tvTown, which are only looked up further down, so no
        // radio button may be checked before those lookups or the listener would hit unset fields.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // supportStatus 0 means support is wanted; community is preselected with
                // supportLevel 1 and town can then be picked instead. supportStatus 1 means no
                // support; it forces supportLevel to 2 and disables and deselects both choices so
                // no stale level stays highlighted.
                if (checkedId == R.id.rb_yes) {
                    assembleForm.supportStatus = 0;
                    tvCommunity.setBackground(getResources().getDrawable(R.drawable.rb_rect_selector));
                    tvTown.setBackground(getResources().getDrawable(R.drawable.rb_rect_selector));
                    tvCommunity.setEnabled(true);
                    tvTown.setEnabled(true);
                    assembleForm.supportLevel = 1;
                    tvCommunity.setSelected(true);
                    tvTown.setSelected(false);
                } else {
                    assembleForm.supportStatus = 1;
                    assembleForm.supportLevel = 2;
                    tvCommunity.setBackground(getResources().getDrawable(R.drawable.rb_ic_no_bg));
                    tvTown.setBackground(getResources().getDrawable(R.drawable.rb_ic_no_bg));
                    tvCommunity.setEnabled(false);
                    tvTown.setSelected(false);
                    tvCommunity.setSelected(false);
                    tvTown.setEnabled(false);
                }
            }
        });


        TextView label2View = innerContentView.findViewById(R.id.label2);
        tvCommunity = innerContentView.findViewById(R.id.tv_community);
        tvTown = innerContentView.findViewById(R.id.tv_town);
        labelInputIntro = innerContentView.findViewById(R.id.label_input_intro);


        labelInputUsername.setLabel("姓名");
        labelInputUsername.setHint("请输入姓名");
        labelInputUsername.isShowNext(false);

        labelInputContactMethod.setLabel("联系方式");
        labelInputContactMethod.setHint("手机号、座机号皆可");
        labelInputContactMethod.isShowNext(false);

        labelInputExtraTime.setLabel("业余时间");
        labelInputExtraTime.setHint("如：每周二下午");
        labelInputExtraTime.isShowNext(false);

        labelInputResource.setLabel("现有资源");
        labelInputResource.setHint("请填写已有资源");
        labelInputResource.setLabelMode();

        labelInputPersonalHobby.setLabel("个人特长");
        labelInputPersonalHobby.setHint("您还没有特长哦");
        labelInputPersonalHobby.setLabelMode();

        labelInputName.setLabel("名称");
        labelInputName.setHint("点击编辑活动名称");
        labelInputName.isShowNext(false);

        labelInputObject.setLabel("对象");
        labelInputObject.setHint("填写活动对象");
        labelInputObject.setLabelMode();


        // Runs after all views are found; checking "yes" can fire the listener above, and the
        // block below then preselects community with supportLevel 1 either way, so the form starts
        // in the "support wanted, community" state.
        rbYes.setChecked(true);

        if (rbYes.isChecked()) {
            tvCommunity.setSelected(true);
            tvTown.setSelected(false);

            assembleForm.supportLevel = 1;
        } else {
            tvCommunity.setSelected(false);
            tvTown.setSelected(false);

            assembleForm.supportLevel = 2;
        }

        labelInputIntro.setVisibility(View.VISIBLE);
        labelInputIntro.setHint("项目简介、教学思路和课程安排（限500字），必填项");


        // The container, arrow and hint all open the same upload screen, so the whole works row
        // behaves as one tap target.
        clWorksContainer.setOnClickListener(this);
        ivWorksNext.setOnClickListener(this);
        tvWorksHint.setOnClickListener(this);
        labelInputResource.setOnClickListener(this);
        labelInputPersonalHobby.setOnClickListener(this);
        labelInputIntro.setOnClickListener(this);
        labelInputObject.setOnClickListener(this);
        tvCommunity.setOnClickListener(this);
        tvTown.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Text-heavy fields open the shared completion screen with a distinct request code
        // (resource 1003, speciality 1005, target 1006, introduction 1007), and onActivityResult
        // uses the same code to pick which field to update.
        switch (v.getId()) {
            case R.id.cl_works_container:
            case R.id.iv_works_next:
            case R.id.tv_works_hint:
                goUploadWorksPage();
                break;

            case R.id.label_input_intro:
                //活动简介
                goCompleteInfoPage(labelInputIntro.getText().toString(), 1007);
                break;

            case R.id.label_input_object:
                //活动对象
                goCompleteInfoPage(labelInputObject.getContent(), 1006);
                break;

            case R.id.label_input_personal_hobby:
                //个人特长
                goCompleteInfoPage(labelInputPersonalHobby.getContent(), 1005);
                break;

            case R.id.label_input_resource:
                //现有资源
                goCompleteInfoPage(labelInputResource.getContent(), 1003);
                break;

            case R.id.tv_community:
                //社区
                assembleForm.supportLevel = 1;
                tvTown.setSelected(false);
                tvCommunity.setSelected(true);
                break;

            case R.id.tv_submit:
                //提交表单
                if (assembleReleasePresenter != null) {
                    if (formCheck()) {
                        assembleReleasePresenter.releaseAssemble(getJsonStr());
                    }
                }
                break;

            case R.id.tv_town:
                //街道
                assembleForm.supportLevel = 0;
                tvTown.setSelected(true);
                tvCommunity.setSelected(false);
                break;

            default:
                break;
        }
    }

    /**
     * Passes the current attachment list, which may be null, so the upload screen can show what is
     * already chosen; the reply comes back as a JSON string under request code 1004.
     */
    private void goUploadWorksPage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("resourceList", assembleForm.assembleAttachList);
        goPageForResult(UploadWorksActivity.class, 1004, bundle);
    }

    /**
     * The request code goes both into the bundle and into the result request, so the completion
     * screen knows which field it is editing and the reply is routed back to the same field.
     */
    private void goCompleteInfoPage(String content, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("completeReqCode", requestCode);
        bundle.putString("content", content);
        goPageForResult(CompleteInfoActivity.class, requestCode, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored entirely, leaving the form as it was.
        if (resultCode == RESULT_OK) {
            String completeContent = "";
            String attachList = "";

            // With no returned intent both strings stay empty, so text fields keep their values,
            // while the works branch treats it as an empty list and clears the attachments.
            if (data != null) {
                completeContent = data.getStringExtra("completeContent");
                attachList = data.getStringExtra("completeAttach");
            }

            // Text results are applied only when non-empty, so returning blank text does not wipe
            // a field that already had content.
            if (requestCode == 1003) {
                //现有资源
                if (!StringUtils.isEmpty(completeContent)) {
                    assembleForm.resource = completeContent;
                    labelInputResource.setContent(completeContent);
                    labelInputResource.setHint(completeContent);
                    labelInputResource.setLabelMode();
                }
            } else if (requestCode == 1004) {
                //上传作品
                if (!StringUtils.isEmpty(attachList)) {
                    // A non-empty JSON array swaps the hint for the grid, deserialises it into
                    // AttachBean objects stored on the form, and redraws the grid from that list.
                    tvWorksHint.setVisibility(View.GONE);
                    rvWorks.setVisibility(View.VISIBLE);

                    assembleForm.assembleAttachList = (ArrayList<AttachBean>) JsonUtil.fromJson(attachList, new TypeToken<ArrayList<AttachBean>>() {
                    }.getType());

                    initWorks(assembleForm.assembleAttachList);
                } else {
                    // Any empty reply drops the attachments, so formCheck will block submission
                    // until works are uploaded again.
                    assembleForm.assembleAttachList = null;
                    tvWorksHint.setVisibility(View.VISIBLE);
                    rvWorks.setVisibility(View.GONE);
                }
            } else if (requestCode == 1005) {
                //个人特长
                if (!StringUtils.isEmpty(completeContent)) {
                    assembleForm.speciality = completeContent;
                    labelInputPersonalHobby.setContent(completeContent);
                    labelInputPersonalHobby.setHint(completeContent);
                    labelInputPersonalHobby.setLabelMode();
                }
            } else if (requestCode == 1006) {
                //活动对象
                if (!StringUtils.isEmpty(completeContent)) {
                    assembleForm.target = completeContent;
                    labelInputObject.setContent(completeContent);
                    labelInputObject.setHint(completeContent);
                    labelInputObject.setLabelMode();
                }
            } else if (requestCode == 1007) {
                //项目简介
                if (!StringUtils.isEmpty(completeContent)) {
                    assembleForm.brief = completeContent;
                    // The introduction shows the returned text as both text and hint, so it stays
                    // visible and is what getJsonStr reads at submit.
                    labelInputIntro.setText(completeContent);
                    labelInputIntro.setHint(completeContent);
                }
            }
        }
    }

    /**
     * Creates the adapter on first use, then on every call re-attaches the click listener and a
     * six-column grid manager and swaps in the new list; an empty list only clears an adapter that
     * already exists.
     */
    private void initWorks(List<AttachBean> attachListBeanList) {
        if (attachListBeanList != null && attachListBeanList.size() > 0) {
            if (adapter == null) {
                adapter = new BaseQuickAdapter<AttachBean, BaseViewHolder>(R.layout.assemble_detail_works_list_item) {
                    @Override
                    protected void convert(BaseViewHolder helper, AttachBean item) {
                        ImageView ivWorksImage = helper.getView(R.id.iv_work_image);
                        // Square thumbnails sized so six fit across after 156dp of margins; on a
                        // 1080px-wide screen at density 3, 156dp is 468px, giving (1080 − 468) / 6
                        // = 102px per side.
                        int size = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(156)) / 6;
                        ivWorksImage.getLayoutParams().width = size;
                        ivWorksImage.getLayoutParams().height = size;

                        // Null entries keep their sized but empty image view instead of starting a
                        // load.
                        if (item != null) {
                            Glide.with((Activity) mActivity).load(item.attachUrl).into(ivWorksImage);
                        }
                    }
                };
            }

            // Tapping any thumbnail reopens the upload screen with the current list rather than
            // acting on a single item.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    goUploadWorksPage();
                }
            });

            // Span count 6 matches the divisor used for the thumbnail size, so each row holds
            // exactly six thumbnails.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
            rvWorks.setLayoutManager(gridLayoutManager);

            adapter.setNewData(attachListBeanList);
            rvWorks.setAdapter(adapter);
        } else {
            // Guarded by the adapter check, so before any works have been shown there is nothing
            // to clear.
            if (adapter != null) {
                ArrayList arrayList = new ArrayList();
                adapter.setNewData(arrayList);
                tvWorksHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dealWithAssembleRelease(Result result) {
        // On success the screen closes after a confirmation toast; otherwise it stays open with
        // the message returned in the result so the user can correct and resubmit.
        if (result.isRightData()) {
            ToastUtils.toast("拼团成功");
            finish();
        } else {
            ToastUtils.toast(result.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Lets the presenter release whatever it holds for this view once the activity is gone, so
        // a late reply does not reach a finished screen.
        if (assembleReleasePresenter != null) {
            assembleReleasePresenter.onDestroy();
        }
    }
}
