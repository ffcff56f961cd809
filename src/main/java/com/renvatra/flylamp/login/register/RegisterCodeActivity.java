/*
 * Runs the phone-and-code step of registration: the user types a phone number, asks for a code,
 * types the code, and the pair goes to RegisterCodePresenter to be checked. Text watchers on both
 * fields call checkPhoneCode, which enables or disables the login button and the get-code button
 * and shows or hides the clear icons. After each code request, a CountDownTimer locks the get-code
 * button for about a minute. The click handler, the timer and reInitVerify share the flags
 * isClickVerify and isCanClickVerify, which keep the button's label and enabled state in step.
 * When the presenter reports a valid code, the activity dispatches a register route carrying the
 * phone and code, and any LoginEvent on EventBus closes it.
 */
package com.renvatra.flylamp.login.register;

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
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterCodeActivity extends BaseMvpActivity<IRegisterCodeView, RegisterCodePresenter> implements IRegisterCodeView, View.OnClickListener {

    private final String TAG = RegisterCodeActivity.class.getSimpleName();
    private TextView tvLogin;
    private TextView tvGetCode;
    private ImageView ivDeletePhone;
    private ImageView ivDeleteCode;
    private EditText editPhone;
    private EditText editCode;
    private TextWatcher phoneWatcher;
    private TextWatcher codeWatcher;
    private CountDownTimer countDownTimer;
    //验证码倒计时结束时间
    private final int TIME_COUNT_MAX = 61000;
    //验证码倒计时单位时间
    private final int TIME_COUNT_PER = 1000;
    /**
     * Only the get-code branch of onClick sets this, and nothing here sets it back to false, so
     * after the first request every later reset shows the retry label.
     */
    private boolean isClickVerify;//用于判断是否点击了验证按钮，如果点击了验证则重新验证码计时变为重新验证，否则仍为获取验证码
    private String phone;
    private String code;
    private String countryCode = "86";
    /**
     * Stays false while the countdown runs, so checkPhoneCode cannot re-enable the get-code button
     * when the user edits the phone field mid-countdown.
     */
    private boolean isCanClickVerify = true;//用于判断能否点击验证按钮

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register_code;
    }

    @Override
    @NonNull
    public RegisterCodePresenter createPresenter() {
        return new RegisterCodePresenter();
    }

    @Override
    protected boolean enableTransAnimation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        initTitle();
        initView();
        initCodeLogin();
        // Counts down 61000 ms in 1000 ms steps, which gives a little over a minute of lock after
        // a code request.
        countDownTimer = new CountDownTimer(TIME_COUNT_MAX, TIME_COUNT_PER) {
            @Override
            public void onTick(long millisUntilFinished) {
                //每隔一秒回调一次onTick()方法
                tvGetCode.setEnabled(false);
                // The shown figure is whole seconds left minus one: the first tick, near 61000 ms,
                // shows 60s, and a tick near 5400 ms shows 4s.
                tvGetCode.setText("剩余" + String.valueOf(millisUntilFinished / 1000 - 1) + "s");
                // Once millisUntilFinished falls between 1000 and 1999 the shown value is 0, so
                // the timer stops itself and runs onFinish directly instead of waiting for the
                // last interval.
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
        // Needed for onEvent to receive LoginEvent, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    private void initTitle() {
        setTitle("注册");
    }

    private void initView() {
    }

    private void initCodeLogin() {
        editPhone = findViewById(R.id.et_edit_phone);
        // The watcher is kept in a field so onDestroy can remove the same instance.
        editPhone.addTextChangedListener(phoneWatcher = new TextWatcher() { //手机号码监听
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPhoneCode();
            }
        });
        editCode = (EditText) findViewById(R.id.et_edit_code);
        editCode.addTextChangedListener(codeWatcher = new TextWatcher() { //用于监听验证码变化
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPhoneCode();
            }
        });
        ivDeletePhone = (ImageView) findViewById(R.id.iv_delete_phone);
        ivDeletePhone.setVisibility(View.GONE);
        ivDeletePhone.setOnClickListener(this);
        ivDeleteCode = (ImageView) findViewById(R.id.iv_delete_code);
        ivDeleteCode.setVisibility(View.GONE);
        ivDeleteCode.setOnClickListener(this);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setText("获取验证码");//获取验证码/重新验证
        tvGetCode.setOnClickListener(this);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
    }

    /**
     * 根据输入内容判断对应条目是否可点击
     */
    private void checkPhoneCode() {
        //登陆按钮监听
        if (TextUtils.isEmpty(editPhone.getText().toString()) || TextUtils.isEmpty(editPhone.getText().toString().trim())
                || TextUtils.isEmpty(editCode.getText().toString()) || TextUtils.isEmpty(editCode.getText().toString().trim())) {
            // Login is enabled only when both fields hold something other than whitespace, because
            // the trimmed checks also reject blank-only input.
            tvLogin.setEnabled(false);
        } else {
            tvLogin.setEnabled(true);
        }
        //手机号码监听
        if (!TextUtils.isEmpty(editPhone.getText().toString()) && !TextUtils.isEmpty(editPhone.getText().toString().trim())) {
            ivDeletePhone.setVisibility(View.VISIBLE);
            // Even with a phone number entered, the get-code button follows isCanClickVerify, so
            // it stays disabled until the countdown resets.
            tvGetCode.setEnabled(isCanClickVerify);
        } else {
            ivDeletePhone.setVisibility(View.GONE);
            tvGetCode.setEnabled(false);
        }
        //验证码
        if (!TextUtils.isEmpty(editCode.getText().toString()) && !TextUtils.isEmpty(editCode.getText().toString().trim())) {
            ivDeleteCode.setVisibility(View.VISIBLE);
        } else {
            ivDeleteCode.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复获取验证码按钮为初始状态或重新验证按钮为初始状态
     */
    private void reInitVerify() {
        // This uses the untrimmed text, so a whitespace-only phone number enables the button here,
        // while checkPhoneCode would disable it.
        tvGetCode.setEnabled(!TextUtils.isEmpty(editPhone.getText()));
        if (isClickVerify) {
            tvGetCode.setText("重新验证");
        } else {
            tvGetCode.setText("获取验证码");
        }
        // Clearing the lock lets later checkPhoneCode calls enable the get-code button again.
        isCanClickVerify = true;
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {
        // Failures from either presenter request are only logged, with no message to the user.
        Log.i(TAG, "onError=" + code + message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_phone:
                editPhone.setText("");
                break;
            case R.id.iv_delete_code:
                editCode.setText("");
                break;
            case R.id.tv_forget_password:
                UriDispatcher.getInstance().dispatch(this, "flylamp://forgetPassword");
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(editPhone.getText())) {
                    XMToast.makeText("请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Phone and code are stored in fields because onVerifyCodeSuc later builds the
                // register route from them.
                phone = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(editCode.getText())) {
                    XMToast.makeText("请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                code = editCode.getText().toString().trim();
                presenter.verifyCode(phone, code, countryCode);
                break;
            case R.id.tv_get_code://获取验证码/重新验证
                if (TextUtils.isEmpty(editPhone.getText())) {
                    XMToast.makeText("请先输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                phone = editPhone.getText().toString().trim();
                // The trimmed number must be exactly 11 characters. A 10- or 12-character entry
                // shows a toast and sends no request.
                if (phone.length() != 11) {
                    XMToast.makeText("手机号码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts as soon as the request is sent, without waiting for
                // onRequestVerifySuc. The flags make the button show the retry label when it ends.
                presenter.requestVerify(phone, countryCode);
                countDownTimer.start();
                isClickVerify = true;
                isCanClickVerify = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the buttons and clear icons each time the screen comes back, since onStop
        // resets the get-code button.
        checkPhoneCode();
    }

    @Override
    public void finish() {
        // CountDownTimer.cancel does not call onFinish, so reInitVerify is called here to restore
        // the button's label and lock. onStop and onDestroy repeat the same pair.
        countDownTimer.cancel();
        reInitVerify();
        super.finish();
    }

    @Override
    protected void onStop() {
        countDownTimer.cancel();
        reInitVerify();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        reInitVerify();
        // Drops the watchers and the EventBus registration so nothing calls back into a destroyed
        // activity.
        editPhone.removeTextChangedListener(phoneWatcher);
        editCode.removeTextChangedListener(codeWatcher);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestVerifySuc(Object obj) {

    }

    @Override
    public void onVerifyCodeSuc() {
        // The route carries the phone and code captured at the last login click, not the current
        // field contents.
        UriDispatcher.getInstance().dispatch(this,
                "flylamp://register" + "?phone=" + phone + "&code=" + code);
    }

    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        // A LoginEvent from elsewhere closes this step through finish, which also stops the
        // countdown.
        finish();
    }
}
