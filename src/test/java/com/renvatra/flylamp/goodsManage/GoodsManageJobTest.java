package com.renvatra.flylamp.goodsManage;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.goodsManage.home.GoodsManageActivity;
import com.renvatra.flylamp.goodsManage.home.allgoods.goodsitem.GoodsItemFragment;
import com.renvatra.flylamp.util.event.ChooseShopEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;
import shopserver.Standin;

import static com.renvatra.flylamp.GoodsTestSupport.*;
import static org.junit.Assert.assertEquals;

/** Issue 11, jobs 1-5: goods management from the shop hub's 商品管理 (flylamp://goodsManage). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h640dp")
public class GoodsManageJobTest {

    private static GoodsItemFragment page(GoodsManageActivity a, String status) {
        return fragment(a.getSupportFragmentManager(), GoodsItemFragment.class,
                f -> status.equals(f.getArguments().getString("status")) && f.getView() != null);
    }

    @Test
    public void allGoodsTabsCountPagesAndReloadForChosenShop() {
        signIn("u1");
        GoodsManageActivity a = open(GoodsManageActivity.class, "flylamp://goodsManage");
        TabLayout tabs = a.findViewById(R.id.tl_goodsitem);
        Standin.await(() -> "出售中(9)".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("售罄(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("已下架(1)", tabs.getTabAt(2).getText().toString());
        View onSale = page(a, "1").getView();
        assertEquals(8, rows(onSale, R.id.prv_item));
        pullUp(onSale, R.id.prv_item);
        Standin.await(() -> rows(onSale, R.id.prv_item) == 9);

        View chooseShop = a.findViewById(R.id.tv_choose_shop);
        assertEquals(View.VISIBLE, chooseShop.getVisibility());
        chooseShop.performClick();
        assertEquals("flylamp://chooseShop?from=goodsManage&shopId=s1", nextLink());
        EventBus.getDefault().post(new ChooseShopEvent("s2", "灯影工坊"));
        Standin.await(() -> "出售中(1)".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals(1, rows(onSale, R.id.prv_item));
    }
}
