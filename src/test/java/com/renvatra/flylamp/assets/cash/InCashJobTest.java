/*
 * Robolectric test of the withdrawal form. It checks the order of the form's checks, switches the
 * account to bank card through the wheel picker, and submits. The link's cashMoney of 1280.50 is
 * the amount the form checks against. A valid submit closes the screen and changes the server's
 * withdrawals and balances tables.
 */
package com.renvatra.flylamp.assets.cash;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrodex.common.widget.wheel.WheelView;
import com.renvatra.flylamp.AssetsApp;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;

/** The account type from the wheel picker, the form's checks, the request and the screen closing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssetsApp.class)
public class InCashJobTest {

    @Test
    public void pickBankCardCheckAndSubmit() {
        ShopServer s = Standin.up();
        AssetsApp.signIn(s);
        InCashActivity a = AssetsApp.open(InCashActivity.class, "flylamp://inCash?cashMoney=1280.50");
        a.findViewById(R.id.tv_cash).performClick();
        // An empty amount is the first check.
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_select_account).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(com.jalrodex.common.R.id.wv_picker_option)).setCurrentItem(2);
        // Wheel item 2 is the bank-card choice, sent as account type 3 below; confirming applies
        // it.
        picker.findViewById(com.jalrodex.common.R.id.tv_picker_confirm).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bank).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_ali_pay).getVisibility());

        set(a, R.id.et_cash, "2000");
        set(a, R.id.et_bank_name, "工商银行");
        set(a, R.id.et_bank_username, "王店主");
        a.findViewById(R.id.tv_cash).performClick();
        // With the account number still empty, the account check fails before the amount is
        // compared.
        assertEquals("请补充账号信息", ShadowToast.getTextOfLatestToast());
        set(a, R.id.et_bank_user_account, "6222020200009999");
        a.findViewById(R.id.tv_cash).performClick();
        // 2000 is more than the 1280.50 from the link.
        assertEquals("您的提现金额不足", ShadowToast.getTextOfLatestToast());

        set(a, R.id.et_cash, ".");
        a.findViewById(R.id.tv_cash).performClick();
        // A lone dot counts as no amount.
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());

        set(a, R.id.et_cash, "100");
        a.findViewById(R.id.tv_cash).performClick();
        Standin.await(a::isFinishing);
        assertEquals("已提交提现申请", ShadowToast.getTextOfLatestToast());
        JsonObject pending = s.table("withdrawals").get(0).getAsJsonObject();
        assertEquals("3", pending.get("accountType").getAsString());
        assertEquals("工商银行", pending.get("bankName").getAsString());
        assertEquals("100.00", pending.get("amount").getAsString());
        // Amounts are kept with two decimals; 1280.50 minus 100.00 leaves 1180.50.
        assertEquals("1180.50", s.byId("balances", "s1").get("withdrawAmount").getAsString());
    }

    private static void set(InCashActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
