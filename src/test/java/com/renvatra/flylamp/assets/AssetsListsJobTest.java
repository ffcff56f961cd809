/*
 * Robolectric tests of the assets list screens, run under AssetsApp on a 360x640 dp screen:
 * withdrawal history and its detail, processed and pending withdrawals, incomes and refunds. Each
 * test signs u1 in on the server from Standin.up() and opens a screen by its link. It then waits
 * for the first page in the PtrRecyclerView's inner RecyclerView and pulls up to load the next
 * one. Row counts after each load give the page sizes, such as 10 then 13 rows in the history.
 * Rows are read through view holders once the main looper has run the layout.
 */
package com.renvatra.flylamp.assets;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.network.HttpClient;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flylamp.AssetsApp;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.assets.cashrecord.cashrecord.CashRecordActivity;
import com.renvatra.flylamp.assets.cashrecord.cashrecorddetail.CashRecordDetailActivity;
import com.renvatra.flylamp.assets.totaldistributecash.TotalDistributeCashActivity;
import com.renvatra.flylamp.assets.totalincome.TotalIncomeActivity;
import com.renvatra.flylamp.assets.waitdistributecash.WaitDistributeCashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import shopserver.ApiException;
import shopserver.ShopServer;
import shopserver.Standin;
import shopserver.routes.AssetsRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawal history and detail, processed and pending withdrawals paging, incomes and refunds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssetsApp.class, qualifiers = "w360dp-h640dp")
public class AssetsListsJobTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = Standin.up();
        // Signing in before any screen opens makes each list request carry u1's sign.
        AssetsApp.signIn(server);
    }

    @Test
    public void historyRowOpensItsDetail() {
        CashRecordActivity a = AssetsApp.open(CashRecordActivity.class, "flylamp://cashrecord");
        PtrRecyclerView listPtr = a.findViewById(R.id.prv_cashRecord);
        RecyclerView list = listPtr.getRefreshContentView();
        Standin.await(() -> list.getAdapter().getItemCount() == 10);
        AssetsApp.pullUp(listPtr);
        // The first page holds 10 rows and the pull-up adds 3 more.
        Standin.await(() -> list.getAdapter().getItemCount() == 13);

        list.scrollToPosition(0);
        // Scrolling back and idling lays row 0 out, since findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The detail screen is built from the started intent, because Robolectric records the
        // start without launching it.
        CashRecordDetailActivity d = Robolectric.buildActivity(CashRecordDetailActivity.class, detail).setup().get();
        TextView amount = d.findViewById(R.id.tv_cash_amount);
        Standin.await(() -> amount.getText().length() > 0);
        assertEquals("120.00", amount.getText().toString());
        assertEquals("支付宝", ((TextView) d.findViewById(R.id.tv_cash_method)).getText().toString());
        assertEquals("处理中", ((TextView) d.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void historyAfterAFailedLoadAndIncomePageWithoutList() {
        server.route("distribute_withdraw/history", r -> {
            // Registering the normal assets routes replaces this handler before the throw, so the
            // next history request is answered normally.
            AssetsRoutes.register(server); // only this first load fails
            throw new ApiException(1000, "网络错误");
        });
        CashRecordActivity a = AssetsApp.open(CashRecordActivity.class, "flylamp://cashrecord");
        PtrRecyclerView historyPtr = a.findViewById(R.id.prv_cashRecord);
        awaitRequests();
        // After the failed first load, the pull-up brings the list to a single page of 10 rows.
        AssetsApp.pullUp(historyPtr);
        Standin.await(() -> historyPtr.getRefreshContentView().getAdapter().getItemCount() == 10);

        TotalIncomeActivity income = AssetsApp.open(TotalIncomeActivity.class, "flylamp://totalIncome");
        PtrRecyclerView incomePtr = income.findViewById(R.id.prv_total_income);
        Standin.await(() -> incomePtr.getRefreshContentView().getAdapter().getItemCount() == 11);
        JsonObject lastPage = new JsonObject(); // an empty last page that has no list
        lastPage.addProperty("isEnd", true);
        // The route now answers every income request with this page, so the pull-up gets an end
        // marker and no rows.
        server.route("assets/incomes", r -> lastPage);
        AssetsApp.pullUp(incomePtr);
        awaitRequests();
        // The count stays at 11: a last page without a list adds nothing and does not clear the
        // rows already shown.
        assertEquals(11, incomePtr.getRefreshContentView().getAdapter().getItemCount());
    }

    private static void awaitRequests() {
        // Waits until the OkHttp client has no running calls, then idles the main looper so the
        // callbacks posted there have run.
        Standin.await(() -> HttpClient.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void processedAndPendingPageWithoutRepeats() {
        TotalDistributeCashActivity done = AssetsApp.open(TotalDistributeCashActivity.class, "flylamp://totalDistributeCash");
        PtrRecyclerView listPtr = done.findViewById(R.id.prv_totaldistributecash);
        RecyclerView list = listPtr.getRefreshContentView();
        Standin.await(() -> list.getAdapter().getItemCount() == 6);
        // Row 0 holds the processed total rather than a withdrawal.
        assertEquals("1417.00", text(list, 0, R.id.tv_totaldistributecash));
        AssetsApp.pullUp(listPtr);
        Standin.await(() -> list.getAdapter().getItemCount() == 8);
        // After the second page, rows 1 to 7 give 7 distinct times, so no withdrawal from page one
        // is repeated.
        assertEquals(7, times(list, 1, 8).size());
        list.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        Intent browse = shadowOf(done).getNextStartedActivity();
        assertEquals(BrowserImageActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(0, browse.getIntExtra("position", -1));

        WaitDistributeCashActivity wait = AssetsApp.open(WaitDistributeCashActivity.class, "flylamp://waitDistributeCash");
        PtrRecyclerView pendingPtr = wait.findViewById(R.id.prv_waitdistributecash);
        RecyclerView pending = pendingPtr.getRefreshContentView();
        Standin.await(() -> pending.getAdapter().getItemCount() == 6);
        assertEquals("761.50", text(pending, 0, R.id.tv_total));
        AssetsApp.pullUp(pendingPtr);
        Standin.await(() -> pending.getAdapter().getItemCount() == 7);
        // Rows 1 to 6 give 6 distinct times, so the pending list also pages without repeats.
        assertEquals(6, times(pending, 1, 7).size());
    }

    @Test
    public void incomeAndRefundTotals() {
        TotalIncomeActivity income = AssetsApp.open(TotalIncomeActivity.class, "flylamp://totalIncome");
        PtrRecyclerView listPtr = income.findViewById(R.id.prv_total_income);
        RecyclerView list = listPtr.getRefreshContentView();
        Standin.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("累计收入", text(list, 0, R.id.tv_title_desc));
        assertEquals("591.00", text(list, 0, R.id.tv_totalincome));

        // Refunds use the same activity and list id as incomes; the link decides the title and
        // total shown in row 0.
        TotalIncomeActivity refund = AssetsApp.open(TotalIncomeActivity.class, "flylamp://totalRefund");
        PtrRecyclerView refundsPtr = refund.findViewById(R.id.prv_total_income);
        RecyclerView refunds = refundsPtr.getRefreshContentView();
        Standin.await(() -> refunds.getAdapter().getItemCount() == 3);
        assertEquals("累计退款", text(refunds, 0, R.id.tv_title_desc));
        assertEquals("54.00", text(refunds, 0, R.id.tv_totalincome));
    }

    private static String text(RecyclerView list, int position, int id) {
        // Idling first lets a pending layout pass bind the row before its holder is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The distinct times of rows from..to-1, binding each row. */
    private static Set<String> times(RecyclerView list, int from, int to) {
        // Each row is bound into a fresh holder straight from the adapter, so rows off screen are
        // read too. Equal times collapse in the set: with rows 1..7, a size of 7 means every time
        // differed.
        Set<String> seen = new HashSet<>();
        for (int i = from; i < to; i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            seen.add(((TextView) h.itemView.findViewById(R.id.tv_datetime)).getText().toString());
        }
        return seen;
    }
}
