/*
 * A Robolectric test for the shop's coupon screen. It finds the two coupon list pages by their
 * "status" argument ("1" usable, "2" invalid), waits for two rows in each, and checks the first
 * usable coupon's fields. It also checks that invalid coupons hide the deliver button and that
 * delivering opens the share dialog.
 */
package com.renvatra.flylamp.marketing.coupon;

import android.view.View;
import android.widget.TextView;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.Standin;

import static com.renvatra.flylamp.GoodsTestSupport.*;
import static org.junit.Assert.assertEquals;

/** The shop's coupons (flylamp://salesCoupon, a shop module link). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h640dp")
public class SalesCouponJobTest {

    /**
     * Returns the text of the TextView with this id inside a coupon row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void usableAndInvalidCouponsAndDeliverOpensShare() {
        signIn("u1");
        SalesCouponActivity a = open(SalesCouponActivity.class, "flylamp://salesCoupon");
        // The usable and invalid pages are separate instances of one fragment class, told apart
        // only by their status argument.
        SalesCouponListItemFragment usable = fragment(a.getSupportFragmentManager(), SalesCouponListItemFragment.class,
                f -> "1".equals(f.getArguments().getString("status")));
        SalesCouponListItemFragment invalid = fragment(a.getSupportFragmentManager(), SalesCouponListItemFragment.class,
                f -> "2".equals(f.getArguments().getString("status")));
        // Both lists load on their own, so the test waits until both show two rows.
        Standin.await(() -> rows(usable.getView(), R.id.prv_list) == 2 && rows(invalid.getView(), R.id.prv_list) == 2);
        View first = rowView(usable.getView(), R.id.prv_list, 0);
        assertEquals("新客立减券", text(first, R.id.tv_coupon_name));
        assertEquals("¥10", text(first, R.id.tv_price));
        assertEquals("36/100", text(first, R.id.tv_coupon_info));
        // 36 of 100 coupons handed out leaves 100 − 36 = 64, shown as 剩余64张.
        assertEquals("剩余64张", text(first, R.id.tv_remain));
        assertEquals(View.GONE, rowView(invalid.getView(), R.id.prv_list, 0).findViewById(R.id.tv_deliver).getVisibility());

        first.findViewById(R.id.tv_deliver).performClick();
        // The share dialog is added to the usable page's child fragment manager under the tag
        // DialogShareFragment, not to the activity's.
        Standin.await(() -> usable.getChildFragmentManager().findFragmentByTag("DialogShareFragment") != null);
    }
}
