/*
 * Exercises the goods management screens reached by flylamp links. It covers the all-goods status
 * tabs with their counts and paging, batch off-shelf, the per-item popup, categories and their
 * goods, and choosing goods for a category. GoodsTestSupport supplies the helpers: signIn, open,
 * rows, rowView, pullUp, nextLink, chooseShop, confirmDialog, toast, row, field and fragment. They
 * drive views and read the server's shop_goods table. Every test signs in as u1. Loads and saves
 * answer asynchronously, so each action is followed by a wait on a tab count, row count or toast
 * before anything else is asserted.
 */
package com.renvatra.flylamp.goodsManage;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.goodsManage.categorygoods.CategoryGoodsActivity;
import com.renvatra.flylamp.goodsManage.categorygoods.categorygoodsitem.CategoryGoodsItemFragment;
import com.renvatra.flylamp.goodsManage.choosecategorygoods.ChooseCategoryGoodsActivity;
import com.renvatra.flylamp.goodsManage.home.GoodsManageActivity;
import com.renvatra.flylamp.goodsManage.home.goodscategory.GoodsCategoryFragment;
import com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem.GoodsItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ApiException;
import shopserver.ShopServer;
import shopserver.Standin;
import shopserver.routes.GoodsRoutes;

import static com.renvatra.flylamp.GoodsTestSupport.*;
import static org.junit.Assert.assertEquals;

/** Goods management from the shop hub's 商品管理 (flylamp://goodsManage). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h640dp")
public class GoodsManageJobTest {

    /**
     * Requires a view as well as the status match because a pager page can exist before its view;
     * the awaits treat a missing page as not yet loaded.
     */
    private static GoodsItemFragment page(GoodsManageActivity a, String status) {
        return fragment(a.getSupportFragmentManager(), GoodsItemFragment.class,
                f -> status.equals(f.getArguments().getString("status")) && f.getView() != null);
    }

    @Test
    public void allGoodsTabsCountPagesAndReloadForChosenShop() {
        signIn("u1");
        GoodsManageActivity a = open(GoodsManageActivity.class, "flylamp://goodsManage");
        TabLayout tabs = a.findViewById(R.id.tl_goodsitem);
        // Tab titles carry counts: nine on sale, but the first page binds only five rows.
        Standin.await(() -> "出售中(9)".contentEquals(tabs.getTabAt(0).getText()) && page(a, "1") != null
                && rows(page(a, "1").getView(), R.id.prv_item) == 5);
        assertEquals("售罄(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("已下架(1)", tabs.getTabAt(2).getText().toString());
        View onSale = page(a, "1").getView();
        pullUp(onSale, R.id.prv_item);
        // The pull-up appends the remaining four, so five plus four gives nine.
        Standin.await(() -> rows(onSale, R.id.prv_item) == 9);

        View chooseShop = a.findViewById(R.id.tv_choose_shop);
        assertEquals(View.VISIBLE, chooseShop.getVisibility());
        chooseShop.performClick();
        String link = nextLink();
        // The link carries the screen it came from and the shop now shown, s1.
        assertEquals("flylamp://chooseShop?from=goodsManage&shopId=s1", link);
        chooseShop(link, "灯影工坊");
        // The same onSale view is checked after the shop change, so the page reloads in place for
        // the chosen shop, which has one item on sale.
        Standin.await(() -> "出售中(1)".contentEquals(tabs.getTabAt(0).getText()) && rows(onSale, R.id.prv_item) == 1);
    }

    /**
     * The tab layout is handed back through a one-element array so the caller gets it beside the
     * activity; the wait only needs some rows, not a set count.
     */
    private static GoodsManageActivity openLoaded(TabLayout[] tabs) {
        GoodsManageActivity a = open(GoodsManageActivity.class, "flylamp://goodsManage");
        tabs[0] = a.findViewById(R.id.tl_goodsitem);
        Standin.await(() -> "出售中(9)".contentEquals(tabs[0].getTabAt(0).getText()) && page(a, "1") != null
                && rows(page(a, "1").getView(), R.id.prv_item) > 0);
        return a;
    }

    @Test
    public void batchOffShelfAsksConfirmsAndReloads() {
        ShopServer s = signIn("u1");
        TabLayout[] tabs = new TabLayout[1];
        GoodsManageActivity a = openLoaded(tabs);
        View onSale = page(a, "1").getView();
        // Batch manage shows the bottom edit bar and turns the title bar's right button into 完成.
        onSale.findViewById(R.id.tv_batch_manage).performClick();
        assertEquals(View.VISIBLE, onSale.findViewById(R.id.ll_edit_bottom).getVisibility());
        TextView done = a.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals("完成", done.getText().toString());

        onSale.findViewById(R.id.ll_offshelf).performClick();
        // With nothing ticked, off-shelf only toasts and asks no confirmation.
        assertEquals("请选择要下架的商品", toast());
        rowView(onSale, R.id.prv_item, 0).findViewById(R.id.iv_check).performClick();
        rowView(onSale, R.id.prv_item, 1).findViewById(R.id.iv_check).performClick();
        onSale.findViewById(R.id.ll_offshelf).performClick();
        assertEquals("确定要将选中的商品下架吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        confirmDialog();
        // Two goods leave the on-sale tab, 9 minus 2 gives 7, and off-shelf grows from 1 to 3.
        Standin.await(() -> "出售中(7)".contentEquals(tabs[0].getTabAt(0).getText()));
        assertEquals("下架成功", toast());
        assertEquals("已下架(3)", tabs[0].getTabAt(2).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_choose_shop).getVisibility()); // still editing: only 完成
        // Status 3 is what the server stores for both goods taken off shelf.
        assertEquals("3", row(s, "shop_goods", "d1").get("status").getAsString());
        assertEquals("3", row(s, "shop_goods", "d2").get("status").getAsString());
        // With the first two gone, the reloaded list starts with the item that was third.
        assertEquals("走马灯", ((TextView) rowView(onSale, R.id.prv_item, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void itemPopupEditsCategorisesSticksAndChecksVip() {
        signIn("u1");
        TabLayout[] tabs = new TabLayout[1];
        GoodsManageActivity a = openLoaded(tabs);
        GoodsItemFragment f = page(a, "1");
        View onSale = f.getView();
        rowView(onSale, R.id.prv_item, 0).findViewById(R.id.iv_pop).performClick();
        ((PopupWindow) field(f, "itemPop")).getContentView().findViewById(R.id.ll_edit).performClick();
        // The edit link carries the row's item id d1 and type=1.
        assertEquals("flylamp://marketSetting?itemId=d1&type=1", nextLink());
        rowView(onSale, R.id.prv_item, 0).findViewById(R.id.iv_pop).performClick();
        ((PopupWindow) field(f, "itemPop")).getContentView().findViewById(R.id.ll_category).performClick();
        assertEquals("flylamp://marketCategorySetting?itemId=d1", nextLink());

        rowView(onSale, R.id.prv_item, 2).findViewById(R.id.iv_pop).performClick();
        ((PopupWindow) field(f, "itemPop")).getContentView().findViewById(R.id.ll_uptotop).performClick();
        // Sticking to top asks first, and confirming sends it to the server.
        confirmDialog();
        Standin.await(() -> "置顶成功".equals(toast()));
        // The third row's item, the same one that leads after the batch test's off-shelf, now
        // heads the list after the reload.
        Standin.await(() -> "走马灯".contentEquals(((TextView) rowView(onSale, R.id.prv_item, 0).findViewById(R.id.tv_title)).getText()));

        rowView(onSale, R.id.prv_item, 0).findViewById(R.id.iv_pop).performClick();
        ((PopupWindow) field(f, "itemPop")).getContentView().findViewById(R.id.ll_popularize).performClick();
        // Popularize is held behind the VIP check; the dialog comes only after the server's
        // answer, so the wait covers shown state and text.
        Standin.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "成为会员后才可以分享，赚取更多的钱".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText()));
    }

    @Test
    public void categoriesOpenTheirGoodsWithTabsAndBatchActions() {
        ShopServer s = signIn("u1");
        GoodsManageActivity a = open(GoodsManageActivity.class, "flylamp://goodsManage");
        a.findViewById(R.id.tv_category).performClick();
        // The x -> true filter takes the category fragment without checking its arguments.
        GoodsCategoryFragment categories = fragment(a.getSupportFragmentManager(), GoodsCategoryFragment.class, x -> true);
        View root = categories.getView();
        Standin.await(() -> rows(root, R.id.prv_goodscategory) == 3);
        View first = rowView(root, R.id.prv_goodscategory, 0);
        assertEquals("灯笼", ((TextView) first.findViewById(R.id.tv_account_name)).getText().toString());
        // The first category, 灯笼, reports five goods, which the category screen below splits into
        // four on sale and one off shelf.
        assertEquals("5", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        first.findViewById(R.id.ll_item).performClick();
        String link = nextLink();
        // The link carries the group id and the row's name percent-encoded as UTF-8.
        assertEquals("flylamp://categoryGoods?groupId=g1&groupName=%E7%81%AF%E7%AC%BC", link);

        CategoryGoodsActivity c = open(CategoryGoodsActivity.class, link);
        TabLayout tabs = c.findViewById(R.id.tl_categorygoods);
        // The page is looked up again on each call because the pager may not have made it, or its
        // view, when the wait starts.
        java.util.function.Supplier<CategoryGoodsItemFragment> onSalePage = () -> fragment(c.getSupportFragmentManager(),
                CategoryGoodsItemFragment.class, x -> "1".equals(x.getArguments().getString("status")));
        Standin.await(() -> "出售中(4)".contentEquals(tabs.getTabAt(0).getText()) && onSalePage.get() != null
                && onSalePage.get().getView() != null && rows(onSalePage.get().getView(), R.id.prv_item) == 4);
        assertEquals("已下架(1)", tabs.getTabAt(2).getText().toString());
        View page = onSalePage.get().getView();
        page.findViewById(R.id.tv_batch_manage).performClick();
        assertEquals("完成", ((TextView) c.findViewById(R.id.tv_right)).getText().toString());
        page.findViewById(R.id.ll_select_all).performClick();
        // Select all ticks the four on-sale goods, so off-shelf takes the tab from 4 to 0 and the
        // off-shelf tab from 1 to 5.
        page.findViewById(R.id.ll_offshelf).performClick();
        confirmDialog();
        Standin.await(() -> "出售中(0)".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("下架成功", toast());
        assertEquals("已下架(5)", tabs.getTabAt(2).getText().toString());
        assertEquals("3", row(s, "shop_goods", "d4").get("status").getAsString());
    }

    @Test
    public void chooseGoodsAfterAFailedFirstLoadFillsOnPullUp() {
        ShopServer s = signIn("u1");
        // The route override fails the first goods load with a code and a message, and the screen
        // shows that message as a toast.
        s.route("mall_group/items", r -> { throw new ApiException(1000, "未加载"); });
        ChooseCategoryGoodsActivity a = open(ChooseCategoryGoodsActivity.class, "flylamp://chooseCategoryGoods?groupId=g1");
        View root = a.findViewById(android.R.id.content);
        Standin.await(() -> "未加载".equals(toast()));
        // Registering the goods routes again puts the normal handler back for the next request.
        GoodsRoutes.register(s);
        pullUp(root, R.id.prv_categorygoods);
        // The pull-up after a failed first load still yields the first five rows.
        Standin.await(() -> rows(root, R.id.prv_categorygoods) == 5);
    }

    @Test
    public void chooseGoodsForCategorySearchesTicksAndSaves() {
        ShopServer s = signIn("u1");
        CategoryGoodsActivity c = open(CategoryGoodsActivity.class, "flylamp://categoryGoods?groupId=g1&groupName=灯笼");
        CategoryGoodsItemFragment onSale = fragment(c.getSupportFragmentManager(), CategoryGoodsItemFragment.class,
                x -> "1".equals(x.getArguments().getString("status")));
        onSale.getView().findViewById(R.id.tv_addgoods).performClick();
        String link = nextLink();
        // The add button links to the chooser with the same group id and encoded name as the
        // category screen.
        assertEquals("flylamp://chooseCategoryGoods?groupId=g1&groupName=%E7%81%AF%E7%AC%BC", link);

        ChooseCategoryGoodsActivity a = open(ChooseCategoryGoodsActivity.class, link);
        View root = a.findViewById(android.R.id.content);
        TextView save = a.findViewById(R.id.tv_right);
        Standin.await(() -> rows(root, R.id.prv_categorygoods) == 5);
        // Goods the category already holds start ticked, so the save button counts five before any
        // change.
        assertEquals("保存(5)", save.getText().toString());
        EditText search = a.findViewById(R.id.et_search);
        rowView(root, R.id.prv_categorygoods, 0).performClick(); // untick 红绸宫灯, which the category holds
        // Clicking a row toggles its tick, and the save count follows at once without waiting on
        // the server.
        assertEquals("保存(4)", save.getText().toString());
        search.setText("红绸宫灯");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Standin.await(() -> rows(root, R.id.prv_categorygoods) == 1);
        assertEquals("保存(4)", save.getText().toString()); // the untick survives the search
        rowView(root, R.id.prv_categorygoods, 0).performClick();
        // Ticking the same good again in the search results restores the count to five.
        assertEquals("保存(5)", save.getText().toString());
        search.setText("台灯");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Standin.await(() -> rows(root, R.id.prv_categorygoods) == 1);
        rowView(root, R.id.prv_categorygoods, 0).performClick();
        // A good outside the category, found by search, adds one: 5 plus 1 gives 6.
        assertEquals("保存(6)", save.getText().toString());
        save.performClick();
        // Saving sends the ticked set and finishes the chooser once the server answers.
        Standin.await(a::isFinishing);
        // The server stores group membership as a JSON array of group ids on each good.
        assertEquals("[\"g1\"]", row(s, "shop_goods", "d8").get("groupIds").toString());
        assertEquals("[\"g1\"]", row(s, "shop_goods", "d11").get("groupIds").toString());
        Standin.await(() -> "出售中(5)".contentEquals(((TabLayout) c.findViewById(R.id.tl_categorygoods)).getTabAt(0).getText())
                && rows(onSale.getView(), R.id.prv_item) == 5); // the category's pages reload on the saved choice
    }
}
