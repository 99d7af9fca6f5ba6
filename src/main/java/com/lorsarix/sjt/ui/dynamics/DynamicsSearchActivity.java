/*
 * A search screen for dynamics items. The title bar holds a clearable text field and a "搜索" action
 * that calls beginSearch, which reads the text and an optional year/month range and passes them to
 * SearchPresenter. The presenter answers through dealWithSearchHistory, dealWithSearchListResult
 * and clearSearchHistoryResult, which fill two RecyclerViews and switch between them: history is
 * shown when the field becomes empty, and results are shown after a search returns. The four date
 * parts are set by the reset and by-time buttons or by one shared time picker, whose callback
 * reads selectType to know which part to fill. Tapping a history row copies its text into the
 * field, and tapping a result opens DynamicsDetailActivity.
 */
package com.lorsarix.sjt.ui.dynamics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.contract.SearchContract;
import com.lorsarix.sjt.model.bean.DynamicsListBean;
import com.lorsarix.sjt.model.bean.SearchHistoryBean;
import com.lorsarix.sjt.ui.mine.presenter.SearchPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.DateUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DynamicsSearchActivity extends BaseTitleActivity implements View.OnClickListener, SearchContract.DynamicsSearchView {
    /**
     * Created on the first picker tap and reused afterwards; only its type flags change between
     * taps.
     */
    private TimePickerBuilder mTimePickerBuilder;
    /**
     * Rebuilt from the shared builder on every picker tap, so this holds only the most recently
     * shown picker.
     */
    private TimePickerView mDatePicker;

    private TextView tvSearchByTime, tvSearchBeginYear, tvSearchBeginMonth, tvSearchEndYear, tvSearchEndMonth,
            tvReset, tvSearchDivideLabel;
    private LinearLayout llSearchTimeContainer;
    private RecyclerView rvSearchHistory, rvSearchResult;
    private ClearEditText cetSearch;

    /**
     * Each part stays null until reset, by-time or the picker sets it. Years use the "yyyy" form
     * and months the "MM" form, so July is stored as "07".
     */
    private String startYear, startMonth, endYear, endMonth;
    /**
     * content is the field text captured when the search starts. searchBeginTime and searchEndTime
     * are either both null or both "year-month-day" strings built by beginSearch.
     */
    private String content, searchBeginTime, searchEndTime;

    BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> historyAdapter;
    BaseQuickAdapter<DynamicsListBean, BaseViewHolder> dynamicsListAdapter;

    /**
     * Built during instance initialization with this activity as its view, so presenter results
     * come back to the deal/clear callbacks below.
     */
    SearchPresenter searchPresenter = new SearchPresenter(this);

    // 选择类型（startYear、startMonth、endYear、endMonth）
    private int selectType = 0;

    /**
     * Values for selectType. onClick sets one of them before it shows the picker, and
     * onTimeSelected branches on it; any value outside 0–3 makes a pick change nothing.
     */
    private static final int SELECT_TYPE_START_YEAR = 0;
    private static final int SELECT_TYPE_START_MONTH = 1;
    private static final int SELECT_TYPE_END_YEAR = 2;
    private static final int SELECT_TYPE_END_MONTH = 3;


    @Override
    protected int getInnerContentViewId() {
        return R.layout.dynamics_search_content_view;
    }

    /**
     * Binds the views and routes their clicks to onClick, then requests the search history, whose
     * reply arrives in dealWithSearchHistory.
     */
    @Override
    protected void initInnerContentView() {
        tvSearchByTime = (TextView) findViewById(R.id.tv_search_by_time);
        tvSearchBeginYear = (TextView) findViewById(R.id.tv_search_begin_year);
        tvSearchBeginMonth = (TextView) findViewById(R.id.tv_search_begin_month);
        tvSearchDivideLabel = (TextView) findViewById(R.id.tv_search_divide_label);
        tvSearchEndYear = (TextView) findViewById(R.id.tv_search_end_year);
        tvSearchEndMonth = (TextView) findViewById(R.id.tv_search_end_month);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        llSearchTimeContainer = (LinearLayout) findViewById(R.id.ll_search_time_container);
        rvSearchHistory = (RecyclerView) findViewById(R.id.rv_search_history);
        rvSearchResult = (RecyclerView) findViewById(R.id.rv_search_result);

        tvSearchByTime.setOnClickListener(this);
        tvSearchBeginYear.setOnClickListener(this);
        tvSearchBeginMonth.setOnClickListener(this);
        tvSearchEndYear.setOnClickListener(this);
        tvSearchEndMonth.setOnClickListener(this);
        tvReset.setOnClickListener(this);

        // The history request comes after rvSearchHistory is bound, because dealWithSearchHistory
        // changes that view's visibility.
        if (searchPresenter != null)
            searchPresenter.getSearchHistory();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // titleBar默认加载的布局是中间为一个TextView，所以我们采用不一样的View作为自定义标题
        View customTitle = LayoutInflater.from(this).inflate(R.layout.custom_search_title_view, titleBar, false);
        // cetSearch is assigned only here, so beginSearch and the history row click both rely on
        // initTitleBar having already run.
        cetSearch = (ClearEditText) customTitle.findViewById(R.id.cet_search);

        cetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the empty case is handled. While text is typed, visibility is left alone, and
            // results stay as they were until a search returns.
            @Override
            public void afterTextChanged(Editable s) {
                // 搜索框的内容发生改变时回调此方法
                // 如果搜索内容为空，那么显示历史记录的布局，隐藏搜索结果的布局
                if (s.toString().equals("")) {
                    rvSearchHistory.setVisibility(View.VISIBLE);
                    rvSearchResult.setVisibility(View.GONE);
                }
            }
        });

        titleBar.setCustomTitle(customTitle);
        // A text action on the title bar whose performAction starts the search; its right padding
        // is 8dp converted to pixels.
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "搜索";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                beginSearch();
            }

            @Override
            public int leftPadding() {
                return 0;
            }

            @Override
            public int rightPadding() {
                return DensityUtils.dp2px(8f);
            }
        });
    }

    /**
     * 初始化日期过滤选择器
     */
    private void initDatePicker(boolean... type) {
        // The builder and its listener are made only once. The listener reads selectType when a
        // date is picked, not when it is built, so one builder serves all four date fields.
        if (mTimePickerBuilder == null) {
            mTimePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    // Each branch keeps only the part its field needs: the picked date's year as
                    // "yyyy" or its month as "MM". For example, picking a day in March for the
                    // start month stores "03" and shows "03月".
                    if (selectType == SELECT_TYPE_START_YEAR) {
                        startYear = DateUtils.date2String(date, new SimpleDateFormat("yyyy", Locale.CHINA));
                        if (!StringUtils.isEmpty(startYear))
                            tvSearchBeginYear.setText(String.format("%s年", startYear));
                    } else if (selectType == SELECT_TYPE_START_MONTH) {
                        startMonth = DateUtils.date2String(date, new SimpleDateFormat("MM", Locale.CHINA));
                        if (!StringUtils.isEmpty(startMonth))
                            tvSearchBeginMonth.setText(String.format("%s月", startMonth));
                    } else if (selectType == SELECT_TYPE_END_YEAR) {
                        endYear = DateUtils.date2String(date, new SimpleDateFormat("yyyy", Locale.CHINA));
                        if (!StringUtils.isEmpty(endYear))
                            tvSearchEndYear.setText(String.format("%s年", endYear));
                    } else if (selectType == SELECT_TYPE_END_MONTH) {
                        endMonth = DateUtils.date2String(date, new SimpleDateFormat("MM", Locale.CHINA));
                        if (!StringUtils.isEmpty(endMonth))
                            tvSearchEndMonth.setText(String.format("%s月", endMonth));
                    }
                }
            }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    Log.i("SearchTag", "onTimeSelectChanged");
                }
            });
        }

        // The varargs flags go straight to setType. onClick passes six booleans, with only the
        // first set for the year fields and only the second set for the month fields.
        mTimePickerBuilder.setType(type);
    }

    /**
     * 开始搜索
     */
    private void beginSearch() {
        // History is hidden right away; dealWithSearchListResult shows it again if the result is
        // missing, wrong or has no rows.
        rvSearchHistory.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(tvSearchBeginYear);

        content = cetSearch.getText().toString();

        // The date filter is all-or-nothing. If any of the four parts is empty, both bounds become
        // null and the search uses the text alone. Otherwise, start month "03" and end month "05"
        // produce bounds ending in "-03-01" and "-05-31", and the end day is 31 for every month.
        if (StringUtils.isEmpty(startYear) || StringUtils.isEmpty(startMonth)
                || StringUtils.isEmpty(endYear) || StringUtils.isEmpty(endMonth)) {
            searchBeginTime = null;
            searchEndTime = null;
        } else {
            searchBeginTime = startYear + "-" + startMonth + "-01";
            searchEndTime = endYear + "-" + endMonth + "-31";
        }

        // Old rows are cleared before the request so they do not stay on screen while waiting. The
        // adapter is null until initResultList has run at least once.
        if (dynamicsListAdapter != null) {
            dynamicsListAdapter.getData().clear();
            dynamicsListAdapter.notifyDataSetChanged();
        }

        if (searchPresenter != null)
            searchPresenter.searchDynamics(content, searchBeginTime, searchEndTime);
    }

    /**
     * Reset and by-time both set all four parts to the current year and month, so a search
     * straight after either one filters to the current month. By-time also shows the date row and
     * hides its own button. Each picker case hides the keyboard, records which field is being
     * picked, sets the year or month flags and builds a fresh picker from the shared builder.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // The year comes from DateUtils.getYear converted to text. The month uses the same
                // "MM" pattern as the picker, so both sources give values in the same form.
                startYear = endYear = String.valueOf(DateUtils.getYear(DateUtils.getNowDate()));
                startMonth = endMonth = DateUtils.getNowDateStr("MM");

                tvSearchBeginYear.setText(String.format("%s年", startYear));
                tvSearchBeginMonth.setText(String.format("%s月", startMonth));
                // The end labels read startYear and startMonth, which hold the same values because
                // the start and end parts were just assigned together.
                tvSearchEndYear.setText(String.format("%s年", startYear));
                tvSearchEndMonth.setText(String.format("%s月", startMonth));
                break;
            case R.id.tv_search_begin_year:
                KeyboardUtils.hideSoftInput(tvSearchBeginYear);
                selectType = SELECT_TYPE_START_YEAR;
                initDatePicker(true, false, false, false, false, false);
                mDatePicker = mTimePickerBuilder.build();
                mDatePicker.show();
                break;
            case R.id.tv_search_begin_month:
                KeyboardUtils.hideSoftInput(tvSearchBeginYear);
                selectType = SELECT_TYPE_START_MONTH;
                initDatePicker(false, true, false, false, false, false);
                mDatePicker = mTimePickerBuilder.build();
                mDatePicker.show();
                break;
            case R.id.tv_search_end_year:
                KeyboardUtils.hideSoftInput(tvSearchBeginYear);
                selectType = SELECT_TYPE_END_YEAR;
                initDatePicker(true, false, false, false, false, false);
                mDatePicker = mTimePickerBuilder.build();
                mDatePicker.show();
                break;
            case R.id.tv_search_end_month:
                KeyboardUtils.hideSoftInput(tvSearchBeginYear);
                selectType = SELECT_TYPE_END_MONTH;
                initDatePicker(false, true, false, false, false, false);
                mDatePicker = mTimePickerBuilder.build();
                mDatePicker.show();
                break;
            case R.id.tv_search_by_time:
                startYear = endYear = String.valueOf(DateUtils.getYear(DateUtils.getNowDate()));
                startMonth = endMonth = DateUtils.getNowDateStr("MM");

                tvSearchBeginYear.setText(String.format("%s年", startYear));
                tvSearchBeginMonth.setText(String.format("%s月", startMonth));
                tvSearchEndYear.setText(String.format("%s年", startYear));
                tvSearchEndMonth.setText(String.format("%s月", startMonth));
                llSearchTimeContainer.setVisibility(View.VISIBLE);
                tvSearchByTime.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * A null result or a wrong result is ignored. Null rows hide the history list. Non-empty rows
     * build a fresh adapter, load the rows and add a header titled "搜索历史" whose icon asks the
     * presenter to clear the history. Any exception is logged and also hides the list.
     */
    @Override
    public void dealWithSearchHistory(ListResult<SearchHistoryBean> searchHistoryBeanListResult) {
        try {
            if (searchHistoryBeanListResult == null || searchHistoryBeanListResult.getData() == null)
                return;

            if (!searchHistoryBeanListResult.isRightData())
                return;

            if (searchHistoryBeanListResult.getData().getRows() == null) {
                rvSearchHistory.setVisibility(View.GONE);
                return;
            }

            if (searchHistoryBeanListResult.getData().getRows().size() > 0) {
                rvSearchHistory.setVisibility(View.VISIBLE);
                // A new adapter replaces the previous one on each call, so repeated callbacks do
                // not pile up rows or headers.
                initHistoryList();
                historyAdapter.addData(searchHistoryBeanListResult.getData().getRows());
                historyAdapter.notifyDataSetChanged();

                View historyHeader = LayoutInflater.from(mContext).inflate(R.layout.dynamics_search_history_list_header, rvSearchHistory, false);
                ImageView ivDelete = historyHeader.findViewById(R.id.iv_delete);
                TextView tvSearchHistoryLabel = historyHeader.findViewById(R.id.tv_search_history_label);
                tvSearchHistoryLabel.setText("搜索历史");
                ivDelete.setImageDrawable(ResUtils.getDrawable(R.mipmap.dynamics_search_ic_delete));

                // The presenter does the clearing; the list is emptied only when it calls back
                // clearSearchHistoryResult.
                ivDelete.setOnClickListener(v -> searchPresenter.clearSearchHistory());
                historyAdapter.addHeaderView(historyHeader);

            } else {
                rvSearchHistory.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Logger.eTag("SearchTag", e);
            rvSearchHistory.setVisibility(View.GONE);
        }

    }

    /**
     * Each row shows the entry's content. Rows with a null entry or a null bean return before
     * setting any text.
     */
    private void initHistoryList() {
        historyAdapter = new BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(R.layout.dynamics_search_hitory_list_item) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SearchHistoryBean s) {
                TextView tvSearchItem = baseViewHolder.getView(R.id.tv_search_item);

                if (s == null || s.bean == null)
                    return;

                tvSearchItem.setText(s.bean.content);
            }
        };

        // A tap fills the field with that entry and moves the cursor to the end but does not
        // search; the title action still has to be pressed. Non-empty text does not trigger the
        // empty-field branch in afterTextChanged.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (historyAdapter.getData().size() > 0) {
                    SearchHistoryBean s = historyAdapter.getData().get(i);
                    if (s.bean != null && !StringUtils.isEmpty(s.bean.content)) {
                        cetSearch.setText(s.bean.content);
                        cetSearch.setSelection(s.bean.content.length());
                    }
                }
            }
        });

        rvSearchHistory.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchHistory.setAdapter(historyAdapter);
    }

    /**
     * A null result, a wrong result or null rows hide the results and bring back the history.
     * Non-empty rows build a fresh adapter with a header titled "文化资讯"; an empty row list shows
     * the empty layout instead. An exception hides the results but leaves the history hidden, as
     * beginSearch set it.
     */
    @Override
    public void dealWithSearchListResult(ListResult<DynamicsListBean> dynamicsListBeanListResult) {
        try {
            if (dynamicsListBeanListResult == null || dynamicsListBeanListResult.getData() == null){
                rvSearchHistory.setVisibility(View.VISIBLE);
                rvSearchResult.setVisibility(View.GONE);
                return;
            }

            if (!dynamicsListBeanListResult.isRightData()) {
                rvSearchResult.setVisibility(View.GONE);
                rvSearchHistory.setVisibility(View.VISIBLE);
                return;
            }

            if (dynamicsListBeanListResult.getData().getRows() == null) {
                rvSearchHistory.setVisibility(View.VISIBLE);
                rvSearchResult.setVisibility(View.GONE);
                return;
            }

            if (dynamicsListBeanListResult.getData().getRows().size() > 0) {
                rvSearchHistory.setVisibility(View.GONE);
                rvSearchResult.setVisibility(View.VISIBLE);
                initResultList();
                dynamicsListAdapter.addData(dynamicsListBeanListResult.getData().getRows());
                dynamicsListAdapter.notifyDataSetChanged();

                // Reuses the history header layout, giving it a different title and icon.
                View historyHeader = LayoutInflater.from(mContext).inflate(R.layout.dynamics_search_history_list_header, rvSearchResult, false);
                ImageView ivDelete = historyHeader.findViewById(R.id.iv_delete);
                TextView tvSearchHistoryLabel = historyHeader.findViewById(R.id.tv_search_history_label);
                tvSearchHistoryLabel.setText("文化资讯");
                ivDelete.setImageDrawable(ResUtils.getDrawable(R.mipmap.dynamics_search_ic_guess));
                // This clears only the displayed results and their header; the presenter is not
                // called.
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dynamicsListAdapter.getData().clear();
                        dynamicsListAdapter.removeAllHeaderView();
                        dynamicsListAdapter.notifyDataSetChanged();
                    }
                });
                dynamicsListAdapter.addHeaderView(historyHeader);

            } else {
                rvSearchHistory.setVisibility(View.GONE);
                rvSearchResult.setVisibility(View.VISIBLE);
                initResultList();
                // The empty layout is attached to rvSearchResult, so with no rows the result list
                // shows that view instead of staying blank.
                dynamicsListAdapter.setEmptyView(R.layout.layout_empty, rvSearchResult);

            }

        } catch (Exception e) {
            Logger.eTag("SearchTag", e);
            rvSearchResult.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the presenter after the history is cleared. The only trigger in this screen is the
     * header icon, which is added only after historyAdapter has been created with rows.
     */
    @Override public void clearSearchHistoryResult() {
        historyAdapter.getData().clear();
        historyAdapter.removeAllHeaderView();
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * Result rows reuse the history item layout and show the item's title only when it is
     * non-empty.
     */
    private void initResultList() {
        dynamicsListAdapter = new BaseQuickAdapter<DynamicsListBean, BaseViewHolder>(R.layout.dynamics_search_hitory_list_item) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final DynamicsListBean dynamicsListBean) {
                if (dynamicsListBean == null || dynamicsListBean.bean == null)
                    return;
                TextView tvSearchItem = baseViewHolder.getView(R.id.tv_search_item);
                if (!StringUtils.isEmpty(dynamicsListBean.bean.title))
                    tvSearchItem.setText(dynamicsListBean.bean.title);
            }
        };

        dynamicsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The detail page gets the whole bean plus its id as text, its title as the web
                // title, and its created date under "timeId".
                if (dynamicsListAdapter.getData().size() > 0) {
                    DynamicsListBean listBean = (DynamicsListBean) dynamicsListAdapter.getData().get(i);
                    if (listBean == null || listBean.bean == null)
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dynamicsListBean", listBean);
                    bundle.putString("id", "" + listBean.bean.id);
                    bundle.putString("webTitle", listBean.bean.title);
                    bundle.putString("timeId", listBean.bean.createdDate);
                    bundle.putInt("search_type", 8);
                    goPage(DynamicsDetailActivity.class, bundle);
                }
            }
        });

        rvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchResult.setAdapter(dynamicsListAdapter);
    }
}
