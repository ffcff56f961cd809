package com.jalrodex.common.util;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.jalrodex.common.LibraryApp;
import com.jalrodex.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start asks the server; a newer version offers the update, the same one shows nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryApp.class)
public class CheckUpdateAppJobTest {
    private ShopServer s;

    @Before
    public void setUp() {
        s = Standin.up();
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        CheckUpdateAppUtil.checkUpdateApp(activity);
        // The check's reply comes back asynchronously, so asserting before this wait would find no
        // dialog either way.
        LibraryApp.awaitRequests();
        assertNull(ShadowDialog.getLatestDialog());

        // The same server data object is changed in place, so the next check reads the higher
        // code.
        s.db.getAsJsonObject("version").addProperty("versionCode", 2);
        CheckUpdateAppUtil.checkUpdateApp(activity);
        LibraryApp.awaitRequests();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(s.baseUrl() + "/page/download", download.getDataString());
    }
}
