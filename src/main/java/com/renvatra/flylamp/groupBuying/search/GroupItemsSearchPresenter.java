/*
 * Builds and sends the requests behind the search screen and reports their outcome to the view.
 * loadData fetches a first page with optional keyword and shop filters, and loadDataMore fetches
 * the following page using the wp cursor kept from the previous result. Both record isEnd and wp,
 * and the activity checks isEnd() before paging. createGroup starts a group for one activity and
 * hands the result, which may carry share info, to the view.
 */
package com.renvatra.flylamp.groupBuying.search;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GroupItemsSearchPresenter extends BasePresenter<IGroupItemsSearchView> {
	
	/**
	 * 加载数据
	 */
	protected void loadData(String keywords, String shopId) {
		// The first-page load shows a progress indicator; later pages rely on the pull indicator
		// instead.
		showFirstProgress();
		
		String url = "https://api.example/mall_pintuan/activities";
		// Keyword and shop filters are added only when non-empty, so an empty search asks for an
		// unfiltered first page.
		Map<String, String> params = new HashMap<>();
		// 关键字搜索
		if (!TextUtils.isEmpty(keywords)) {
			params.put("keywords", keywords);
		}
		if (!TextUtils.isEmpty(shopId)) {
			params.put("shopId", shopId);
		}
		networkRequest.get(url, params, true, new NetworkCallback<GroupItemsSearchBean>() {
			@Override
			protected void onSuccess(GroupItemsSearchBean result) {
				hideProgress();
				// The view gets the page first, then isEnd and wp are updated from the same
				// result. An empty body (null result) has nothing more to page.
				getView().onLoadSuccess(result, true);
				// A null result also marks the end, so onPullUp stops requesting instead of
				// sending a null wp.
				isEnd = result == null || result.isIsEnd();
				wp = result == null ? null : result.getWp();
			}
			
			@Override
			protected void onFail(int code, String message) {
				hideProgress();
				// On failure isEnd and wp keep their earlier values.
				getView().onError(code, message);
			}
		});
	}
	
	/**
	 * 加载更多数据
	 */
	protected void loadDataMore(String keywords) {
		String url = "https://api.example/mall_pintuan/activities";
		// wp is the cursor from the last successful page, and a failed load-more leaves it
		// unchanged, so the next pull-up asks for the same page.
		Map<String, String> params = new HashMap<>();
		// 滚动：WP
		params.put("wp", wp);
		// 关键字搜索
		if (!TextUtils.isEmpty(keywords)) {
			params.put("keywords", keywords);
		}
		networkRequest.get(url, params, true, new NetworkCallback<GroupItemsSearchBean>() {
			@Override
			protected void onSuccess(GroupItemsSearchBean result) {
				// false makes the view append to the list instead of replacing it.
				getView().onLoadSuccess(result, false);
				isEnd = result == null || result.isIsEnd();
				wp = result == null ? null : result.getWp();
			}
			
			@Override
			protected void onFail(int code, String message) {
				getView().onError(code, message);
			}
		});
	}
	
	/**
	 * 发起拼团
	 */
	protected void createGroup(String activityId) {
		// Progress is shown for the whole request and hidden on both outcomes; a failure goes to
		// the same onError that the list loads use.
		showProgress();
		
		String url = "https://api.example/mall_pintuan/create_tuan";
		Map<String, String> params = new HashMap<>();
		params.put("activityId", activityId);
		networkRequest.get(url, params, true, new NetworkCallback<GroupCreateResultBean>() {
			@Override
			protected void onSuccess(GroupCreateResultBean result) {
				hideProgress();
				// The result is passed on as is, so the view must handle a null body.
				getView().onCreateGroupSuc(result);
			}
			
			@Override
			protected void onFail(int code, String message) {
				hideProgress();
				getView().onError(code, message);
			}
		});
	}
	
}
