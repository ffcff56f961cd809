/*
 * Lists all customers in a pull-up paged list with a search box and a share action in the title
 * bar. The first page is requested on create with no keyword. A keyboard search with text, or
 * clearing the box, requests a new first page. Pull-up requests the next page with the last
 * searched keyword until the presenter reports the end. A first page replaces the adapter data and
 * the share info and shows the title action only when share info is present; a next page is
 * appended.
 */
package com.renvatra.flylamp.customerManage.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class CustomerHomeActivity extends BaseMvpActivity<ICustomerHomeView,CustomerHomePresenter> implements
                                                                                                    ICustomerHomeView {

    /**
     * Never changed here, so every request sends scope "0".
     */
    private int scope = 0;
    private EditText etSearch;
    /**
     * Null until a search or a clear; the presenter leaves out the keyword parameter when it is
     * null or empty.
     */
    private String keyword;
    private ImageView ivClear;
    private PtrRecyclerView prvCustomerHome;
    private CustomerHomeAdapter adapter;
    private DialogShareFragment.ShareInfo shareBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customerhome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("所有客户");

        titleBar.setRightText("拓展");
        // The dialog gets whatever share info the last first page carried; the action is hidden
        // while that is null.
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShareFragment.showInConfig(getSupportFragmentManager(),
                                                shareBean, "拓展");
            }
        });
        // Hidden until onLoadSuccess sees a first page with share info.
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        etSearch = (EditText) findViewById(R.id.et_search);
        // ivClear is looked up further below; the watcher only runs on later text changes, and by
        // then it is set.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads the unfiltered list at once. Typing only shows the
                // clear icon; the search, and the keyword later pages use, wait for the keyboard
                // search action.
                if(TextUtils.isEmpty(s)){
                    keyword = s.toString();
                    ivClear.setVisibility(View.GONE);
                    presenter.requestClientList(scope + "",keyword);
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action is consumed even with an empty box, but then sends no request;
                // other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etSearch.getText())) {
                        goSearch();
                    }
                    return true;
                }
                return false;
            }
        });
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and reloads the
                // unfiltered list.
                etSearch.setText("");
            }
        });
        prvCustomerHome = (PtrRecyclerView) findViewById(R.id.prv_customerhome);
        // Only pull-up is enabled, so onPullDown is left empty; fresh first pages come from search
        // or clear.
        prvCustomerHome.setMode(PtrRecyclerView.Mode.PULL_UP);
        prvCustomerHome.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {

            }

            @Override
            public void onPullUp() {
                // Once the last page was reached, pull-up sends no request and only ends.
                if (!presenter.isEnd()) {
                    presenter.requestClientListMore(scope + "",keyword);
                } else {
                    prvCustomerHome.refreshComplete();
                }
            }
        });
        LinearLayoutManager llMgr = new LinearLayoutManager(this, OrientationHelper
                .VERTICAL, false);
        prvCustomerHome.setLayoutManager(llMgr);
        adapter = new CustomerHomeAdapter(this);
        prvCustomerHome.setAdapter(adapter);


        // Initial load with a null keyword, so no keyword parameter is sent.
        presenter.requestClientList(scope + "",keyword);
    }

    private void goSearch() {
        keyword = etSearch.getText().toString();
        presenter.requestClientList(scope + "",keyword);
    }

    private void isShowRight(boolean isShowRight) {
        findViewById(R.id.tv_right).setVisibility(isShowRight ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public CustomerHomePresenter createPresenter() {
        return new CustomerHomePresenter();
    }

    @Override
    public void onLoadSuccess(CustomerHomeBean bean,boolean isRefresh) {
        // Stopped first so the indicator ends even when the bean is null.
        prvCustomerHome.refreshComplete();
        if (bean != null) {
            if (isRefresh) {
                // Only a first page updates share info, so a later page without it does not hide
                // the action.
                shareBean = bean.getShare();
                isShowRight(shareBean != null);
                adapter.setData(bean);
            } else {
                adapter.addData(bean);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        prvCustomerHome.refreshComplete();
    }
}
