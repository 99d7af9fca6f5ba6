/*
 * Shows the scoring rules as a refreshable list with paging turned off. Refresh and load-more both
 * create ScoreRulePresenter on first use and ask it for the rule list. The rows come back through
 * dealWithScoreRuleList, which appends them to the list data or shows the empty view. bindItem
 * shows each rule's type with a signed, coloured score.
 */
package com.lorsarix.sjt.ui.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleListActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.ScoreContract;
import com.lorsarix.sjt.model.bean.ScoreRuleBean;
import com.lorsarix.sjt.ui.mine.presenter.ScoreRulePresenter;
import com.lorsarix.xutil.app.AppUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Locale;

public class ScoreRuleListActivity extends BaseTitleListActivity<ScoreRuleBean> implements ScoreContract.ScoreRuleView {
    /**
     * Created on first use by doRefresh or doLoadMore rather than at construction.
     */
    private ScoreRulePresenter scoreRulePresenter;

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setLeftImageResource(R.mipmap.common_ic_white_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("积分规则");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts the first load as soon as the views exist.
        doRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.score_rule_list_item_view;
    }

    @Override
    protected void doRefresh() {
        super.doRefresh();
        if (scoreRulePresenter == null) {
            scoreRulePresenter = new ScoreRulePresenter(this);
        }
        scoreRulePresenter.getScoreRuleList();
    }

    @Override
    protected void doLoadMore() {
        super.doLoadMore();
        if (scoreRulePresenter == null) {
            scoreRulePresenter = new ScoreRulePresenter(this);
        }
        scoreRulePresenter.getScoreRuleList();
    }

    @Override
    protected void bindItem(final BaseViewHolder helper, final ScoreRuleBean item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvScore = helper.getView(R.id.tv_score_num);
        if (item != null) {
            tvContent.setText(item.caption.ruleType);

            // An awardDeduction of 0 means an award, shown with an explicit plus sign in red; any
            // other value prints the score with no added sign in the title colour. The score is
            // cast to int, so a score of 5 with awardDeduction 0 shows "+5分".
            if (item.bean.awardDeduction == 0) {
                tvScore.setText(String.format(Locale.CHINA, "+%d分", (int) item.bean.score));
                tvScore.setTextColor(AppUtils.getColor(R.color.score_red));
            } else {
                tvScore.setText(String.format(Locale.CHINA, "%d分", (int) item.bean.score));
                tvScore.setTextColor(AppUtils.getColor(R.color.title_text_color));
            }

        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void dealWithScoreRuleList(ListResult<ScoreRuleBean> scoreRuleBeanListResult) {
        stopRefreshAnim();
        if (scoreRuleBeanListResult != null) {
            if (scoreRuleBeanListResult.isRightData()) {
                // Rows are appended to datas and the adapter is told to redraw.
                if (scoreRuleBeanListResult.getData().getRows().size() > 0) {
                    datas.addAll(scoreRuleBeanListResult.getData().getRows());
                    getListAdapter().notifyDataSetChanged();
                    getListAdapter().loadMoreComplete();
                } else if (page == 1) {
                    if (listAdapter != null) {
                        listAdapter.setEmptyView(R.layout.layout_empty, getRecyclerView());
                    }
                } else {
                    getListAdapter().loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onError() {
        stopRefreshAnim();
    }
}
