/*
 * Walks the account screens that start from the login screen: password and SMS login,
 * registration, password reset, onboarding and the apply form. Each test gets its own server from
 * setUp and drives screens with the ScreenSteps helpers. Screens are reached by opening the Intent
 * that the previous screen started, which next() returns. Checks compare both what the app stores
 * locally and what the server holds. The shared login helper covers phone-and-password login, and
 * the link it returns tells which screen a user lands on.
 */
package com.renvatra.flylamp.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.jalrodex.common.util.UserConfig;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.login.apply.ApplyActivity;
import com.renvatra.flylamp.login.forget.ForgetPasswordStep1Activity;
import com.renvatra.flylamp.login.forget.ForgetPasswordStep2Activity;
import com.renvatra.flylamp.login.login.LoginActivity;
import com.renvatra.flylamp.login.platform.PlatformActivity;
import com.renvatra.flylamp.login.platform.TagsActivity;
import com.renvatra.flylamp.login.register.RegisterActivity;
import com.renvatra.flylamp.login.register.RegisterCodeActivity;
import com.renvatra.flylamp.platform.index.PlatformShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;

import shopserver.ShopServer;
import shopserver.Standin;

import static com.renvatra.flylamp.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgotten password, onboarding and apply, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * Set before each test and shared by that test's steps, so reads from its tables see what the
     * app just sent.
     */
    private ShopServer s;

    @Before
    public void setUp() {
        s = Standin.up();
    }

    /** Logs in with phone and password and returns the screen the login answer opens. */
    private Intent login(String phone, String password) {
        LoginActivity a = open(LoginActivity.class, "flylamp://login");
        type(a, R.id.et_phone_number, phone);
        type(a, R.id.et_verify, password);
        tap(a, R.id.tv_next_step);
        return next();
    }

    @Test
    public void passwordLogin() {
        LoginActivity a = open(LoginActivity.class, "flylamp://login");
        tap(a, R.id.tv_next_step);
        // Checks run in order: the account first, then the password, and only then the server,
        // which rejects the wrong password.
        awaitToast("请输入账号");
        type(a, R.id.et_phone_number, "13800000001");
        tap(a, R.id.tv_next_step);
        awaitToast("请输入密码");
        type(a, R.id.et_verify, "654321");
        tap(a, R.id.tv_next_step);
        awaitToast("账号或密码错误");
        // A failed login keeps the screen open for another try.
        assertFalse(a.isFinishing());

        type(a, R.id.et_verify, "123456");
        tap(a, R.id.tv_next_step);
        assertEquals("flylamp://main", next().getData().toString());
        assertTrue(a.isFinishing());
        // The server's sign for u1 is what UserConfig holds after login, and sign() returns the
        // same value.
        assertEquals(s.byId("users", "u1").get("sign").getAsString(), UserConfig.getSign());
        assertEquals(UserConfig.getSign(), sign());
    }

    @Test
    public void smsLogin() {
        LoginActivity a = open(LoginActivity.class, "flylamp://login");
        type(a, R.id.et_edit_phone, "1380000000");
        tap(a, R.id.tv_get_code);
        // A ten-digit number fails the format check before any code is requested.
        awaitToast("手机号码格式错误");
        type(a, R.id.et_edit_phone, "13800000002");
        tap(a, R.id.tv_get_code);
        // sms reads the code the server issued for this phone.
        type(a, R.id.et_edit_code, sms(s, "13800000002"));
        assertTrue(text(a, R.id.tv_get_code).matches("剩余\\d+s"));
        // While the countdown runs, the button shows the remaining seconds and cannot be pressed
        // again.
        assertFalse(a.findViewById(R.id.tv_get_code).isEnabled());
        tap(a, R.id.tv_login);
        assertEquals("flylamp://main", next().getData().toString());
        assertEquals(s.byId("users", "u2").get("sign").getAsString(), sign());
    }

    @Test
    public void register() throws Exception {
        LoginActivity login = open(LoginActivity.class, "flylamp://login");
        tap(login, R.id.tv_right);
        RegisterCodeActivity c = open(RegisterCodeActivity.class, next());
        type(c, R.id.et_edit_phone, "13900000009");
        tap(c, R.id.tv_get_code);
        type(c, R.id.et_edit_code, sms(s, "13900000009"));
        tap(c, R.id.tv_login);
        RegisterActivity r = open(RegisterActivity.class, next());

        type(r, R.id.et_register_nickname, "小周");
        tap(r, R.id.ll_item_gender);
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.tv_gender_male).performClick();
        // Choosing male shows 男 on the form; the server later stores it as gender "1".
        assertEquals("男", text(r, R.id.tv_register_gender));
        tap(r, R.id.fl_register_avatar);
        Intent picker = next();
        // The photo picker is asked for at most one image.
        assertEquals(1, picker.getIntExtra("max_num", 0));
        // The picker's result is delivered as an extra_result string list, as the picker would
        // return it.
        shadowOf(r).receiveResult(picker, RegisterActivity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_result", new ArrayList<>(Collections.singletonList(photo()))));
        // Submit stays disabled until the chosen photo is handled, so the test waits for it to
        // become enabled.
        Standin.await(() -> r.findViewById(R.id.tv_register_submit).isEnabled());
        tap(r, R.id.tv_register_submit);

        assertEquals("flylamp://main", next().getData().toString());
        // The new user is the last row of the users table.
        JsonObject u = s.table("users").get(s.table("users").size() - 1).getAsJsonObject();
        assertEquals("13900000009", u.get("phone").getAsString());
        assertEquals("小周", u.get("nickName").getAsString());
        assertEquals("1", u.get("gender").getAsString());
        // The stored avatar is the path the server returned for the upload.
        assertEquals("/img/upload-1.png", u.get("avatar").getAsString());
        assertEquals(u.get("sign").getAsString(), sign());
    }

    @Test
    public void forgottenPassword() {
        LoginActivity login = open(LoginActivity.class, "flylamp://login");
        tap(login, R.id.tv_forget_password);
        ForgetPasswordStep1Activity a = open(ForgetPasswordStep1Activity.class, next());
        type(a, R.id.et_phone, "13800000001");
        tap(a, R.id.tv_confirm_phone);
        type(a, R.id.et_code, sms(s, "13800000001"));
        tap(a, R.id.tv_next_step);
        ForgetPasswordStep2Activity b = open(ForgetPasswordStep2Activity.class, next());
        type(b, R.id.et_password, "abc123");
        type(b, R.id.et_password_confirm, "abc124");
        tap(b, R.id.tv_confirm);
        // Mismatched passwords are refused on the screen before any request.
        awaitToast("请密码和确认密码一致");
        type(b, R.id.et_password_confirm, "abc123");
        tap(b, R.id.tv_confirm);
        awaitToast("更改密码成功");
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) { // the new password goes in the body, not in a logged URL
            assertFalse(l.msg, l.msg.contains("abc123"));
        }
        assertEquals("flylamp://login", next().getData().toString());

        LoginActivity again = open(LoginActivity.class, "flylamp://login");
        type(again, R.id.et_phone_number, "13800000001");
        type(again, R.id.et_verify, "123456");
        tap(again, R.id.tv_next_step);
        // After the reset, the old password fails and the new one succeeds, through the shared
        // login helper.
        awaitToast("账号或密码错误");
        assertEquals("flylamp://main", login("13800000001", "abc123").getData().toString());
    }

    @Test
    public void onboarding() {
        // a new user on a phone where u1 was signed in: interest tags, then the home of a platform with a chosen tag
        signIn(s, "u1");
        Intent link = login("13800000003", "123456");
        // The tags link comes from the login answer for this user.
        assertEquals("flylamp://tags", link.getData().toString());
        TagsActivity t = open(TagsActivity.class, link);
        ViewGroup tags = t.findViewById(R.id.fl_tags);
        Standin.await(() -> tags.getChildCount() == 6);
        // Next stays disabled until at least one tag is chosen.
        assertFalse(t.findViewById(R.id.tv_next_step).isEnabled());
        tags.getChildAt(1).performClick();
        assertTrue(t.findViewById(R.id.tv_next_step).isEnabled());
        tap(t, R.id.tv_next_step);
        Intent home = next();
        assertEquals("platform", home.getData().getHost());
        // The second tag chip is stored on the server as t2.
        assertEquals("t2", s.byId("users", "u3").getAsJsonArray("tags").get(0).getAsString());
        PlatformShopActivity h = open(PlatformShopActivity.class, home);
        // The platform's name loads asynchronously, so the wait covers the view existing and its
        // text being non-empty.
        Standin.await(() -> h.findViewById(R.id.tv_name) != null && !text(h, R.id.tv_name).isEmpty());
        assertEquals("节庆集市", text(h, R.id.tv_name));

        // a phone with shops but none chosen: the phone's shop list, then the main tabs with the shop
        PlatformActivity p = open(PlatformActivity.class, login("13800000004", "123456"));
        android.support.v7.widget.RecyclerView list = ((com.jalrodex.common.widget.PtrRecyclerView)
                p.findViewById(R.id.ptr_list)).getRefreshContentView();
        // Two shops come back for this phone.
        Standin.await(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        assertEquals("flylamp://main", next().getData().toString());
        // Choosing the second shop sets shopId s12 both in the app's HttpConnection and on the
        // server's user record.
        assertEquals("s12", com.jalrodex.common.network.HttpConnection.getInstance().get_shopId());
        assertEquals("s12", s.byId("users", "u4").get("shopId").getAsString());
    }

    @Test
    public void apply() {
        // This user's login answer leads straight to the apply form.
        ApplyActivity a = open(ApplyActivity.class, login("13800000006", "123456"));
        type(a, R.id.et_name, "孙先生");
        type(a, R.id.et_phone, "13800000006");
        type(a, R.id.et_address, "杭州市西湖区");
        tap(a, R.id.tv_submit);
        Standin.await(() -> text(a, R.id.tv_result).equals("申请已提交，我们会尽快与您联系"));
        JsonObject sent = s.table("applies").get(0).getAsJsonObject();
        assertEquals("杭州市西湖区", sent.get("address").getAsString());
        // No words were typed, and the stored application holds JSON null for them.
        assertTrue(sent.get("words").isJsonNull());
    }
}
