package com.jalrodex.common.route;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.jalrodex.common.TestScreens;
import com.jalrodex.common.activity.CustomMainActivity;
import com.jalrodex.common.activity.WebViewActivity;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.tab.CustomTabInfo;
import com.renvatra.flylamp.login.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: a flylamp link opens the screen whose intent filter names its host; tab hosts open the tab host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestScreens.App.class)
public class UriDispatcherJobTest {

    /** A tab host of four plain tabs (the app's MainActivity needs every area's tab). */
    public static class TabsActivity extends CustomMainActivity {
        @Override
        protected CustomTabInfo[] getTabInfos() {
            CustomTabInfo[] tabs = new CustomTabInfo[4];
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = new CustomTabInfo();
                tabs[i].setTag("tab" + i);
                tabs[i].setDesc("tab" + i);
                tabs[i].setClss(Fragment.class);
                tabs[i].setJumpUriUnsigned(Uri.parse("flylamp://login"));
            }
            return tabs;
        }
    }

    @Test
    public void linksOpenTheirScreens() {
        UriDispatcher.getInstance().registerMainActivityTab("mine", 3);
        UserConfig.setUserInfo("", "");
        Activity from = Robolectric.setupActivity(Activity.class);

        UriDispatcherUtil.jump(from, "flylamp://mine");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals("main", intent.getData().getHost());
        assertEquals(3, intent.getIntExtra(UriDispatcher.EXTRA_TAB_ID, -1));
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, intent).setup().get();
        Fragment shown = tabs.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(shown.isAdded() && !shown.isHidden());
        assertNull(tabs.getSupportFragmentManager().findFragmentByTag("tab0"));

        // signed out, a tab tap opens the tab's jumpUriUnsigned instead
        ((android.view.ViewGroup) tabs.findViewById(com.jalrodex.common.R.id.common_tab_bar)).getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        UriDispatcherUtil.jump(from, "flylamp://nowhere");
        assertNull(shadowOf(from).getNextStartedActivity());

        UriDispatcherUtil.jump(from, "https://shop.example/page?id=7");
        intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getData().getQueryParameter("id"));
        assertEquals("1.0", intent.getData().getQueryParameter("versionName"));
    }
}
