/*
 * Shows the user's total score as a header row above a non-paged list of score records. initViews
 * adds the header and calls doRefresh, which creates the presenter on first use and starts two
 * independent requests; the presenter answers through dealWithMyTotalScore for the header and
 * dealWithScoreList for the rows. Row binding and refresh handling come from
 * BaseTitleListActivity, and the presenter is released in onDestroy.
 */
package com.lorsarix.sjt.ui.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleListActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.TotalScoreData;
import com.lorsarix.sjt.contract.ScoreContract;
import com.lorsarix.sjt.model.bean.ScoreBean;
import com.lorsarix.sjt.ui.mine.presenter.MyScorePresenter;
import com.lorsarix.xutil.app.AppUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Locale;

/**
 * 我的积分：顶部为当前总积分，下面是积分明细；标题栏右侧进入积分规则
 * The detail list comes in one request without paging, like the rules list.
 */
public class MyScoreActivity extends BaseTitleListActivity<ScoreBean> implements ScoreContract.MyScoreView {

    /**
     * Created on the first doRefresh and reused afterwards.
     */
    private MyScorePresenter myScorePresenter;
    /**
     * Score view inside the header row; it stays null until initViews runs, which the total-score
     * callback checks.
     */
    private TextView tvTotalScore;

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle("我的积分");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // The action supplies text, a drawable value of 0 and zero paddings; tapping it opens
        // ScoreRuleListActivity.
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "积分规则";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                goPage(ScoreRuleListActivity.class);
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

    @Override
    protected void initViews() {
        super.initViews();
        // 总积分行，与明细行同一布局
        View header = LayoutInflater.from(this).inflate(R.layout.score_rule_list_item_view, getRecyclerView(), false);
        ((TextView) header.findViewById(R.id.tv_content)).setText("当前积分");
        tvTotalScore = header.findViewById(R.id.tv_score_num);
        tvTotalScore.setTextColor(AppUtils.getColor(R.color.score_red));
        // The header is added before the first refresh, so it comes before any rows.
        getListAdapter().addHeaderView(header);
        // Starts both requests as soon as the views are built.
        doRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.score_rule_list_item_view;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Paging is off, so rows arrive only through the refresh path.
        return false;
    }

    @Override
    protected void doRefresh() {
        // The base refresh runs first; the presenter is built only if absent, so repeated
        // refreshes reuse one instance.
        super.doRefresh();
        if (myScorePresenter == null) {
            myScorePresenter = new MyScorePresenter(this);
        }
        myScorePresenter.getMyTotalScore();
        // The two requests are independent, and either callback may arrive first.
        myScorePresenter.getMyScoreDetailList();
    }

    /**
     * Same signs and colours as the rules list: an award (awardDeduction 0) gets "+" in red.
     */
    @Override
    protected void bindItem(BaseViewHolder helper, ScoreBean item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvScore = helper.getView(R.id.tv_score_num);
        if (item != null && item.bean != null) {
            tvContent.setText(item.bean.scoreName);
            if (item.bean.awardDeduction == 0) {
                // The cast to int drops any fractional part, so a score of 2.9 would show as +2分.
                tvScore.setText(String.format(Locale.CHINA, "+%d分", (int) item.bean.score));
                tvScore.setTextColor(AppUtils.getColor(R.color.score_red));
            } else {
                // Any other awardDeduction value prints the number with no added sign, in the
                // title text colour.
                tvScore.setText(String.format(Locale.CHINA, "%d分", (int) item.bean.score));
                tvScore.setTextColor(AppUtils.getColor(R.color.title_text_color));
            }
        }
    }

    @Override
    public void dealWithMyTotalScore(Result<TotalScoreData> totalScoreDataResult) {
        // On a failed result the total keeps its previous text.
        if (totalScoreDataResult != null && totalScoreDataResult.isRightData() && totalScoreDataResult.data != null
                && totalScoreDataResult.data.getBean() != null && tvTotalScore != null) {
            // The total is inserted as text through %s, so a total of 120 shows as 120分.
            tvTotalScore.setText(String.format("%s分", totalScoreDataResult.data.getBean().getTotalScore()));
        }
    }

    /**
     * Rows are appended to datas. With no rows only the total row stays on screen.
     */
    @Override
    public void dealWithScoreList(ListResult<ScoreBean> listResult) {
        // Stops the refresh animation before any checks, so it also ends on a failed or empty
        // reply.
        stopRefreshAnim();
        if (listResult != null && listResult.isRightData() && listResult.getData().getRows().size() > 0) {
            datas.addAll(listResult.getData().getRows());
            getListAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myScorePresenter != null) {
            // Passes destruction on to the presenter, which exists only if doRefresh ran.
            myScorePresenter.onDestroy();
        }
    }
}
