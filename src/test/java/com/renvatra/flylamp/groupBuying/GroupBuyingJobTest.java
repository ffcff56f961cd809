package com.renvatra.flylamp.groupBuying;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.groupBuying.items.GroupItemsActivity;
import com.renvatra.flylamp.groupBuying.search.GroupItemsSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import shopserver.Standin;

import static com.renvatra.flylamp.GoodsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Group buying (flylamp://groupItems, a shop module link) and its search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h640dp")
public class GroupBuyingJobTest {

    private static String dialogMessage() {
        // Throws a NullPointerException if no dialog has been shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void nearActivitiesPageChooseShopAndStartGroupAsVip() throws Exception {
        ShopServer s = signIn("u1");
        GroupItemsActivity a = open(GroupItemsActivity.class, "flylamp://groupItems");
        View root = a.findViewById(android.R.id.content);
        Standin.await(() -> rows(root, R.id.rv_list) == 5);
        assertEquals("宫灯三人团", ((TextView) rowView(root, R.id.rv_list, 0).findViewById(R.id.tv_title)).getText().toString());
        pullUp(root, R.id.rv_list);
        // The pull-up adds a second page of five, giving ten.
        Standin.await(() -> rows(root, R.id.rv_list) == 10);

        rowView(root, R.id.rv_list, 0).findViewById(R.id.tv_group_buy).performClick();
        // The user starts without VIP, so starting a group shows the VIP prompt instead of the
        // confirmation.
        Standin.await(() -> ShadowDialog.getLatestDialog() != null && "成为会员后才可以分享，赚取更多的钱".equals(dialogMessage()));
        // The VIP flag is set on the first user directly in the server's data; the next click then
        // gets the confirmation, so the check asks the server again each time.
        s.db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("vip", true);
        rowView(root, R.id.rv_list, 0).findViewById(R.id.tv_group_buy).performClick();
        Standin.await(() -> "确认发起拼团？".equals(dialogMessage()));
        confirmDialog();
        Standin.await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogShareFragment") != null);
        // The stored group takes the activity id a1 of the clicked first row.
        assertEquals("a1", s.table("tuans").get(0).getAsJsonObject().get("activityId").getAsString());

        TextView chooseShop = a.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, chooseShop.getVisibility());
        chooseShop.performClick();
        String link = nextLink();
        // Unlike the goods screen, this link carries an empty shopId, since no shop was chosen for
        // group buying.
        assertEquals("flylamp://chooseShop?from=groupBuying&shopId=", link);
        chooseShop(link, "灯影工坊");
        // The chosen shop has three activities, fewer than a page, which is why the next pull-up
        // ends at once.
        Standin.await(() -> rows(root, R.id.rv_list) == 3);
        pullUp(root, R.id.rv_list); // one page only: the pull ends at once
        assertFalse(loadingMore(root.findViewById(R.id.rv_list)));
    }

    /**
     * Reads a private field declared on PtrBaseView; getDeclaredField only sees fields declared on
     * that class, so the lookup names PtrBaseView and the field is read from the passed view.
     */
    private static boolean loadingMore(View ptr) throws ReflectiveOperationException {
        java.lang.reflect.Field f = com.jalrodex.common.widget.PtrBaseView.class.getDeclaredField("loadingMore");
        f.setAccessible(true);
        return f.getBoolean(ptr);
    }

    @Test
    public void anEmptyAnswerLeavesTheListEmpty() {
        // A null route result gives the list an empty answer for the first page.
        signIn("u1").route("mall_pintuan/activities", r -> null);
        GroupItemsActivity a = open(GroupItemsActivity.class, "flylamp://groupItems");
        // The presenter marks paging as ended on the empty answer, and the list stays at zero
        // rows.
        Standin.await(() -> a.getPresenter().isEnd());
        assertEquals(0, rows(a.findViewById(android.R.id.content), R.id.rv_list));
    }

    @Test
    public void searchListsMatchingActivitiesAndPagingKeepsTheSearch() {
        signIn("u1");
        GroupItemsSearchActivity a = open(GroupItemsSearchActivity.class, "flylamp://groupItemsSearch?shopId=");
        View root = a.findViewById(android.R.id.content);
        EditText search = a.findViewById(R.id.et_search);
        search.setText("三人团");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search matches five activities on the first page.
        Standin.await(() -> rows(root, R.id.rv_list) == 5);
        pullUp(root, R.id.rv_list);
        Standin.await(() -> rows(root, R.id.rv_list) == 6);
        // All six rows, including the one from the second page, still end in the keyword, so the
        // pull-up sent the same search.
        for (int i = 0; i < 6; i++) {
            assertTrue(((TextView) rowView(root, R.id.rv_list, i).findViewById(R.id.tv_title)).getText().toString().endsWith("三人团"));
        }
    }
}
