package com.renvatra.flylamp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the goods, market, group-buying, coupon and shop-management tests: sign in on the stand-in, a location fix, open a link, lists. */
public final class GoodsTestSupport {

    private GoodsTestSupport() {
    }

    /** A fresh stand-in with the user signed in (as after login) and a location fix near Shanghai. */
    public static ShopServer signIn(String userId) {
        ShopServer s = Standin.up();
        JsonObject u = row(s, "users", userId);
        u.addProperty("sign", "sg-" + userId);
        UserConfig.setUserInfo(userId, "sg-" + userId);
        UserConfig.setPlatform(u.get("shopId").getAsString(), u.get("platformId").getAsString());
        UserConfig.init();
        // the range the shop home sets from the platform's distributionItemRange (u1's p1: 1), whatever an earlier test left
        MyApplication.supportDistributionRange = MyApplication.SUPPORT_DISTRIBUTION_PART;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return s;
    }

    /** Picks the shop named in the chooseShop screen the link opens (it posts ChooseShopEvent and closes). */
    public static void chooseShop(String link, String name) {
        com.renvatra.flylamp.chooseShop.ListActivity list = open(com.renvatra.flylamp.chooseShop.ListActivity.class, link);
        View root = list.findViewById(android.R.id.content);
        Standin.await(() -> rows(root, com.renvatra.flylamp.R.id.rv_list) > 0);
        for (int i = 0; i < rows(root, com.renvatra.flylamp.R.id.rv_list); i++) {
            View row = rowView(root, com.renvatra.flylamp.R.id.rv_list, i);
            if (name.contentEquals(((android.widget.TextView) row.findViewById(com.renvatra.flylamp.R.id.tv_name)).getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no shop " + name);
    }

    public static JsonObject row(ShopServer s, String table, String id) {
        for (JsonElement e : s.table(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + table + " " + id);
    }

    /** Starts the screen the way UriDispatcher does for the link. */
    public static <T extends Activity> T open(Class<T> screen, String link) {
        return Robolectric.buildActivity(screen, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    /** The link of the next screen started from the app, or null. */
    public static String nextLink() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : String.valueOf(intent.getData());
    }

    /** The first fragment of the manager (or its children, depth first) that is of the type and passes the test. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type, java.util.function.Predicate<F> test) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && test.test((F) f)) return (F) f;
            F child = f.isAdded() ? fragment(f.getChildFragmentManager(), type, test) : null;
            if (child != null) return child;
        }
        return null;
    }

    public static RecyclerView list(View root, int ptrId) {
        RecyclerView rv = ((PtrRecyclerView) root.findViewById(ptrId)).getRefreshContentView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    public static int rows(View root, int ptrId) {
        RecyclerView.Adapter adapter = ((PtrRecyclerView) root.findViewById(ptrId)).getRefreshContentView().getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row's view at the adapter position (laid out in a tall list so every row is bound). */
    public static View rowView(View root, int ptrId, int position) {
        return list(root, ptrId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A private field of the screen (e.g. its popup window). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the confirm button of the latest CommonAlertDialog. */
    public static void confirmDialog() {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.renvatra.flylamp.R.id.tv_dialog_positive).performClick();
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the list to its end and pulls it up from the bottom (load more). */
    public static void pullUp(View root, int ptrId) {
        PtrRecyclerView ptr = root.findViewById(ptrId);
        ptr.getRefreshContentView().scrollToPosition(ptr.getRefreshContentView().getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f, from = ptr.getHeight() - 10, to = from - 400;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
    }
}
