package com.renvatra.flylamp.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.jalrodex.common.util.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckVipUtilTest {
    private ShopServer server;

    @Before
    public void up() {
        // Standin.up stops any earlier server first, so each test starts from fresh data.
        server = Standin.up();
        server.byId("users", "u1").addProperty("sign", "sign-u1");
        // The user id and sign stored here match the values set on the server's u1 row just above.
        UserConfig.setUserInfo("u1", "sign-u1");
        UserConfig.init();
    }

    /** The server says "not VIP", so the buy prompt shows; its confirm leads to no screen of this code. */
    @Test
    public void notVipGetsBuyPrompt() {
        // A one-element array, because the anonymous listener can only write through an
        // effectively final local.
        CheckVipUtil.CheckVipResultBean[] result = new CheckVipUtil.CheckVipResultBean[1];
        CheckVipUtil.checkVip(new CheckVipUtil.OnCheckResultListener() {
            @Override
            public void onCheckVipSuc(CheckVipUtil.CheckVipResultBean bean) {
                result[0] = bean;
            }

            @Override
            public void onCheckVipFail(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        Standin.await(() -> result[0] != null);
        // The default u1 on the server is not a VIP, so isVip is false.
        assertFalse(result[0].isVip());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The prompt is shown on a bare Activity, so any screen its confirm started would show up
        // in the shadow below.
        CheckVipUtil.showBuyVipDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("成为会员后才可以分享，赚取更多的钱",
                ((TextView) dialog.findViewById(com.jalrodex.common.R.id.tv_dialog_message)).getText().toString());
        TextView confirm = (TextView) dialog.findViewById(com.jalrodex.common.R.id.tv_dialog_positive);
        assertEquals("立即充值", confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
