/*
 * Signs in and opens the customers home, then checks paging, the search action and the share
 * dialog. The first page holds five rows, and a pull-up appends two more. Only the IME search
 * action filters the list, to one row. Clicking that row opens its customer's profile by link, and
 * the title bar's right button shows the share dialog with the server's title.
 */
package com.renvatra.flylamp.customerManage.home;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flylamp.AssetsApp;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The customers list pages, searches and opens the share dialog with the server's share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssetsApp.class, qualifiers = "w360dp-h640dp")
public class CustomersJobTest {

    @Test
    public void pageSearchAndShare() {
        AssetsApp.signIn(Standin.up());
        CustomerHomeActivity a = AssetsApp.open(CustomerHomeActivity.class, "flylamp://customerHome");
        PtrRecyclerView ptr = a.findViewById(R.id.prv_customerhome);
        RecyclerView list = ptr.getRefreshContentView();
        Standin.await(() -> list.getAdapter().getItemCount() == 5);
        EditText search = a.findViewById(R.id.et_search);
        search.setText("张"); // typed, not searched: the next page stays unfiltered
        // Pulling up loads the next page, so five rows plus two gives seven.
        AssetsApp.pullUp(ptr);
        Standin.await(() -> list.getAdapter().getItemCount() == 7);

        search.setText("张");
        // The search runs only on this editor action, narrowing the list to one matching customer.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Standin.await(() -> list.getAdapter().getItemCount() == 1);
        // Binding runs on the main looper; idling it makes the row's view holder available before
        // the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("flylamp://customerData?userId=c1", shadowOf(a).getNextStartedActivity().getDataString());

        a.findViewById(R.id.tv_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The share dialog is found by the tag it was shown under; its title text comes from the
        // server.
        DialogFragment share = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogShareFragment");
        assertEquals("花灯小铺邀请你来逛逛", ((TextView) share.getView().findViewById(R.id.tv_share_title)).getText().toString());
    }
}
