/*
 * Screen that lists recommended platforms with a search box, pull-down refresh and pull-up paging.
 * The activity passes user actions to PlatformMorePresenter, and the presenter answers through
 * onLoadSuccess, onError and onSubscribeSuc. A refresh result replaces the contents of
 * PlatformMoreAdapter, while a paged result is appended to them. The keyword field holds the
 * current search text and is read on every refresh, so emptying the box reloads the unfiltered
 * list.
 */
package com.renvatra.flylamp.platform.more;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.listener.OnCustomClickListener;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.widget.PtrRecyclerView;

public class PlatformMoreActivity extends BaseMvpActivity<IPlatformMoreView, PlatformMorePresenter>
        implements IPlatformMoreView {

    private Context context;
    private EditText etSearch;
    private ImageView ivClear;
    private LinearLayout llListNull;
    private PtrRecyclerView rvList;
    /**
     * Current search text, null until the user types. A null or empty value makes the presenter
     * send no keyword filter.
     */
    private String keyword;
    private PlatformMoreAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.platform_activity_more;
    }

    @NonNull
    @Override
    public PlatformMorePresenter createPresenter() {
        return new PlatformMorePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Views and adapter must exist before refreshData, because the presenter's callback uses
        // rvList, listAdapter and llListNull.
        initView();
        initRecyclerView();
        refreshData();
    }

    private void initView() {
        setTitle("推荐平台");
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(searchTextWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only sends a request when the box has text, but the action is
                // consumed either way. An empty box is already reloaded by the text watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //虚拟键盘上的搜索被监听到
                    if (!TextUtils.isEmpty(etSearch.getText())) {
                        //etSearch有内容，关联搜索
                        refreshData();
                    }
                    return true;
                }
                return false;
            }
        });
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        // Setting empty text fires afterTextChanged with an empty string, which hides this icon
        // and reloads the unfiltered list.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除文字
                etSearch.setText("");
            }
        });
        llListNull = (LinearLayout) findViewById(R.id.ll_list_null);
        llListNull.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                //刷新
                refreshData();
            }

            // Once the presenter reports the last page, pull-up only stops the indicator instead
            // of requesting more.
            @Override
            public void onPullUp() {
                //加载
                if (!presenter.isEnd()) {
                    presenter.loadDataMore();
                } else {
                    rvList.refreshComplete();
                }
            }
        });
        listAdapter = new PlatformMoreAdapter(this);
        listAdapter.setOnClickChildListener(new PlatformMoreAdapter.OnClickChildListener() {
            @Override
            public void onClickSubscribe(String platformId, DialogShareFragment.ShareInfo share) {
                //点击订阅
                if (share != null) {
                    // Only a non-null share opens the share dialog; without one the tap has no
                    // effect.
                    DialogShareFragment.show(getSupportFragmentManager(), share, "请分享到微信，在微信打开申请页面，完成相关操作");
                }
            }
        });
        rvList.setAdapter(listAdapter);
    }

    private void refreshData() {
        presenter.loadData(keyword);
    }

    /**
     * Typing only updates keyword and the clear icon, and only an emptied box reloads. For
     * example, typing "ab" shows the icon without a request, and the search key then loads with
     * "ab".
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            keyword = s.toString();
            if (TextUtils.isEmpty(keyword)) {
                //未输入内容，无法搜索/清除
                ivClear.setVisibility(View.GONE);
                refreshData();
            } else {
                //拥有内容，可以搜索/清除
                ivClear.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The watcher is detached before the base teardown runs.
        etSearch.removeTextChangedListener(searchTextWatcher);
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(final PlatformMoreBean response, boolean isRefresh) {
        // Stops the pull indicator for both refresh and paging results.
        rvList.refreshComplete();
        // A paging result goes to addDataList, which ignores a null or empty page.
        if (isRefresh) {
            //刷新
            listAdapter.setDataList(response);
            // The empty view is hidden first and shown again only for a null or empty list, so it
            // reflects just the latest refresh.
            llListNull.setVisibility(View.GONE);
            if (response == null || response.getList() == null || response.getList().isEmpty()) {
                llListNull.setVisibility(View.VISIBLE);
            }
            // The else branch clears the text and listener, so a help button from an earlier
            // refresh does not stay after a response without a link.
            if (response != null && !TextUtils.isEmpty(response.getHelpLink())) {
                titleBar.setRightText("帮助说明");
                titleBar.setRightListener(new OnCustomClickListener() {
                    @Override
                    public void onNormalClick(View view) {
                        super.onNormalClick(view);
                        UriDispatcherUtil.jump(context, response.getHelpLink());
                    }
                });
            } else {
                titleBar.setRightText("");
                titleBar.setRightListener(null);
            }
        } else {
            //加载
            listAdapter.addDataList(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only end the pull indicator; the list, empty view and title bar keep their
        // current state.
        rvList.refreshComplete();
    }

    /**
     * Marks the matching row as followed locally, without reloading the list.
     */
    @Override
    public void onSubscribeSuc(String platformId) {
        //点击订阅成功
        listAdapter.changeSelectedStatus(platformId);
    }
}
