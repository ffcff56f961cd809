/*
 * Carries the share details returned when a group is created, which the search screen passes to
 * the share dialog.
 */
package com.renvatra.flylamp.groupBuying.search;

import com.renvatra.flylamp.widgets.DialogShareFragment;

public class GroupCreateResultBean {
	private DialogShareFragment.ShareInfo shareInfo;
	
	public DialogShareFragment.ShareInfo getShareInfo() {
		return shareInfo;
	}
	
	public void setShareInfo(DialogShareFragment.ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}
}
