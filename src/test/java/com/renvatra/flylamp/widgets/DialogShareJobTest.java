/*
 * Shows the share dialog fragment in an empty host with the given share info and title, and checks
 * its three texts. It then taps the timeline target. That tap must start a chooser that wraps an
 * ACTION_SEND whose text joins title, content and link with newlines. It must also dismiss the
 * dialog, which the test sees as its tag going away.
 */
package com.renvatra.flylamp.widgets;

import android.content.Intent;
import android.view.View;

import com.renvatra.flylamp.FragmentHost;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.Standin;

import static com.renvatra.flylamp.SignedInScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogShareJobTest {

    @Test
    public void showsShareInfoAndHandsItToTheChosenTarget() {
        // This static outlives each test (ShopHomeJobTest sets it), so it is cleared before the
        // host is built.
        FragmentHost.fragment = null;
        FragmentHost a = Robolectric.buildActivity(FragmentHost.class).setup().get();
        DialogShareFragment.ShareInfo info = new DialogShareFragment.ShareInfo();
        info.setTitle("花灯小铺");
        info.setContent("手工花灯与节庆用品");
        info.setLink("http://127.0.0.1/page/shop-s1");
        // The last argument becomes the dialog title, checked just below.
        DialogShareFragment.showInConfig(a.getSupportFragmentManager(), info, "推广");
        Standin.await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogShareFragment") != null);
        View d = a.getSupportFragmentManager().findFragmentByTag("DialogShareFragment").getView();
        assertEquals("推广", text(d, R.id.tv_dialog_title));
        assertEquals("花灯小铺", text(d, R.id.tv_share_title));
        assertEquals("手工花灯与节庆用品", text(d, R.id.tv_share_content));

        d.findViewById(R.id.tv_share_timeline).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser intent carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("花灯小铺\n手工花灯与节庆用品\nhttp://127.0.0.1/page/shop-s1", send.getStringExtra(Intent.EXTRA_TEXT));
        // The dialog is removed after the share starts, so the test waits until its tag is gone.
        Standin.await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogShareFragment") == null);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("DialogShareFragment"));
    }
}
