/*
 * Hosts a search screen for group-buy activities, optionally limited to one shop taken from the
 * launch query. Typed text is kept in keywords, and pressing the search key or pulling down asks
 * the presenter for a first page, while pulling up asks for the next page until the presenter
 * reports the end. Results come back through the view callbacks, which end the pull and either
 * replace or extend the adapter's list. Tapping an item's group-buy button first checks VIP
 * status, and a successful creation ends with the share dialog.
 */
package com.renvatra.flylamp.groupBuying.search;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.CheckVipUtil;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.PtrRecyclerView;

public class GroupItemsSearchActivity extends BaseMvpActivity<IGroupItemsSearchView, GroupItemsSearchPresenter>
		implements IGroupItemsSearchView {
	/**
	 * Self reference used where an inner listener needs the activity as a Context, such as the
	 * alert and VIP dialogs.
	 */
	private GroupItemsSearchActivity activity;
	private String keywords = "";// 搜索关键字
	/**
	 * Stays empty or null when the launch query has no shopId, and then the first-page request
	 * carries no shop filter.
	 */
	private String shopId = "";// 拼团店铺ID
	
	private EditText etSearch;// 搜索框
	private ImageView ivClear;// 清除输入
	private TextView tvCancel;// 取消
	private PtrRecyclerView rvList;
	private GroupItemsSearchAdapter listAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.groupbuying_activity_items_search;
	}
	
	@Override
	@NonNull
	public GroupItemsSearchPresenter createPresenter() {
		return new GroupItemsSearchPresenter();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		// 拼团店铺ID
		shopId = getQueryParameter("shopId");
		
		initTitle();
		initRecyclerView();
	}
	
	private void initTitle() {
		etSearch = (EditText) findViewById(R.id.et_search);
		etSearch.addTextChangedListener(searchWatcher);
		etSearch.setOnEditorActionListener(searchAction);
		ivClear = (ImageView) findViewById(R.id.iv_clear);
		ivClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearch.setText("");
			}
		});
		// Hidden at start because the box is empty; the watcher shows and hides it after that.
		ivClear.setVisibility(View.GONE);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initRecyclerView() {
		rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
		// BOTH enables pull-down refresh as well as pull-up paging.
		rvList.setMode(PtrRecyclerView.Mode.BOTH);
		rvList.setLayoutManager(new LinearLayoutManager(this));
		rvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
			@Override
			public void onPullDown() {
				refreshData();
			}
			
			@Override
			public void onPullUp() {
				// No request once the presenter reports the end; the pull just ends. A later page is
				// fetched by the wp cursor and the current keywords.
				if (!presenter.isEnd()) {
					presenter.loadDataMore(keywords);
				} else {
					rvList.refreshComplete();
				}
			}
		});
		listAdapter = new GroupItemsSearchAdapter(this);
		listAdapter.setOnClickChildListener(new GroupItemsSearchAdapter.OnClickChildListener() {
			@Override
			public void onClickGroupBuy(final String activityId) {
				// Progress covers the asynchronous VIP check and is hidden in both its success and
				// failure callbacks.
				showProgress();
				// 查询是否VIP
				CheckVipUtil.checkVip(new CheckVipUtil.OnCheckResultListener() {
					@Override
					public void onCheckVipSuc(CheckVipUtil.CheckVipResultBean resultBean) {
						hideProgress();
						if (resultBean.isVip()) {
							// 是VIP，构建确认弹框
							final CommonAlertDialog dialog = new CommonAlertDialog(activity);
							dialog.setTitle("提示");
							dialog.setMessage("确认发起拼团？");
							dialog.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setPositiveButton("确认", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The tip preference is written before the request is sent, so
									// it is set whatever the outcome; the share dialog only
									// follows a successful creation through onCreateGroupSuc.
									dialog.dismiss();
									// 点击确认后，设置提示状态
									Preferences.putInt("group_buy_tip_status_key", 1);
									// 发起拼团，成功回调中带有分享数据信息
									presenter.createGroup(activityId);
								}
							});
						} else {
							// 不是VIP，弹出开通VIP提示
							CheckVipUtil.showBuyVipDialog(activity);
						}
					}
					
					@Override
					public void onCheckVipFail(int code, String message) {
						// A failed check only removes the progress; no dialog or message follows.
						hideProgress();
					}
				});
			}
		});
		rvList.setAdapter(listAdapter);
	}
	
	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// 输入框文字变化
			if (s.length() > 0) {
				ivClear.setVisibility(View.VISIBLE);
			} else {
				ivClear.setVisibility(View.GONE);
			}
			// keywords follows every edit, including a clear, so pull-down and pull-up use the
			// box's current text even before the search key is pressed.
			keywords = s.toString();
		}
	};
	private TextView.OnEditorActionListener searchAction = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// 点击搜索键
			boolean handled = false;
			switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					// 搜索查询
					if (!TextUtils.isEmpty(etSearch.getText())) {
						// The keyboard is hidden only when it is active, and then the first page
						// is requested.
						InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						refreshData();
					}
					// The search key counts as handled even for empty input, so it is consumed
					// without a request; other actions return false and fall through to default
					// handling.
					handled = true;
					break;
				default:
					break;
			}
			return handled;
		}
	};
	
	/**
	 * 数据刷新
	 */
	private void refreshData() {
		presenter.loadData(keywords, shopId);
	}
	
	@Override
	protected void onDestroy() {
		// Removes the watcher added in initTitle before the base class tears down.
		etSearch.removeTextChangedListener(searchWatcher);
		super.onDestroy();
	}
	
	@Override
	public void onLoadSuccess(GroupItemsSearchBean response, boolean isRefresh) {
		// The pull indicator ends first whatever the result; isRefresh, true only from loadData,
		// picks replacing the list over appending to it.
		rvList.refreshComplete();
		if (isRefresh) {
			listAdapter.setDatas(response);
		} else {
			listAdapter.addDatas(response);
		}
	}
	
	@Override
	public void onError(int code, String message) {
		// Failures from all three presenter requests arrive here; only the pull indicator ends and
		// the current list is kept.
		rvList.refreshComplete();
	}
	
	@Override
	public void onCreateGroupSuc(GroupCreateResultBean response) {
		// 拼团创建成功，弹出分享弹框
		if (response != null && response.getShareInfo() != null) {
			DialogShareFragment.showInConfig(getSupportFragmentManager(), response.getShareInfo(), "邀请好友拼团");
		}
	}
	
}
