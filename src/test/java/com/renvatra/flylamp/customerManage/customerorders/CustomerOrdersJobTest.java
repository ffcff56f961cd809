/*
 * Opens a customer's orders screen and finds the pager's list for two statuses, "0" (all) and "1"
 * (unpaid). It then acts on order rows through their buttons and checks both the lists and the
 * server's orders table. Cancel, confirm receipt and delete each go to the server before the lists
 * reload. So each step waits on a list change before it asserts the stored order.
 */
package com.renvatra.flylamp.customerManage.customerorders;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.common.widget.PtrListView;
import com.renvatra.flylamp.AssetsApp;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;

/** A customer's info and orders by status; cancel, confirm receipt and delete change the server's order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssetsApp.class, qualifiers = "w360dp-h640dp")
public class CustomerOrdersJobTest {

    @Test
    public void ordersByStatusAndTheirActions() {
        ShopServer s = Standin.up();
        AssetsApp.signIn(s);
        CustomerOrderActivity a = AssetsApp.open(CustomerOrderActivity.class, "flylamp://customerOrders?userId=c1");
        TextView name = a.findViewById(R.id.tv_clientname);
        ListView all = page(a, "0");
        ListView unpaid = page(a, "1");
        // The header name and both pages load separately, so all three are awaited together: five
        // orders in all and one unpaid.
        Standin.await(() -> "张晓".equals(name.getText().toString()) && all.getCount() == 5 && unpaid.getCount() == 1);

        click(all, 0, R.id.tv_cancel);
        // Cancelling the first order takes it off the unpaid page (1 to 0) and changes its status
        // text on the all page; the server stores status 5.
        Standin.await(() -> unpaid.getCount() == 0 && "已关闭".equals(item(all, 0).getStatusDesc()));
        assertEquals("5", s.byId("orders", "o1").get("status").getAsString());

        click(all, 2, R.id.tv_receive);
        Standin.await(() -> "4".equals(item(all, 2).getStatus()));
        assertEquals("4", s.byId("orders", "o3").get("status").getAsString());

        click(all, 4, R.id.tv_delete);
        // The all page shrinks from five rows to four once the deleted order is gone.
        Standin.await(() -> all.getCount() == 4);
        assertEquals(6, s.table("orders").size());
    }

    /**
     * Fragments are matched on their EXTRA_ORDER_STATUS argument; a fragment with no arguments
     * would throw here.
     */
    private static ListView page(CustomerOrderActivity a, String status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString(CustomerOrderPagerFragment.EXTRA_ORDER_STATUS))) {
                return ((PtrListView) f.getView().findViewById(R.id.ptr_list_view)).getRefreshContentView();
            }
        }
        // No matching page fails the test with the wanted status instead of a later
        // NullPointerException.
        throw new AssertionError("no page " + status);
    }

    private static CustomerOrderListBean.OrdersBean.ListBean item(ListView list, int position) {
        return (CustomerOrderListBean.OrdersBean.ListBean) list.getAdapter().getItem(position);
    }

    private static void click(ListView list, int position, int action) {
        // A null convertView makes the adapter build a fresh row for that position, whose button
        // runs the same handler as the row on screen.
        list.getAdapter().getView(position, null, list).findViewById(action).performClick();
    }
}
