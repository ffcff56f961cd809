/*
 * Fragment version of the friend list screen, with the same search box, clear icon, paging and
 * result handling as the activity, driven by the same presenter. The invite action first runs a
 * VIP check. It opens the share dialog only for a VIP and offers the buy-VIP dialog otherwise. It
 * keeps the root view so that onLoadSuccess can reach the invite button after initView.
 */
package com.renvatra.flylamp.distributormanage.distributorhome;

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
import com.renvatra.flylamp.util.CheckVipUtil;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrRecyclerView;

public class DistributorHomeFragment extends BaseMvpFragment<IDistributorHomeView, DistributorHomePresenter> implements IDistributorHomeView {

    private DistributorHomeAdapter adapter;
    private EditText etSearch;
    /**
     * Shared by refreshes and next-page requests; it changes only on a search with text or when
     * the box is emptied.
     */
    private String keyword;
    private PtrRecyclerView prvDistributorHome;
    private ImageView ivClear;
    /**
     * Replaced on each refresh reply and may become null; the invite button is visible only while
     * it holds share info.
     */
    private DialogShareFragment.ShareInfo shareBean;
    /**
     * Kept from initView because onLoadSuccess later looks up the invite button under it.
     */
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_distributormanage_home;
    }

    @Override
    protected void initView(View view) {
        this.view = view;
        titleBar.hideBackButton();
        titleBar.setTitle("我的好友");
        titleBar.setRightText("邀请");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress stays up while the VIP check runs; both the success and the failure
                // callbacks hide it.
                showProgress();
                CheckVipUtil.checkVip(new CheckVipUtil.OnCheckResultListener() {
                    @Override
                    public void onCheckVipSuc(CheckVipUtil.CheckVipResultBean resultBean) {
                        hideProgress();
                        // Only a VIP gets the share dialog with the last refreshed share info;
                        // anyone else gets the buy-VIP dialog instead.
                        if (resultBean.isVip()) {
                            DialogShareFragment.showInConfig(getFragmentManager(), shareBean, "邀请好友");
                        } else {
                            CheckVipUtil.showBuyVipDialog(getActivity(), "成为后才能邀请好友一起赚钱", "立即购买");
                        }
                    }

                    @Override
                    public void onCheckVipFail(int code, String message) {
                        // A failed check only hides progress, and neither dialog opens.
                        hideProgress();
                    }
                });
            }
        });
        // The invite button starts hidden until a refresh brings share info, and the divider stays
        // hidden.
        view.findViewById(R.id.tv_right).setVisibility(View.GONE);
        view.findViewById(R.id.v_divider).setVisibility(View.GONE);

        etSearch = (EditText) view.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text reloads the unfiltered list immediately. Non-empty text waits
                // for the search key, and so does the keyword later pages use.
                if (TextUtils.isEmpty(s)) {
                    // Clearing sets the keyword to the empty text and reloads, so later pages also
                    // drop the old search.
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
                    // With an empty box the search key reloads nothing but still returns true,
                    // consuming the action; other actions return false.
                    if (!TextUtils.isEmpty(etSearch.getText())) {
                        keyword = etSearch.getText().toString();
                        refreshData();
                    }
                    return true;
                }
                return false;
            }
        });
        // Assigned after the watcher that uses it, but within initView, before any typing can
        // reach it.
        ivClear = (ImageView) view.findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers the watcher's empty branch, which hides this icon and
                // reloads.
                etSearch.setText("");
            }
        });

        prvDistributorHome = (PtrRecyclerView) view.findViewById(R.id.prv_distributorhome);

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
        LinearLayoutManager llMgr = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        prvDistributorHome.setLayoutManager(llMgr);
        adapter = new DistributorHomeAdapter(getActivity());
        // The adapter calls this handler when a row's urge icon is clicked, which can happen only
        // while the icon is visible. The handler builds a one-button alert whose positive button
        // dismisses it.
        adapter.setOnClickChildListener(new DistributorHomeAdapter.OnClickChildListener() {
            @Override
            public void onClickUrge(String userId) {
                final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("快告诉好友成为会员就能赚钱啦！");
                dialog.hideNegativeButton();
                dialog.setPositiveButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        prvDistributorHome.setAdapter(adapter);
        // First load, with the keyword still null.
        refreshData();

    }

    private void refreshData() {
        presenter.requestDistributorList(keyword);
    }

    @Override
    public DistributorHomePresenter createPresenter() {
        return new DistributorHomePresenter();
    }

    @Override
    public void onLoadSuccess(DistributorHomeBean response, boolean isRefresh) {
        // Ends the pull indicator for every reply, including a null one.
        prvDistributorHome.refreshComplete();
        if (response != null) {
            // A refresh reply replaces the rows and the share info and sets the invite button's
            // visibility; any other reply appends a page.
            if (isRefresh) {
                shareBean = response.getShare();
                if (shareBean == null) {
                    view.findViewById(R.id.tv_right).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
                }
                adapter.setData(response);
            } else {
                adapter.addData(response);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only end the indicator and keep the current rows.
        prvDistributorHome.refreshComplete();
    }
}
