/*
 * Runs a search screen with a text field in the title bar and three lists: past searches,
 * suggested searches and results. On start, and whenever the field is emptied, it asks the login
 * presenter whether the user is signed in. dealWithIsLogin then requests either the history or the
 * suggestions, and the answers fill the adapters. A search starts from the title action or from a
 * tapped history or suggestion item. Its results arrive in activitySearchListResult, and tapping a
 * result opens a screen chosen by its search type.
 */
package com.lorsarix.sjt.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.SearchContract;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.GuessSearchBean;
import com.lorsarix.sjt.model.bean.SearchHistoryBean;
import com.lorsarix.sjt.model.bean.SearchListData;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.assemble.AssembleDetailActivity;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.course.OnlineCourseDetailActivity;
import com.lorsarix.sjt.ui.culture.CultureMapDetailActivity;
import com.lorsarix.sjt.ui.dynamics.DynamicsDetailActivity;
import com.lorsarix.sjt.ui.elegant.ElegantDetailActivity;
import com.lorsarix.sjt.ui.mine.presenter.HomeSearchPresenter;
import com.lorsarix.sjt.ui.presenter.IsLoginPresenter;
import com.lorsarix.sjt.ui.venue.ActRoomDetailActivity;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;

import java.util.List;

public class HomeSearchActivity extends BaseTitleActivity implements SearchContract.HomeSearchView, UserContract.IsLoginView {

    /**
     * Both presenters are created with this activity as their view, so their answers land in the
     * callback methods below.
     */
    private HomeSearchPresenter searchPresenter = new HomeSearchPresenter(this);

    private IsLoginPresenter isLoginPresenter = new IsLoginPresenter(this);

    private ClearEditText cetSearch;

    private RecyclerView rvSearch;
    private RecyclerView rvSearchHistory;
    private RecyclerView rvGuessSearch;

    @Override
    protected int getInnerContentViewId() {
        return R.layout.home_search_content_view;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Inflated against the title bar without attaching, so the view gets layout params that
        // fit that parent before setCustomTitle adds it.
        View customTitle = LayoutInflater.from(this).inflate(R.layout.custom_search_title_view, titleBar, false);
        cetSearch = customTitle.findViewById(R.id.cet_search);
        cetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully cleared field resets the screen. Typing or setting nonempty text
                // does nothing here until a search is started.
                if (s.toString().equals("")) {
                    // The adapter and the history list are set up in initInnerContentView. While
                    // the adapter is still null, this reset is skipped.
                    if (searchListAdapter != null) {
                        rvSearchHistory.setVisibility(View.VISIBLE);
                        // Showing the history list again and emptying the results undoes what
                        // beginSearch changed.
                        searchListAdapter.setNewData(null);
                    }

                    // 刷新搜索记录/猜你搜索
                    if (isLoginPresenter != null) {
                        // Re-checking login reloads either the history or the suggestions through
                        // dealWithIsLogin.
                        isLoginPresenter.isLogin();
                    }

                }
            }
        });
        titleBar.setCustomTitle(customTitle);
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
                // Leaves 8dp of space to the right of the action text, converted to pixels for the
                // screen density.
                return DensityUtils.dp2px(8f);
            }
        });
    }

    @Override
    protected void initInnerContentView() {
        rvSearch = findViewById(R.id.rv_search);
        rvSearchHistory = findViewById(R.id.rv_search_history);
        rvGuessSearch = findViewById(R.id.rv_guess_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        rvGuessSearch.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapters are built before the login check, so the callbacks it triggers find them
        // non-null.
        initGuessSearchList();
        initHistoryList();
        initSearchList();
        if (isLoginPresenter != null) {
            isLoginPresenter.isLogin();
        }
    }

    @Override
    public void dealWithSearchHistory(ListResult<SearchHistoryBean> searchHistoryBeanListResult) {
        // A missing response or missing data leaves the list as it is. A response that isRightData
        // rejects is ignored as well.
        if (searchHistoryBeanListResult == null || searchHistoryBeanListResult.getData() == null) {
            return;
        }
        if (searchHistoryBeanListResult.isRightData()) {
            if (searchHistoryBeanListResult.getData().getRows() == null) {
                historyAdapter.setNewData(null);
                return;
            }
            if (!searchHistoryBeanListResult.getData().getRows().isEmpty()) {
                // The rows are replaced on every call, but the header is added only once because
                // of the early return below. Only clearSearchHistoryResult removes it again.
                historyAdapter.setNewData(searchHistoryBeanListResult.getData().getRows());
                if (historyAdapter.getHeaderLayoutCount() > 0) return;
                View historyHeader = LayoutInflater.from(mContext).inflate(R.layout.dynamics_search_history_list_header, null);
                TextView tvSearchHistoryLabel = historyHeader.findViewById(R.id.tv_search_history_label);
                tvSearchHistoryLabel.setText("搜索历史");
                ImageView ivDelete = historyHeader.findViewById(R.id.iv_delete);
                ivDelete.setImageDrawable(ResUtils.getDrawable(R.mipmap.dynamics_search_ic_delete));
                // The delete icon asks the presenter to clear the stored history. The answer
                // arrives in clearSearchHistoryResult.
                ivDelete.setOnClickListener(v -> {
                    searchPresenter.clearSearchHistory();
                });
                historyAdapter.addHeaderView(historyHeader);
            } else {
                // An empty list clears the rows but leaves any header already added.
                historyAdapter.setNewData(null);
            }
        }
    }

    /**
     * Follows the same steps as dealWithSearchHistory with the same header layout. Here the header
     * is labelled for suggestions and its delete icon is hidden, so it offers no clearing.
     */
    @Override
    public void dealWithGuessSearchListResult(ListResult<GuessSearchBean> guessSearchBeanListResult) {
        if (guessSearchBeanListResult == null || guessSearchBeanListResult.getData() == null) {
            return;
        }
        if (guessSearchBeanListResult.isRightData()) {
            if (guessSearchBeanListResult.getData().getRows() == null) {
                guessSearchAdapter.setNewData(null);
                return;
            }
            if (!guessSearchBeanListResult.getData().getRows().isEmpty()) {
                guessSearchAdapter.setNewData(guessSearchBeanListResult.getData().getRows());
                if (guessSearchAdapter.getHeaderLayoutCount() > 0) return;
                View guessHeader = LayoutInflater.from(mContext).inflate(R.layout.dynamics_search_history_list_header, null);
                TextView tvSearchHistoryLabel = guessHeader.findViewById(R.id.tv_search_history_label);
                tvSearchHistoryLabel.setText("猜你想搜");
                ImageView ivDelete = guessHeader.findViewById(R.id.iv_delete);
                ivDelete.setVisibility(View.GONE);
                guessSearchAdapter.addHeaderView(guessHeader);
            } else {
                guessSearchAdapter.setNewData(null);
            }
        }
    }

    @Override
    public void activitySearchListResult(List<SearchListData> list) {
        // A null list leaves the previous results on screen. An empty one shows a toast and clears
        // them.
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            ToastUtils.toast("搜索结果为空");
            searchListAdapter.setNewData(null);
            return;
        }
        searchListAdapter.setNewData(list);
    }

    @Override
    public void clearSearchHistoryResult() {
        // Empties the adapter's backing list in place, removes the header and redraws. The history
        // section stays empty until a later load adds rows and a header again.
        historyAdapter.getData().clear();
        historyAdapter.removeAllHeaderView();
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void dealWithIsLogin(Result result) {
        // A successful check loads the user's history. Any other result loads suggestions instead,
        // so each check refreshes only one of the two lists.
        if (result.isRightData()) {
            searchPresenter.getSearchHistory();
        } else {
            searchPresenter.getGuessSearchList();
        }
    }


    private void initSearchList() {
        if (searchListAdapter == null) {
            searchListAdapter = new BaseQuickAdapter<SearchListData, BaseViewHolder>(R.layout.search_list_item) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, SearchListData s) {
                    baseViewHolder.setText(R.id.tv_title, s.getSearchTypeCaption()).setText(R.id.tv_content, s.getContent());
                    // The type caption shows only on the first row of a run with the same caption:
                    // captions A, A, B display as A, nothing, B. The adapter position indexes the
                    // data for the previous row, which holds because this adapter gets no header.
                    if (baseViewHolder.getAdapterPosition() > 0) {
                        boolean equals = s.getSearchTypeCaption().equals(searchListAdapter.getData().get(baseViewHolder.getAdapterPosition() - 1).getSearchTypeCaption());
                        if (equals) {
                            // Both branches set visibility explicitly because a recycled row may
                            // still carry the state of an earlier item.
                            baseViewHolder.getView(R.id.tv_title).setVisibility(View.GONE);
                        } else {
                            baseViewHolder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                        }
                    } else {
                        baseViewHolder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                    }
                }
            };
            searchListAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                SearchListData listBean = (SearchListData) baseQuickAdapter.getData().get(i);
                if (listBean == null) return;
                // The id, the content as title, the creation time and the type go into the bundle
                // for whichever screen is opened.
                Bundle bundle = new Bundle();
                bundle.putString("id", listBean.getId());
                bundle.putString("webTitle", listBean.getContent());
                bundle.putString("timeId", listBean.getCreatedDate());//创建时间
                bundle.putInt("search_type", listBean.getSearchType());
                Class activityClass;
                // Types 1 to 5, 7 and 8 map to detail screens. Types 6 and 9 and any unknown type
                // return without opening anything.
                if (1 == listBean.getSearchType()) {
                    activityClass = ActRoomDetailActivity.class;
                } else if (2 == listBean.getSearchType()) {
                    activityClass = ActAnnounceDetailActivity.class;
                } else if (3 == listBean.getSearchType()) {
                    activityClass = CultureMapDetailActivity.class;
                } else if (4 == listBean.getSearchType()) {
                    activityClass = AssembleDetailActivity.class;
                } else if (5 == listBean.getSearchType()) {
                    activityClass = ElegantDetailActivity.class;
                } else if (6 == listBean.getSearchType()) {
                    return;
                } else if (7 == listBean.getSearchType()) {
                    activityClass = OnlineCourseDetailActivity.class;
                } else if (8 == listBean.getSearchType()) {
                    activityClass = DynamicsDetailActivity.class;
                } else if (9 == listBean.getSearchType()) {
                    return;
                } else if (10 == listBean.getSearchType()) {
                    // 文献
                    bundle.putString("webTitle", "");
                    // Type 10 opens the in-app web page at a fixed address instead of a detail
                    // screen. The title is cleared and webIsUserWebTitle is set; the item id stays
                    // in the bundle, but the address does not use it.
                    bundle.putString("webUrl", "http://primo.clcn.net.cn:1701/primo_library/libweb/action/search.do?vid=HD");
                    bundle.putBoolean("webIsUserWebTitle", true);
                    activityClass = CommonWebActivity.class;
                } else {
                    return;
                }
                goPage(activityClass, bundle);
            });
        }
        rvSearch.setAdapter(searchListAdapter);
    }

    /**
     * Package-visible and created by initSearchList. It is null until then, which the text watcher
     * checks.
     */
    BaseQuickAdapter<SearchListData, BaseViewHolder> searchListAdapter;

    BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> historyAdapter;

    private void initHistoryList() {
        if (historyAdapter == null) {
            historyAdapter = new BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(R.layout.dynamics_search_hitory_list_item) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, SearchHistoryBean s) {
                    TextView tvSearchItem = baseViewHolder.getView(R.id.tv_search_item);
                    // Items without a nested bean are skipped, leaving the row's text unchanged.
                    if (s == null || s.bean == null) return;
                    tvSearchItem.setText(s.bean.content);
                }
            };
            historyAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                if (historyAdapter.getData().isEmpty()) return;
                SearchHistoryBean s = historyAdapter.getData().get(i);
                // Items with no nested bean or empty content can't be searched, so the tap is
                // ignored.
                if (s.bean == null) return;
                if (StringUtils.isEmpty(s.bean.content)) return;
                // Setting the text fires the watcher, but nonempty text causes no reset. The
                // cursor then moves to the end and the search runs on that text.
                cetSearch.setText(s.bean.content);
                cetSearch.setSelection(s.bean.content.length());
                beginSearch();
            });
        }
        rvSearchHistory.setAdapter(historyAdapter);
    }

    BaseQuickAdapter<GuessSearchBean, BaseViewHolder> guessSearchAdapter;

    private void initGuessSearchList() {
        if (guessSearchAdapter == null) {
            guessSearchAdapter = new BaseQuickAdapter<GuessSearchBean, BaseViewHolder>(R.layout.dynamics_search_hitory_list_item) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, GuessSearchBean s) {
                    TextView tvSearchItem = baseViewHolder.getView(R.id.tv_search_item);
                    if (s == null || s.bean == null) return;
                    tvSearchItem.setText(s.bean.content);
                }
            };
            // Works like a history tap: the suggestion's text is copied into the field and
            // searched.
            guessSearchAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                if (guessSearchAdapter.getData().isEmpty()) return;
                GuessSearchBean s = guessSearchAdapter.getData().get(i);
                if (s.bean == null) return;
                if (StringUtils.isEmpty(s.bean.content)) return;
                cetSearch.setText(s.bean.content);
                cetSearch.setSelection(s.bean.content.length());
                beginSearch();
            });
        }
        rvGuessSearch.setAdapter(guessSearchAdapter);
    }

    /**
     * Hides the history list and sends the current field text, an empty field as an empty query,
     * to the presenter. The results come back through activitySearchListResult.
     */
    private void beginSearch() {
        if (searchPresenter != null) {
            rvSearchHistory.setVisibility(View.GONE);
            searchPresenter.getWholeSituation(cetSearch.getText().toString());
        }
    }

}
