package com.renvatra.flylamp.shopManage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flylamp.MyApplication;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.shopManage.home.ShopManageActivity;
import com.renvatra.flylamp.shopManage.info.ShopInfoActivity;
import com.renvatra.flylamp.shopManage.name.ShopNameActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import shopserver.ShopServer;
import shopserver.Standin;

import static com.renvatra.flylamp.GoodsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shop management from the shop hub's 店铺管理 (flylamp://shopManage), its name and description. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h640dp")
public class ShopManageJobTest {

    /**
     * Reads the shown text of the view with this id in the activity; a view that is not a TextView
     * gives ClassCastException, and a missing one gives NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsAndLogoIsPickedUploadedAndSet() throws Exception {
        ShopServer s = signIn("u1");
        ShopManageActivity a = open(ShopManageActivity.class, "flylamp://shopManage");
        Standin.await(() -> "花灯小铺".equals(text(a, R.id.tv_shop_name)));
        assertEquals("手工花灯与节庆用品", text(a, R.id.tv_shop_intro));
        assertEquals("王小灯", text(a, R.id.tv_contacts));
        assertEquals("南京东路100号", text(a, R.id.tv_shop_location));

        a.findViewById(R.id.iv_shop_photo).performClick();
        // The same intent object is handed back to receiveResult below, which is how Robolectric
        // finds the request code the screen used.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("logo", ".png");
        // The file holds only the four PNG signature bytes, not a full image.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The result extra carries the picked paths as a string list, here with a single entry.
        Intent result = new Intent().putStringArrayListExtra("extra_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
        Standin.await(() -> "更换店铺头像成功".equals(toast()));
        // The server row, not the screen, shows that the upload and the logo change both reached
        // the backend.
        assertEquals("/img/upload-1.png", row(s, "shops", "s1").get("logo").getAsString());

        a.findViewById(R.id.ll_share).performClick();
        Standin.await(() -> ShadowDialog.getLatestDialog() != null && "成为会员后才可以分享，赚取更多的钱".contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText()));
    }

    @Test
    public void shopNameIsPrefilledSavedAndShown() {
        ShopServer s = signIn("u1");
        // Built through a controller rather than open, so this same activity can be paused and
        // resumed later to see it show the new name.
        ActivityController<ShopManageActivity> manage = Robolectric.buildActivity(ShopManageActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("flylamp://shopManage"))).setup();
        Standin.await(() -> "花灯小铺".equals(text(manage.get(), R.id.tv_shop_name)));
        manage.get().findViewById(R.id.ll_shop_name).performClick();
        String link = nextLink();
        // The management screen passes the current name to the editor as the name query parameter
        // of the link it starts.
        assertEquals("花灯小铺", android.net.Uri.parse(link).getQueryParameter("name"));

        ShopNameActivity a = open(ShopNameActivity.class, link);
        EditText name = a.findViewById(R.id.et_shop_name);
        assertEquals("花灯小铺", name.getText().toString());
        // Clearing the field and then saving must be refused with a toast, and the editor stays
        // open.
        a.findViewById(R.id.iv_clear).performClick();
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("店铺名称不能为空哦，亲！", toast());
        name.setText("花灯大铺");
        a.findViewById(R.id.tv_right).performClick();
        Standin.await(a::isFinishing);
        assertEquals("店铺名称修改成功", toast());
        assertEquals("花灯大铺", row(s, "shops", "s1").get("name").getAsString());
        // pause().resume() runs the screen's resume path again; the await then waits until it
        // shows the saved name.
        manage.pause().resume();
        Standin.await(() -> "花灯大铺".equals(text(manage.get(), R.id.tv_shop_name)));
    }

    @Test
    public void shopDescriptionCountsAndSavesUpTo40() {
        ShopServer s = signIn("u1");
        // The &, # and ? would change a link query if they were passed unencoded, so the prefill
        // check below shows the text reaches the editor intact.
        row(s, "shops", "s1").addProperty("desc", "花灯&烛#1?");
        ShopManageActivity m = open(ShopManageActivity.class, "flylamp://shopManage");
        Standin.await(() -> "花灯&烛#1?".equals(text(m, R.id.tv_shop_intro)));
        m.findViewById(R.id.ll_shop_intro).performClick();
        ShopInfoActivity a = open(ShopInfoActivity.class, nextLink());
        assertEquals("花灯&烛#1?", ((EditText) a.findViewById(R.id.et_info)).getText().toString());
        // 7/40 is the seven characters of the prefilled text against a limit of 40.
        assertEquals("7/40", text(a, R.id.tv_num));
        ((EditText) a.findViewById(R.id.et_info)).setText("灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯");
        // A text longer than 40 characters is refused with a toast, and the editor stays open for
        // a shorter one.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("字数超过最大限制", toast());
        ((EditText) a.findViewById(R.id.et_info)).setText("节庆花灯，手工制作");
        a.findViewById(R.id.tv_right).performClick();
        // The save finishes only after the server replies, so the test waits for the editor to
        // finish itself before reading the toast and the row.
        Standin.await(a::isFinishing);
        assertEquals("店铺简介修改成功", toast());
        assertEquals("节庆花灯，手工制作", row(s, "shops", "s1").get("desc").getAsString());
    }
}
