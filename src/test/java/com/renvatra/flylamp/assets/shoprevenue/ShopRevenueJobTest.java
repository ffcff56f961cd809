/*
 * Robolectric test of the shop revenue screen. It checks the three amounts the server holds for
 * shop s1 and the link each row opens. It then checks the amounts after a withdrawal made through
 * the withdrawal form, and zero amounts for a shop with no records. Started screens are read from
 * the activity's shadow, and the withdrawal screen is built from the intent the revenue screen
 * started.
 */
package com.renvatra.flylamp.assets.shoprevenue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flylamp.AssetsApp;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.assets.cash.InCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The three amounts, each row's screen, the amounts reloaded after a withdrawal, and a shop without income. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssetsApp.class)
public class ShopRevenueJobTest {

    @Test
    public void amountsRowsAndReloadAfterWithdrawal() {
        ShopServer s = Standin.up();
        AssetsApp.signIn(s);
        ShopRevenueActivity a = AssetsApp.open(ShopRevenueActivity.class, "flylamp://shopRevenue");
        TextView available = a.findViewById(R.id.tv_incash_amount);
        Standin.await(() -> available.getText().length() > 0);
        assertEquals("1280.50", available.getText().toString());
        assertEquals("1417.00", ((TextView) a.findViewById(R.id.tv_money_settled)).getText().toString());
        assertEquals("761.50", ((TextView) a.findViewById(R.id.tv_money_unsettled)).getText().toString());

        ShadowActivity shadow = shadowOf(a);
        // The rows and hosts arrays are paired by index.
        int[] rows = {R.id.rl_inout_summary, R.id.rl_incash_record, R.id.ll_money_settled, R.id.ll_money_unsettled};
        String[] hosts = {"totalIncome", "cashrecord", "totalDistributeCash", "waitDistributeCash"};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(hosts[i], shadow.getNextStartedActivity().getData().getHost());
        }

        a.findViewById(R.id.rl_incash).performClick();
        Intent toCash = shadow.getNextStartedActivity();
        // The available amount is handed on as the cashMoney query parameter.
        assertEquals("1280.50", toCash.getData().getQueryParameter("cashMoney"));
        InCashActivity cash = Robolectric.buildActivity(InCashActivity.class, toCash).setup().get();
        ((EditText) cash.findViewById(R.id.et_cash)).setText("280.50");
        ((EditText) cash.findViewById(R.id.et_ali_name)).setText("王店主");
        ((EditText) cash.findViewById(R.id.et_ali_account)).setText("wang@alipay.example");
        cash.findViewById(R.id.tv_cash).performClick();
        // After the 280.50 withdrawal the screen reloads: 1280.50 less 280.50 leaves 1000.00
        // available.
        Standin.await(() -> "1000.00".equals(available.getText().toString()));
        // The unsettled amount rises by the same 280.50, from 761.50 to 1042.00.
        assertEquals("1042.00", ((TextView) a.findViewById(R.id.tv_money_unsettled)).getText().toString());

        // a shop with no income yet: zero amounts
        s.byId("users", "u1").addProperty("shopId", "s2");
        // Only the server's u1 record was moved to shop s2, which has no amounts, before this
        // screen opens.
        ShopRevenueActivity s2 = AssetsApp.open(ShopRevenueActivity.class, "flylamp://shopRevenue");
        Standin.await(() -> "0.00".equals(((TextView) s2.findViewById(R.id.tv_incash_amount)).getText().toString()));
    }
}
