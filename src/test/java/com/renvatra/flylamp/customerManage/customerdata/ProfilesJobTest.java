/*
 * Drives two profile screens, opened by deep link, after signing in to the server that Standin.up
 * returns. It reads text from the bound rows of each screen's refreshable RecyclerView. The
 * friend's profile must show two rows: the first holds name, profit and order total, and clicking
 * the second starts a page whose path carries the friend's id. The customer's profile shows
 * contact and sales figures. Its dial and send buttons start the platform's dial and SMS intents,
 * both on the number shown in the first row.
 */
package com.renvatra.flylamp.customerManage.customerdata;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flylamp.AssetsApp;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.distributormanage.distributordata.DistributorDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A friend's and a customer's profile from the server; the customer's call and SMS buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssetsApp.class, qualifiers = "w360dp-h640dp")
public class ProfilesJobTest {

    @Test
    public void friendAndCustomerProfiles() {
        AssetsApp.signIn(Standin.up());
        DistributorDataActivity friend = AssetsApp.open(DistributorDataActivity.class, "flylamp://distributorData?userId=d1");
        RecyclerView rows = ((PtrRecyclerView) friend.findViewById(R.id.prv_customerdata)).getRefreshContentView();
        // Rows load asynchronously, so the count is awaited before any text is read; reading
        // earlier would find no view holder at that position.
        Standin.await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("林小花", text(rows, 0, R.id.tv_clientname));
        assertEquals("68.00", text(rows, 0, R.id.tv_profit));
        assertEquals("12", text(rows, 0, R.id.tv_totalorder));
        assertEquals("TA的小店", text(rows, 1, R.id.tv_desc));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The path ends in d1, the userId from the opening link, so the id travels from the link
        // through the row into the started page.
        assertEquals("/page/friend-shop-d1", shadowOf(friend).getNextStartedActivity().getData().getPath());

        CustomerDataActivity customer = AssetsApp.open(CustomerDataActivity.class, "flylamp://customerData?userId=c1");
        RecyclerView info = ((PtrRecyclerView) customer.findViewById(R.id.prv_customerdata)).getRefreshContentView();
        Standin.await(() -> info.getAdapter().getItemCount() == 2);
        assertEquals("手机：13900000011", text(info, 0, R.id.tv_clientinfo));
        assertEquals("386.00", text(info, 0, R.id.tv_sale_amount));
        assertEquals("5", text(info, 0, R.id.tv_totalorder));

        customer.findViewById(R.id.tv_dial).performClick();
        Intent dial = shadowOf(customer).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, and the tel: number must
        // match the one shown in the first row.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());
        customer.findViewById(R.id.tv_send).performClick();
        Intent sms = shadowOf(customer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000011", sms.getDataString());
    }

    /**
     * Idles the main looper first so pending layout and binding run; without that,
     * findViewHolderForAdapterPosition can return null for a position the adapter already holds.
     */
    private static String text(RecyclerView list, int position, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
