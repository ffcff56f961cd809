/*
 * Tab host screen. The subclass supplies the tab descriptions, and one indicator per tab is laid
 * out across the bottom bar. Selecting a tab adds its fragment on first use and only shows or
 * hides fragments afterwards. The index of the current tab is saved with the instance state, and
 * on recreation it wins over the intent extra.
 */
package com.jalrodex.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrodex.common.R;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.tab.CustomTabInfo;
import com.jalrodex.common.widget.tab.TabIndicator;

/**
 * @desc 首页 tab 容器：每个 CustomTabInfo 一个 Fragment 和一个底部 TabIndicator
 * <p>
 * The tab shown first is the extra UriDispatcher.EXTRA_TAB_ID (also on a new intent, since
 * "main" is opened with SINGLE_TOP), else tab 0. Tapping a tab while no user is signed in opens
 * the tab's jumpUriUnsigned instead.
 */
public abstract class CustomMainActivity extends BaseActivity {

    private static final String KEY_CURRENT_TAB = "custom_main_current_tab";

    /**
     * Filled once in onCreate from getTabInfos. Each entry also gets its indicator attached.
     */
    private CustomTabInfo[] tabInfos;

    /**
     * -1 until the first selectTab, so the first tab click is never skipped as already current.
     */
    private int currentTab = -1;

    protected abstract CustomTabInfo[] getTabInfos();

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabInfos = getTabInfos();
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.common_tab_bar);
        for (int i = 0; i < tabInfos.length; i++) {
            final int index = i;
            TabIndicator indicator = new TabIndicator(this, tabInfos[i]);
            tabInfos[i].setIndicator(indicator);
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        int tab = savedInstanceState != null ? savedInstanceState.getInt(KEY_CURRENT_TAB, 0)
                : getIntent().getIntExtra(UriDispatcher.EXTRA_TAB_ID, 0);
        selectTab(tab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent or getQueryParameter calls see the new
        // extras.
        setIntent(intent);
        // Without the extra, the tab already shown is kept.
        if (intent.hasExtra(UriDispatcher.EXTRA_TAB_ID)) {
            selectTab(intent.getIntExtra(UriDispatcher.EXTRA_TAB_ID, 0));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    private void onTabClick(int index) {
        // Tapping the tab already shown does nothing.
        if (index == currentTab) {
            return;
        }
        CustomTabInfo info = tabInfos[index];
        // Not signed in (empty sign) and the tab has an unsigned link: the link is dispatched
        // instead, and the current tab stays.
        if (TextUtils.isEmpty(UserConfig.getSign()) && info.getJumpUriUnsigned() != null) {
            UriDispatcher.getInstance().dispatch(this, info.getJumpUriUnsigned());
            return;
        }
        selectTab(index);
    }

    private void selectTab(int index) {
        // Any out-of-range index, such as a stale saved value, falls back to tab 0.
        if (index < 0 || index >= tabInfos.length) {
            index = 0;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabInfos.length; i++) {
            CustomTabInfo info = tabInfos[i];
            String tag = getFragmentTag(i);
            // Looks the fragment up by tag so fragments the FragmentManager restored after
            // recreation are reused instead of added twice.
            Fragment fragment = fm.findFragmentByTag(tag);
            if (i == index) {
                if (fragment == null) {
                    // Created lazily with the tab's class and arguments the first time the tab is
                    // chosen.
                    fragment = Fragment.instantiate(this, info.getClss().getName(), info.getArgs());
                    ft.add(info.getContentId(), fragment, tag);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            info.getIndicator().setSelected(i == index);
        }
        // Allowing state loss keeps this from throwing when a tab is selected after the state was
        // saved, for example from onNewIntent.
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * An empty tab tag falls back to the position, for example "tab_2".
     */
    private String getFragmentTag(int index) {
        String tag = tabInfos[index].getTag();
        return TextUtils.isEmpty(tag) ? "tab_" + index : tag;
    }
}
