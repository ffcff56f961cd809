package com.renvatra.flylamp.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flylamp.MainActivity;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.chooseShop.ListActivity;
import com.renvatra.flylamp.mine.name.ModifyNameActivity;
import com.renvatra.flylamp.mine.switchShop.SwitchShopActivity;
import com.renvatra.flylamp.shop.ShopActivity;
import com.renvatra.flylamp.util.event.ChooseShopEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.ShopServer;
import shopserver.Standin;

import static com.renvatra.flylamp.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and its screens, switch shop, the shop hub and the shop picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MineJobTest {
    private ShopServer s;
    /**
     * Controller of the MainActivity that mine opened; tests use it to pause and resume the tab or
     * to hand it an activity result.
     */
    private ActivityController<? extends Activity> tabs;

    @Before
    public void setUp() {
        // A fresh server per test, so rows changed by one test never reach the next.
        s = Standin.up();
    }

    /** The Mine tab of the signed-in user, opened by its link and loaded. */
    private View mine(String userId) {
        signIn(s, userId);
        tabs = Robolectric.buildActivity(MainActivity.class,
                UriDispatcher.getInstance().getUriIntent(app(), Uri.parse("flylamp://mine"))).setup();
        Fragment f = ((MainActivity) tabs.get()).getSupportFragmentManager().findFragmentByTag("我的");
        View v = f.getView();
        String name = s.byId("users", userId).get("nickName").getAsString();
        // The tab is taken as loaded once its name label shows the user's nickName from the
        // server.
        Standin.await(() -> name.equals(((TextView) v.findViewById(R.id.tv_setting_name)).getText().toString()));
        return v;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void profileAndLinks() {
        View v = mine("u1");
        assertEquals("13800000001", text(v, R.id.tv_setting_account));
        assertEquals(View.GONE, v.findViewById(R.id.iv_back).getVisibility());
        assertEquals("男", text(v, R.id.tv_setting_gender));
        assertEquals("花灯小铺", text(v, R.id.tv_switch_shop));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_recharge).getVisibility());
        // rows and pages are paired by index: each row must open the web page with the path at the
        // same position.
        int[] rows = {R.id.ll_contract_us, R.id.ll_about_us, R.id.ll_user_protocol};
        String[] pages = {"/page/support", "/page/about", "/page/protocol"};
        for (int i = 0; i < rows.length; i++) {
            v.findViewById(rows[i]).performClick();
            assertEquals(pages[i], next().getData().getPath());
        }
        // After vip is set on the server, pausing and resuming the tab makes it reload, and the
        // recharge row is hidden for a vip.
        s.byId("users", "u1").addProperty("vip", true);
        tabs.pause().resume();
        Standin.await(() -> v.findViewById(R.id.ll_recharge).getVisibility() == View.GONE);
    }

    @Test
    public void changeAvatar() throws Exception {
        View v = mine("u1");
        v.findViewById(R.id.ll_setting_photo).performClick();
        Intent picker = next();
        // The picker result carries one photo path in the "extra_result" list, and it goes back to
        // the activity that launched the picker.
        shadowOf(tabs.get()).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_result", new ArrayList<>(Collections.singletonList(photo()))));
        Standin.await(() -> s.table("uploads").size() == 1);
        Standin.await(() -> s.byId("users", "u1").get("avatar").getAsString().equals("/img/upload-1.png"));
        // After the upload has been saved, the test waits a little and runs the main looper again
        // to check that no second upload follows.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, s.table("uploads").size());
    }

    @Test
    public void changeGender() {
        View v = mine("u1");
        v.findViewById(R.id.ll_setting_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gender_female).performClick();
        Standin.await(() -> "女".equals(text(v, R.id.tv_setting_gender)));
        // Choosing female shows 女 and stores gender "2" on the server.
        assertEquals("2", s.byId("users", "u1").get("gender").getAsString());
    }

    @Test
    public void changeNickname() {
        View v = mine("u1");
        v.findViewById(R.id.ll_setting_name).performClick();
        ModifyNameActivity m = open(ModifyNameActivity.class, next());
        assertEquals("王店主", com.renvatra.flylamp.ScreenSteps.text(m, R.id.et_modify_name));
        // An empty name is refused with a toast and the screen stays open.
        type(m, R.id.et_modify_name, "");
        tap(m, R.id.tv_right);
        awaitToast("请先输入修改内容");
        type(m, R.id.et_modify_name, "王老板");
        tap(m, R.id.tv_right);
        Standin.await(m::isFinishing);
        // The new name shows on the Mine tab after the edit screen finishes, with no reopening of
        // the tab.
        assertEquals("王老板", text(v, R.id.tv_setting_name));
        assertEquals("王老板", s.byId("users", "u1").get("nickName").getAsString());
    }

    @Test
    public void switchShop() {
        View v = mine("u5");
        v.findViewById(R.id.ll_switch_shop).performClick();
        SwitchShopActivity a = open(SwitchShopActivity.class, next());
        PtrRecyclerView ptr = a.findViewById(R.id.ptr_list);
        RecyclerView list = ptr.getRefreshContentView();
        // u5's first page holds five shops; a pull-up loads a sixth.
        Standin.await(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        // The check mark is visible on row 0, the shop currently chosen.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_checked).getVisibility());
        // Scrolling to the last row and idling first puts the list at its bottom, where the upward
        // drag counts as a pull-up.
        list.scrollToPosition(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(ptr, 500, 100);
        Standin.await(() -> list.getAdapter().getItemCount() == 6);

        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Row 2, 琉璃灯坊, asks for confirmation in a dialog before switching.
        assertEquals("确认选择 琉璃灯坊?", ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString());
        d.findViewById(R.id.tv_dialog_positive).performClick();
        Intent main = next();
        assertEquals("flylamp://main", main.getData().toString());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("s13", HttpConnection.getInstance().get_shopId());
        assertEquals("p1", HttpConnection.getInstance().get_platformId());
    }

    @Test
    public void logout() {
        View v = mine("u1");
        v.findViewById(R.id.btn_setting_logout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录吗?", ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString());
        d.findViewById(R.id.tv_dialog_positive).performClick();
        assertEquals("flylamp://login", next().getData().toString());
        assertEquals("", UserConfig.getSign());
        HttpConnection c = HttpConnection.getInstance();
        // Joined, the three values make "" only if each one is the empty string; a null among them
        // would join as "null".
        assertEquals("", c.getSign() + c.get_shopId() + c.get_platformId());
    }

    @Test
    public void shopHub() {
        signIn(s, "u1");
        ShopActivity a = open(ShopActivity.class, "flylamp://shop");
        ViewGroup tiles = a.findViewById(R.id.fl_func);
        // The hub shows ten tiles once loaded.
        Standin.await(() -> tiles.getChildCount() == 10);
        // Tile 0 has no count, and its badge is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, tiles.getChildAt(0).findViewById(R.id.tv_count).getVisibility());
        assertEquals("3", ((TextView) tiles.getChildAt(1).findViewById(R.id.tv_count)).getText().toString());
        // Tile 2's count shows as 9+.
        assertEquals("9+", ((TextView) tiles.getChildAt(2).findViewById(R.id.tv_count)).getText().toString());
        tiles.getChildAt(4).performClick();
        assertEquals("/page/shop-help", next().getData().getPath());
        tiles.getChildAt(9).performClick();
        assertEquals("flylamp://totalRefund", next().getData().toString());
        // rows and links are paired by index, as in profileAndLinks.
        int[] rows = {R.id.ll_goods_manage, R.id.ll_shop_manage, R.id.ll_market};
        String[] links = {"flylamp://goodsManage", "flylamp://shopManage", "flylamp://market"};
        for (int i = 0; i < rows.length; i++) {
            tap(a, rows[i]);
            assertEquals(links[i], next().getData().toString());
        }
    }

    /**
     * Keeps every ChooseShopEvent received, in order, so later events can be read by index.
     */
    public static class Events {
        final List<ChooseShopEvent> got = new ArrayList<>();

        @Subscribe
        public void on(ChooseShopEvent e) {
            got.add(e);
        }
    }

    @Test
    public void chooseShop() {
        signIn(s, "u1");
        // Grants fine location and feeds a GPS fix through the shadow LocationManager, so the
        // picker can read a position.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2204);
        here.setLongitude(121.4837);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The finally block unregisters the collector even when an assertion fails, so it cannot
        // receive later tests' events.
        try {
            // The link names s1 as the current shop, which shows as 花灯小铺 and makes the clear icon
            // appear.
            String link = "flylamp://chooseShop?from=goodsManage&shopId=s1";
            ListActivity a = open(ListActivity.class, link);
            RecyclerView list = ((PtrRecyclerView) a.findViewById(R.id.rv_list)).getRefreshContentView();
            Standin.await(() -> list.getAdapter().getItemCount() == 10);
            assertEquals("花灯小铺", com.renvatra.flylamp.ScreenSteps.text(a, R.id.tv_cur_shop));
            list.measure(0, 0);
            assertEquals("灯影工坊", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
            EditText search = a.findViewById(R.id.et_search);
            search.setText("月下");
            // The search runs only on the IME search action, after which one shop matches 月下.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Standin.await(() -> list.getAdapter().getItemCount() == 1);
            // Idling first lets the filtered list bind its row before it is clicked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Picking a shop posts its id (s5) and finishes the picker.
            assertEquals("s5", events.got.get(0).shopId);
            assertTrue(a.isFinishing());

            ListActivity b = open(ListActivity.class, link);
            Standin.await(() -> b.findViewById(R.id.iv_clear_shop).getVisibility() == View.VISIBLE);
            tap(b, R.id.iv_clear_shop);
            // Clearing the current shop posts a ChooseShopEvent with an empty shopId.
            assertEquals("", events.got.get(1).shopId);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * Sends a vertical drag down the middle of the view: a down at fromY, ten moves at 10 ms steps
     * spaced evenly toward toY, and an up at 120 ms. From 500 to 100 the moves land at 460, 420
     * and so on down to 100.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, toY, 0));
    }
}
