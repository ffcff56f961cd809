/*
 * Hosts the friends fragment in a bare AppCompatActivity and works its list, search, clear button,
 * row link, invite button and urge button. The list starts with four friends. Searching narrows it
 * to one, and clearing brings back all four. Clicking the first row opens that friend's profile by
 * link. The invite button is visible but shows a dialog instead of inviting. Each row's urge
 * button shows a notice dialog. Both dialog texts are read through message(), which always takes
 * the most recent dialog.
 */
package com.renvatra.flylamp.distributormanage.distributorhome;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flylamp.AssetsApp;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The friends tab: list, search, clear, profile link, invite behind the VIP check, urge notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssetsApp.class, qualifiers = "w360dp-h640dp")
public class FriendsTabJobTest {

    @Test
    public void searchOpenInviteAndUrge() {
        AssetsApp.signIn(Standin.up());
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        DistributorHomeFragment tab = new DistributorHomeFragment();
        // commitNow attaches the fragment at once, so getView returns its view on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        RecyclerView list = ((PtrRecyclerView) root.findViewById(R.id.prv_distributorhome)).getRefreshContentView();
        Standin.await(() -> list.getAdapter().getItemCount() == 4);

        EditText search = root.findViewById(R.id.et_search);
        search.setText("林");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Standin.await(() -> list.getAdapter().getItemCount() == 1);
        root.findViewById(R.id.iv_clear).performClick();
        // Clearing the search reloads the unfiltered list, back to four rows.
        Standin.await(() -> list.getAdapter().getItemCount() == 4);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("flylamp://distributorData?userId=d1", shadowOf(host).getNextStartedActivity().getDataString());

        View invite = root.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        // The invite check is answered asynchronously, so the test waits for the dialog to appear
        // before reading it.
        Standin.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("成为后才能邀请好友一起赚钱", message());

        // The urge click shows a newer dialog, so message() now reads that one and not the invite
        // dialog.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_urge).performClick();
        assertEquals("快告诉好友成为会员就能赚钱啦！", message());
    }

    private static String message() {
        // Throws a NullPointerException if no dialog has been shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.jalrodex.common.R.id.tv_dialog_message)).getText().toString();
    }
}
