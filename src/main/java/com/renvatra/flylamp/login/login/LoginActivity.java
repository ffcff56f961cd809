/*
 * Runs the login screen. Text watchers keep the buttons and clear icons of both forms in step with
 * the fields. Clicks check the input and call the presenter, which answers through the ILoginView
 * callbacks. Asking for an SMS code starts a 61-second CountDownTimer, and isCanClickVerify keeps
 * the get-code button disabled until reInitVerify runs at the end of the countdown, on finish or
 * on destroy. A successful login stores the user id and sign and posts a LoginEvent. It then
 * either follows the returned link or opens the main screen as a fresh task.
 */
package com.renvatra.flylamp.login.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.util.XMToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts two login forms: phone plus password (etPhone/etPassword, tvNextStep) and phone plus SMS code
 * (editPhone/editCode, tvLogin). Both send their credentials through the same presenter.login
 * call.
 */
public class LoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {

    private final String TAG = "LoginActivity";
    /**
     * Total countdown length in ms; onTick subtracts one from the whole seconds left, so the label
     * shows about 60s at the start, not 61s.
     */
    private final int TIME_COUNT_MAX = 61 * 1000;
    /**
     * Tick interval in ms, giving one label update per second.
     */
    private final int TIME_COUNT_PER = 1 * 1000;

    private ImageView ivDeletePhone;
    private ImageView ivDeleteCode;
    private TextView tvGetCode;
    private TextView tvLogin;

    private CountDownTimer countDownTimer;

    /**
     * The last phone value read in onClick; onVerifyCodeSuc reuses it for its login call.
     */
    private String phone;
    /**
     * The last code or password read in onClick, reused by onVerifyCodeSuc together with phone.
     */
    private String code;
    /**
     * Country calling code sent with every verify and login request; nothing in this class changes
     * it.
     */
    private String countryCode = "86";

    /**
     * Set once a code has been requested, so reInitVerify labels the button with retry text
     * instead of the first-request text.
     */
    private boolean isClickVerify;
    /**
     * False while a countdown runs; checkPhoneCode reads it so typing in the phone field cannot
     * re-enable the get-code button early.
     */
    private boolean isCanClickVerify = true;
    private EditText editPhone;
    private EditText editCode;
    private ImageView ivClearPhone;
    private ImageView ivClearPassword;
    private EditText etPhone;
    private EditText etPassword;
    private TextView tvNextStep;
    private TextView tvForgetPw;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }


    @Override
    protected boolean enableTransAnimation() {
        return false;
    }

    /**
     * Shared by both phone fields; every edit re-checks both forms, so each button matches the
     * current fields whichever form changed.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkPhonePsw();
            checkPhoneCode();
        }
    };

    /**
     * Shared by the password field and the SMS code field; it does the same two checks as
     * phoneWatcher.
     */
    private TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkPhonePsw();
            checkPhoneCode();
        }
    };

    @Override
    @NonNull
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setTitle("登录");
        // Clears the stored user id, sign, shop and platform before the screen is built, so no
        // earlier session's values stay stored while it is shown.
        UserConfig.setUserInfo("", "");
        UserConfig.setPlatform("", "");
        // initView attaches the watchers before initCodeLogin assigns editPhone and editCode,
        // which checkPhoneCode reads; both run before any text can change.
        initView();
        initBack();

        initCodeLogin();
        // Created after the views because onTick and onFinish update tvGetCode.
        countDownTimer = new CountDownTimer(TIME_COUNT_MAX, TIME_COUNT_PER) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                // Shows the whole seconds left minus one, computed with long division; for
                // example, 30500 ms left gives 30 - 1 = 29s.
                tvGetCode.setText("剩余" + String.valueOf(millisUntilFinished / 1000 - 1) + "s");
                // With under 2000 ms left the value reaches 0, so the timer is cancelled here and
                // onFinish is called by hand, resetting the button about a second before the
                // timer's own end.
                if (millisUntilFinished / 1000 - 1 == 0) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                reInitVerify();
            }
        };
    }

    /**
     * Sends the back icon to the index route and the title bar's right text to the registration
     * route, then hides the back icon.
     */
    private void initBack() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(LoginActivity.this, "flylamp://index");
                finish();
            }
        });

        titleBar.setRightText("注册");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(LoginActivity.this, "flylamp://registerCode");
            }
        });
        findViewById(R.id.iv_back).setVisibility(View.GONE);
    }

    private void initView() {
        ivClearPhone = (ImageView) findView(R.id.iv_phone_delete);
        ivClearPhone.setVisibility(View.GONE);
        ivClearPhone.setOnClickListener(this);

        ivClearPassword = (ImageView) findView(R.id.iv_verify_delete);
        ivClearPassword.setVisibility(View.GONE);
        ivClearPassword.setOnClickListener(this);

        etPhone = (EditText) findViewById(R.id.et_phone_number);
        etPhone.addTextChangedListener(phoneWatcher);

        etPassword = (EditText) findViewById(R.id.et_verify);
        etPassword.addTextChangedListener(codeWatcher);

        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(this);

        tvForgetPw = (TextView) findViewById(R.id.tv_forget_password);
        tvForgetPw.setOnClickListener(this);
    }

    private void initCodeLogin() {

        editPhone = (EditText) findViewById(R.id.et_edit_phone);
        editPhone.addTextChangedListener(phoneWatcher);

        editCode = (EditText) findViewById(R.id.et_edit_code);
        editCode.addTextChangedListener(codeWatcher);

        ivDeletePhone = (ImageView) findViewById(R.id.iv_delete_phone);
        ivDeletePhone.setVisibility(View.GONE);
        ivDeletePhone.setOnClickListener(this);

        ivDeleteCode = (ImageView) findViewById(R.id.iv_delete_code);
        ivDeleteCode.setVisibility(View.GONE);
        ivDeleteCode.setOnClickListener(this);

        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setText("获取验证码");
        tvGetCode.setOnClickListener(this);

        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
    }

    /**
     * Enables tvNextStep only when both the phone and password fields hold non-blank text. The
     * trim checks make text of only spaces count as empty, so "  " keeps the button disabled. Each
     * clear icon shows whenever its own field is non-blank.
     */
    private void checkPhonePsw() {
        if (!TextUtils.isEmpty(etPhone.getText().toString())
                && !TextUtils.isEmpty(etPhone.getText().toString().trim())
                && !TextUtils.isEmpty(etPassword.getText().toString())
                && !TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            tvNextStep.setEnabled(true);
        } else {
            tvNextStep.setEnabled(false);
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())
                && !TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ivClearPhone.setVisibility(View.VISIBLE);
        } else {
            ivClearPhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(etPassword.getText().toString())
                && !TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            ivClearPassword.setVisibility(View.VISIBLE);
        } else {
            ivClearPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same rules to the SMS form. The get-code button is enabled only when the phone
     * is non-blank and isCanClickVerify is true, so it stays disabled during a countdown.
     */
    private void checkPhoneCode() {
        if (!TextUtils.isEmpty(editPhone.getText().toString())
                && !TextUtils.isEmpty(editPhone.getText().toString().trim())
                && !TextUtils.isEmpty(editCode.getText().toString())
                && !TextUtils.isEmpty(editCode.getText().toString().trim())) {
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }
        if (!TextUtils.isEmpty(editPhone.getText().toString())
                && !TextUtils.isEmpty(editPhone.getText().toString().trim())) {
            ivDeletePhone.setVisibility(View.VISIBLE);
            tvGetCode.setEnabled(isCanClickVerify);
        } else {
            ivDeletePhone.setVisibility(View.GONE);
            tvGetCode.setEnabled(false);
        }
        if (!TextUtils.isEmpty(editCode.getText().toString())
                && !TextUtils.isEmpty(editCode.getText().toString().trim())) {
            ivDeleteCode.setVisibility(View.VISIBLE);
        } else {
            ivDeleteCode.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the get-code button after a countdown or when the screen leaves. Unlike
     * checkPhoneCode it does not trim, so a phone field of only spaces still enables the button.
     * Setting isCanClickVerify back to true lets later edits enable it again.
     */
    private void reInitVerify() {
        tvGetCode.setEnabled(null != editPhone.getText() && !TextUtils.isEmpty(editPhone.getText()));
        if (isClickVerify) {
            tvGetCode.setText("重新验证");
        } else {
            tvGetCode.setText("获取验证码");
        }
        isCanClickVerify = true;
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    /**
     * Failures from any presenter request are only logged; this method shows the user nothing.
     */
    @Override
    public void onError(int errorCode, String message) {
        Log.i(TAG, "onError=" + errorCode + message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_verify_delete:
                etPassword.setText("");
                break;
            case R.id.iv_phone_delete:
                etPhone.setText("");
                break;
            // checkPhonePsw already disables this button for blank input, so these checks are a
            // second guard; both values are trimmed before they are sent.
            case R.id.tv_next_step:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    XMToast.makeText("请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(etPassword.getText())) {
                    XMToast.makeText("请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                code = etPassword.getText().toString().trim();
                presenter.login(phone, code, countryCode);
                break;
            case R.id.iv_delete_code:
                editCode.setText("");
                break;
            case R.id.iv_delete_phone:
                editPhone.setText("");
                break;
            case R.id.tv_forget_password:
                UriDispatcher.getInstance().dispatch(LoginActivity.this, "flylamp://forgetPassword");
                break;
            // The phone must be exactly 11 characters after trimming; a 10-character entry is
            // rejected with a toast and no request is made.
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(editPhone.getText())) {
                    XMToast.makeText("请先输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                phone = editPhone.getText().toString().trim();
                if (phone.length() != 11) {
                    XMToast.makeText("手机号码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts as soon as the request is sent, without waiting for the
                // response. The flags then switch the button to its waiting state.
                presenter.requestVerify(phone, countryCode);
                countDownTimer.start();
                isClickVerify = true;
                isCanClickVerify = false;
                break;
            // Same checks as the password form, using the SMS form's phone and code fields.
            case R.id.tv_login:
                if (TextUtils.isEmpty(editPhone.getText())) {
                    XMToast.makeText("请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                phone = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(editCode.getText())) {
                    XMToast.makeText("请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                code = editCode.getText().toString().trim();
                presenter.login(phone, code, countryCode);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Re-applies the SMS form's button and icon state when the screen comes back to the
        // foreground; the password form is not re-checked here.
        super.onResume();
        checkPhoneCode();
    }

    @Override
    public void finish() {
        // Stops the countdown and resets the code button before finishing, so no further tick
        // updates the button.
        countDownTimer.cancel();
        reInitVerify();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Repeats the cancel and reset for the case where the activity is destroyed without
        // finish, then detaches the watchers from all four fields.
        countDownTimer.cancel();
        reInitVerify();
        etPhone.removeTextChangedListener(phoneWatcher);
        etPassword.removeTextChangedListener(codeWatcher);
        editPhone.removeTextChangedListener(phoneWatcher);
        editCode.removeTextChangedListener(codeWatcher);
        super.onDestroy();
    }

    @Override
    public void onRequestVerifySuc(Object response) {
    }


    @Override
    public void onLoginSuc(LoginBean response) {
        // The sign is stored and also set on the shared HttpConnection before the LoginEvent goes
        // out, so listeners see a connection that already carries it.
        UserConfig.setUserInfo(response.getUser().getUserId(), response.getUser().getSign());
        HttpConnection.getInstance().setSign(response.getUser().getSign());
        EventBus.getDefault().post(new LoginEvent(response));
        // When the response has a link the app follows it and this screen stays open; shop and
        // platform are stored only on the other branch.
        if (!TextUtils.isEmpty(response.getLink())) {
            UriDispatcher.getInstance().dispatch(this, response.getLink());
        } else {
            UserConfig.setPlatform(response.getShopId(), response.getPlatformId());
            HttpConnection.getInstance().set_shopId(response.getShopId());
            HttpConnection.getInstance().set_platformId(response.getPlatformId());
            Intent intent = UriDispatcher.getInstance().getUriIntent(this,Uri.parse("flylamp://main"));
            // NEW_TASK with CLEAR_TASK removes the existing back stack, so going back from the
            // main screen does not return to this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onVerifyCodeSuc() {
        presenter.login(phone, code, countryCode);
    }

}
