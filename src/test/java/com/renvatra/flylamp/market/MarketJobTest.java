package com.renvatra.flylamp.market;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.SignedInScreens;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.market.categorysettings.CategorySettingsActivity;
import com.renvatra.flylamp.market.home.subcategory.SubCategoryFragment;
import com.renvatra.flylamp.market.onsalesettings.OnSaleSettingsActivity;
import com.renvatra.flylamp.util.event.RefreshGoodsItemChangeEvent;
import com.renvatra.flylamp.util.event.SettingGroupIdEvent;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.stream.IntStream;

import shopserver.ApiException;
import shopserver.ShopServer;
import shopserver.Standin;
import shopserver.routes.GoodsRoutes;

import static com.renvatra.flylamp.GoodsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market (flylamp://market), putting a good on sale or editing it, and its categories. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h640dp")
public class MarketJobTest {

    /**
     * EventBus subscriber that counts every RefreshGoodsItemChangeEvent posted while it is
     * registered. The test reads count directly, and EventBus needs onEvent to be public to find
     * it.
     */
    public static class Refreshes {
        int count;

        @Subscribe
        public void onEvent(RefreshGoodsItemChangeEvent event) {
            count++;
        }
    }

    /**
     * Returns the text of the TextView with this id inside a row or page; any other view type
     * there fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the list down from its top (refresh). */
    private static void pullDown(View root, int ptrId) {
        // Scrolls the inner list to its top and idles the main looper so the scroll is applied
        // first, because the pull-to-refresh view only refreshes when the list is at its top.
        PtrRecyclerView ptr = root.findViewById(ptrId);
        ptr.getRefreshContentView().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Drags from y 10 to y 410, a 400 px downward pull.
        SignedInScreens.drag(ptr, 10, 410);
    }

    @Test
    public void categoriesTabsSortReloadsAndPlusOpensOnSale() {
        ShopServer s = signIn("u1");
        MarketActivity a = open(MarketActivity.class, "flylamp://market");
        TabLayout tabs = a.findViewById(R.id.tl_tab_layout);
        // The tabs come from an asynchronous category load, so the test waits for all four before
        // reading tab 1.
        Standin.await(() -> tabs.getTabCount() == 4);
        assertEquals("灯笼", tabs.getTabAt(1).getText().toString());
        // Of the sub-category pages, only the one whose "values" argument is empty is used, and it
        // must have its view created.
        SubCategoryFragment all = fragment(a.getSupportFragmentManager(), SubCategoryFragment.class,
                f -> f.getArguments().getString("values").isEmpty() && f.getView() != null);
        View page = all.getView();
        Standin.await(() -> rows(page, R.id.ptr_list) == 5);

        page.findViewById(R.id.tv_order).performClick();
        // The sort menu lives in a PopupWindow outside the activity's view tree, so the private
        // popupWindow field is read through the field helper.
        RecyclerView menu = ((PopupWindow) field(all, "popupWindow")).getContentView().findViewById(R.id.rv_sort_menu);
        // Measuring and laying out the menu makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition would return null.
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 600, 2000);
        // Sort option 3 reloads the list: the order label becomes 价格最低 and 荷花灯 at 25.00 moves to
        // the top.
        menu.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_name).performClick();
        Standin.await(() -> "荷花灯".equals(text(rowView(page, R.id.ptr_list, 0), R.id.tv_name)));
        assertEquals("价格最低", ((TextView) page.findViewById(R.id.tv_order)).getText().toString());
        assertEquals("25.00", text(rowView(page, R.id.ptr_list, 0), R.id.tv_price));

        // Row 1 is already on sale, so its plus tap is expected to open nothing, and the link
        // checked next comes from row 0's tap.
        rowView(page, R.id.ptr_list, 1).findViewById(R.id.iv_plus_button).performClick(); // LED串灯, already on sale
        rowView(page, R.id.ptr_list, 0).findViewById(R.id.iv_plus_button).performClick();
        assertEquals("flylamp://marketSetting?itemId=m12", nextLink());

        // The title is changed only in the server's row, so the new name can reach the screen only
        // through a refetch.
        row(s, "market_goods", "m1").addProperty("title", "新红绸宫灯");
        pullDown(page, R.id.ptr_list);
        // The page fragment is looked up again on every poll, and null is tolerated, so the check
        // still holds if the refresh rebuilds the page.
        Standin.await(() -> { // the shown page holds the server's new data
            SubCategoryFragment shown = fragment(a.getSupportFragmentManager(), SubCategoryFragment.class,
                    f -> f.getArguments().getString("values").isEmpty() && f.getView() != null);
            return shown != null && IntStream.range(0, rows(shown.getView(), R.id.ptr_list))
                    .anyMatch(i -> "新红绸宫灯".equals(text(rowView(shown.getView(), R.id.ptr_list, i), R.id.tv_name)));
        });
    }

    @Test
    public void afterAFailedFirstLoadTheSortWaitsAndPullUpFillsTheList() {
        ShopServer s = signIn("u1");
        // Every mall_marketing call fails with code 1000 and a message ending in its categoryId;
        // the toast "未加载null" shows that the first load was sent without one.
        s.route("mall_marketing", r -> { throw new ApiException(1000, "未加载" + r.param("categoryId")); });
        MarketActivity a = open(MarketActivity.class, "flylamp://market");
        Standin.await(() -> ShadowToast.showedToast("未加载null"));
        View page = fragment(a.getSupportFragmentManager(), SubCategoryFragment.class,
                f -> f.getArguments().getString("values").isEmpty() && f.getView() != null).getView();
        // The sort options have not loaded, so this tap must not open a menu or throw.
        page.findViewById(R.id.tv_order).performClick(); // no options yet: nothing opens
        // Registering the real goods routes only after the failure lets the pull-up load succeed
        // and fill the list with five rows.
        GoodsRoutes.register(s);
        pullUp(page, R.id.ptr_list);
        Standin.await(() -> rows(page, R.id.ptr_list) == 5);
    }

    @Test
    public void putOnSaleWithPricesProfitAndCategoriesThenEdit() {
        ShopServer s = signIn("u1");
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        OnSaleSettingsActivity a = open(OnSaleSettingsActivity.class, "flylamp://marketSetting?itemId=m12");
        View root = a.findViewById(android.R.id.content);
        // Three rows: row 0 holds the category setting and rows 1 and 2 are the good's SKUs.
        Standin.await(() -> rows(root, R.id.prv_list) == 3);
        // With no retail price set, going on sale is refused with a toast.
        a.findViewById(R.id.tv_onsale).performClick();
        assertEquals("请检查是否设置零售价", toast());

        ((EditText) rowView(root, R.id.prv_list, 1).findViewById(R.id.et_price_desc)).setText(".");
        // A lone "." is not a number and gives a profit of 0.00; 30 gives 6.0.
        assertEquals("0.00", text(rowView(root, R.id.prv_list, 1), R.id.tv_profit_desc));
        ((EditText) rowView(root, R.id.prv_list, 1).findViewById(R.id.et_price_desc)).setText("30");
        assertEquals("6.0", text(rowView(root, R.id.prv_list, 1), R.id.tv_profit_desc));
        a.findViewById(R.id.tv_profits_setting).performClick();
        // Confirming the profit dialog while it is empty changes nothing and leaves the dialog
        // open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick(); // empty: sets nothing
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_profits)).setText("5");
        // A profit of 5 sets the price of the SKU in list row 2 to 25.00.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertEquals("25.00", ((EditText) rowView(root, R.id.prv_list, 2).findViewById(R.id.et_price_desc)).getText().toString());

        rowView(root, R.id.prv_list, 0).findViewById(R.id.ll_goods_setting).performClick();
        assertEquals("flylamp://marketCategorySetting", nextLink());
        // The test posts the category result itself rather than driving the category screen: group
        // g2, named 热卖.
        EventBus.getDefault().post(new SettingGroupIdEvent(Collections.singletonList("g2"), "热卖"));
        assertEquals("热卖", text(rowView(root, R.id.prv_list, 0), R.id.tv_goods_setting));
        a.findViewById(R.id.tv_onsale).performClick();
        Standin.await(a::isFinishing);
        // Exactly one refresh event is posted when the good goes on sale.
        assertEquals(1, refreshes.count);
        com.google.gson.JsonObject good = row(s, "shop_goods", "d113");
        assertEquals("m12", good.get("marketId").getAsString());
        // SKU index 1 is list row 2, because row 0 is the category row; its 25.00 came from the
        // profit dialog.
        assertEquals("25.00", good.getAsJsonArray("skus").get(1).getAsJsonObject().get("salePrice").getAsString());
        assertEquals("[\"g2\"]", good.get("groupIds").toString());

        // type=1 opens an existing shop good for editing: the button reads 保存 and the form is
        // filled with the stored prices.
        OnSaleSettingsActivity edit = open(OnSaleSettingsActivity.class, "flylamp://marketSetting?itemId=d1&type=1");
        View editRoot = edit.findViewById(android.R.id.content);
        Standin.await(() -> rows(editRoot, R.id.prv_list) == 3);
        assertEquals("保存", ((TextView) edit.findViewById(R.id.tv_onsale)).getText().toString());
        EditText price = rowView(editRoot, R.id.prv_list, 1).findViewById(R.id.et_price_desc);
        assertEquals("70.80", price.getText().toString());
        price.setText("66");
        edit.findViewById(R.id.tv_onsale).performClick();
        Standin.await(edit::isFinishing);
        // The typed 66 is stored with two decimals, as 66.00.
        assertEquals("66.00", row(s, "shop_goods", "d1").getAsJsonArray("skus").get(0).getAsJsonObject().get("salePrice").getAsString());
        EventBus.getDefault().unregister(refreshes);
    }

    @Test
    public void categorySettingsNeedsAChoiceAndSavesTheItemsCategories() {
        ShopServer s = signIn("u1");
        CategorySettingsActivity a = open(CategorySettingsActivity.class, "flylamp://marketCategorySetting?itemId=d5");
        View root = a.findViewById(android.R.id.content);
        // Four category rows load, and row 2, 热卖, is ticked as d5's only category.
        Standin.await(() -> rows(root, R.id.ptr_list) == 4);
        View hot = rowView(root, R.id.ptr_list, 2);
        assertEquals("热卖", text(hot, R.id.tv_category_name));
        hot.performClick(); // untick the item's one category
        TextView confirm = a.findViewById(R.id.tv_right);
        // With nothing ticked, confirming is refused with a toast and the screen stays open.
        confirm.performClick();
        assertEquals("请选择分类", toast());
        rowView(root, R.id.ptr_list, 1).performClick();
        rowView(root, R.id.ptr_list, 3).performClick();
        confirm.performClick();
        Standin.await(a::isFinishing);
        // Ticking rows 1 and 3 saves exactly g1 and g3, in that order, in place of the old
        // category.
        assertEquals("[\"g1\",\"g3\"]", row(s, "shop_goods", "d5").get("groupIds").toString());
        assertTrue(a.isFinishing());
    }
}
