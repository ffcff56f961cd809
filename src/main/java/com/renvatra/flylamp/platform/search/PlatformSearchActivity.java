/*
 * Platform search screen: the search box sets the keyword only when the search key is pressed or
 * the box is cleared, and each refresh asks the presenter for the first page. A pull-up asks for
 * the next page until the presenter reports the end. The presenter answers through onLoadSuccess,
 * which replaces or appends the adapter's rows. Row taps reach the presenter as unfollow or switch
 * requests. An unfollow reloads the list, and a switch stores the new user and platform before
 * jumping to that platform.
 */
package com.renvatra.flylamp.platform.search;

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
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;

public class PlatformSearchActivity extends BaseMvpActivity<IPlatformSearchView, PlatformSearchPresenter> implements IPlatformSearchView {

    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvCancel;
    private PtrRecyclerView rvList;
    private PlatformSearchAdapter listAdapter;

    /**
     * Null until the first search or clear. The presenter leaves out the keyword parameter when it
     * is null or empty, so the first load sends no keyword.
     */
    private String keyword;
    private LinearLayout llListNull;
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // keyword is shared by refresh and pull-up; it takes the box's text only on a search
            // or when the box is cleared, so paging continues the list shown.
            if (TextUtils.isEmpty(s)) {
                // Clearing the box resets keyword to empty text and reloads, so the request again
                // carries no keyword parameter.
                keyword = s.toString();
                ivClear.setVisibility(View.GONE);
                refreshData();
            } else {
                ivClear.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.platform_activity_search;
    }

    @NonNull
    @Override
    public PlatformSearchPresenter createPresenter() {
        return new PlatformSearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initRecyclerView();
        // This first load runs while keyword is still null.
        refreshData();
    }

    private void refreshData() {
        presenter.loadData(keyword);
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(searchTextWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. An empty box leaves keyword and the list
                // unchanged, and other actions return false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etSearch.getText())) {
                        keyword = etSearch.getText().toString();
                        refreshData();
                    }
                    return true;
                }
                return false;
            }
        });
        ivClear = findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this button and reloads
                // without a keyword.
                etSearch.setText("");
            }
        });
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llListNull = findViewById(R.id.ll_list_null);
        llListNull.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        rvList = findViewById(R.id.rv_list);
        // Both pull directions are handled by the listener below: pull-down refreshes and pull-up
        // pages.
        rvList.setMode(PtrRecyclerView.Mode.BOTH);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // Once the presenter has reached the last page, the pull-up indicator is just
                // closed, because no request is sent that would close it later.
                if (!presenter.isEnd()) {
                    presenter.loadDataMore(keyword);
                } else {
                    rvList.refreshComplete();
                }
            }
        });

        listAdapter = new PlatformSearchAdapter(this);
        listAdapter.setOnClickChildListener(new PlatformSearchAdapter.OnClickChildListener() {
            @Override
            public void onClickUnSubscribe(String platformId) {
               presenter.unSubscribe(platformId);
            }

            @Override
            public void onClickPlatform(String platformId) {
                presenter.changePlatform(platformId);
            }
        });
        rvList.setAdapter(listAdapter);
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher registered in initView before the activity is torn down.
        etSearch.removeTextChangedListener(searchTextWatcher);
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(PlatformSearchBean response, boolean isRefresh) {
        // Ends the pull indicator for both first pages and next pages.
        rvList.refreshComplete();
        if (isRefresh) {
            listAdapter.setDataList(response);
            // The empty view is hidden first and shown again only when a first page is null or has
            // no rows. A load-more page never changes it.
            llListNull.setVisibility(View.GONE);
            if (response == null || response.getList() == null || response.getList().isEmpty()) {
                llListNull.setVisibility(View.VISIBLE);
            }
        } else {
            listAdapter.addDataList(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        // An error only stops the indicator, so the list keeps the rows it already showed.
        rvList.refreshComplete();
    }

    @Override
    public void onUnSubscribeSuc() {
        XMToast.showShortToast("已取消");
        // Reloads the first page with the current keyword so the list reflects the unfollow.
        refreshData();
    }

    @Override
    public void onChangePlatformSuc(PlatformChangeResultBean response) {
        // A null result does nothing. Otherwise the user id, sign and platform id are stored in
        // UserConfig and the sign and platform id on the shared HttpConnection before navigating,
        // so later requests carry the new platform.
        if (response != null) {
            UserConfig.setUserInfo(response.getUserId(), response.getSign());
            UserConfig.setPlatform("", response.getPlatformId());
            HttpConnection.getInstance().setSign(response.getSign());
            HttpConnection.getInstance().set_platformId(response.getPlatformId());
            // Navigates through a URI built from the new platform id.
            UriDispatcherUtil.jump(this, "flylamp://platform?platformId=" + response.getPlatformId());
        }
    }
}
