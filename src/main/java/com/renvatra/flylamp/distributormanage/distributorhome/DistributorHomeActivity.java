/*
 * Shows a searchable, paged friend list with an invite action. Search text, the search key, the
 * clear icon and pull-down all lead to refreshData, which asks DistributorHomePresenter for a
 * refresh with the current keyword. Pull-up asks for the next page with the same keyword.
 * onLoadSuccess replaces the list and the share info on a refresh and appends rows otherwise, and
 * both onLoadSuccess and onError end the pull indicator.
 */
package com.renvatra.flylamp.distributormanage.distributorhome;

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
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class DistributorHomeActivity extends BaseMvpActivity<IDistributorHomeView, DistributorHomePresenter> implements IDistributorHomeView {

    private DistributorHomeAdapter adapter;
    private EditText etSearch;
    /**
     * Shared by refreshes and next-page requests, so a page request repeats the last confirmed
     * search.
     */
    private String keyword;
    private PtrRecyclerView prvDistributorHome;
    private ImageView ivClear;
    /**
     * Replaced by each refresh reply and may become null; the invite button is shown only while it
     * is non-null.
     */
    private DialogShareFragment.ShareInfo shareBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distributormanage_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Reloads from the first page with the searched keyword. The keyword is null until the user has
     * searched or cleared the box.
     */
    private void refreshData() {
        presenter.requestDistributorList(keyword);
    }

    private void initView() {
        setTitle("我的好友");
        titleBar.setRightText("邀请");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShareFragment.showInConfig(getSupportFragmentManager(), shareBean, "邀请好友");
            }
        });
        // Hidden until a refresh reply brings share info, since the invite click opens the dialog
        // with shareBean.
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text reloads the unfiltered list right away. Non-empty text waits
                // for the search key, and so does the keyword later pages use.
                if (TextUtils.isEmpty(s)) {
                    // The keyword becomes the empty text, dropping the previous search for this
                    // request and later ones.
                    keyword = s.toString();
                    ivClear.setVisibility(View.GONE);
                    refreshData();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With an empty box the search key reloads nothing, yet the action is still
                    // consumed by returning true; other actions return false so they get default
                    // handling.
                    if (!TextUtils.isEmpty(etSearch.getText())) {
                        keyword = etSearch.getText().toString();
                        refreshData();
                    }
                    return true;
                }
                return false;
            }
        });
        // The text watcher above reads ivClear, and it is assigned here, still inside initView,
        // before the user can type.
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, whose empty branch hides this icon and
                // reloads the full list.
                etSearch.setText("");
            }
        });

        prvDistributorHome = (PtrRecyclerView) findViewById(R.id.prv_distributorhome);

        prvDistributorHome.setMode(PtrRecyclerView.Mode.BOTH);
        prvDistributorHome.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                refreshData();
            }

            @Override
            public void onPullUp() {
                // A next page is requested only while the presenter reports more pages; otherwise
                // the pull-up only ends.
                if (!presenter.isEnd()) {
                    presenter.requestDistributorListMore(keyword);
                } else {
                    prvDistributorHome.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvDistributorHome.setLayoutManager(llMgr);
        adapter = new DistributorHomeAdapter(this);
        prvDistributorHome.setAdapter(adapter);
        // The first load runs once the adapter is attached; the keyword is still null here.
        refreshData();

    }

    @Override
    @NonNull
    public DistributorHomePresenter createPresenter() {
        return new DistributorHomePresenter();
    }

    @Override
    public void onLoadSuccess(DistributorHomeBean bean, boolean isRefresh) {
        // Called for every reply, even a null bean, so the indicator of a pull gesture stops on
        // each answer.
        prvDistributorHome.refreshComplete();
        if (bean != null) {
            // isRefresh comes from the presenter. A refresh reply replaces the rows and the share
            // info, and any other reply only appends; a null bean changes nothing besides ending
            // the indicator.
            if (isRefresh) {
                shareBean = bean.getShare();
                if (shareBean == null) {
                    findViewById(R.id.tv_right).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
                }
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only end the indicator; the rows already shown stay.
        prvDistributorHome.refreshComplete();
    }
}
