/*
 * First step of password recovery: the user enters a phone number, asks for an SMS code, and types
 * that code before moving on. Two text watchers rerun checkPhoneCode on every edit, which toggles
 * the next-step and send-code buttons and the clear icons. Pressing send-code starts a countdown
 * on the button and asks the presenter for a code. A successful check opens step two with the
 * phone and code, while any error stops the countdown and restores the button. The click handler,
 * the timer and checkPhoneCode share the flags isCanClickVerify and isClickedVerify.
 */
package com.renvatra.flylamp.login.forget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;

public class ForgetPasswordStep1Activity extends BaseMvpActivity<IForgetPasswordStep1View, ForgetPasswordStep1Presenter>
        implements IForgetPasswordStep1View, View.OnClickListener {

    /**
     * Starts one second above 60 because each tick subtracts one from the whole seconds left. The
     * label therefore begins near 60 and reaches 0 one second before the timer would end on its
     * own.
     */
    private static final int TIME_COUNT_MAX = 61 * 1000;
    private static final int TIME_COUNT_PER = 1 * 1000;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvNextStep;
    private TextView tvConfirmPhone;
    private ImageView ivClearPhone;
    private ImageView ivClearCode;
    private CountDownTimer countDownTimer;
    /**
     * Set once a code has been requested, so later resets label the button with the re-verify text
     * instead of the get-code text.
     */
    private boolean isClickedVerify;
    /**
     * False while a countdown runs; checkPhoneCode reads it so that typing in the phone field
     * cannot re-enable the send-code button mid-countdown.
     */
    private boolean isCanClickVerify = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password_step1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Created after initView because its callbacks write to tvConfirmPhone and, through
        // initConfirmPhone, read etPhone.
        countDownTimer = new CountDownTimer(TIME_COUNT_MAX, TIME_COUNT_PER) {
            @SuppressLint("SetTextI18n") @Override public void onTick(long millisUntilFinished) {
                tvConfirmPhone.setEnabled(false);
                // Example: millisUntilFinished 5400 gives 5400/1000 - 1 = 4, shown as "4 s". Once
                // the value drops into 1000–1999 the count reaches 0, so the timer is cancelled
                // and onFinish is called directly to reset the button.
                tvConfirmPhone.setText(String.valueOf(millisUntilFinished / 1000 - 1) + " s");
                if ((millisUntilFinished / 1000 - 1) == 0) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override public void onFinish() {
                initConfirmPhone();
            }
        };
    }

    /**
     * Returns the send-code button to its idle state. It is enabled only if the phone field has
     * text, labelled by whether a code was requested before, and marked clickable again for
     * checkPhoneCode.
     */
    private void initConfirmPhone() {
        tvConfirmPhone.setEnabled(!TextUtils.isEmpty(etPhone.getText()));
        if (isClickedVerify) {
            tvConfirmPhone.setText("重新验证");
        } else {
            tvConfirmPhone.setText("获取验证码");
        }
        isCanClickVerify = true;
    }

    private void initView() {
        setTitle("找回密码");
        etPhone = findViewById(R.id.et_phone);
        etPhone.addTextChangedListener(phoneWatcher);
        etCode = findViewById(R.id.et_code);
        etCode.addTextChangedListener(codeWatcher);
        tvNextStep = findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(this);
        // Both buttons start disabled; onResume runs checkPhoneCode to set their real state.
        tvNextStep.setEnabled(false);
        tvConfirmPhone = findViewById(R.id.tv_confirm_phone);
        tvConfirmPhone.setOnClickListener(this);
        tvConfirmPhone.setEnabled(false);
        ivClearPhone = (ImageView) findViewById(R.id.iv_clear_phone);
        ivClearPhone.setVisibility(View.GONE);
        ivClearPhone.setOnClickListener(this);
        ivClearCode = (ImageView) findViewById(R.id.iv_clear_code);
        ivClearCode.setVisibility(View.GONE);
        ivClearCode.setOnClickListener(this);
    }

    /**
     * Next step needs both fields non-blank after trimming. The send-code button needs a non-blank
     * phone and no running countdown. Each clear icon shows only while its field has non-blank
     * text.
     */
    private void checkPhoneCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPhone.getText().toString().trim()) || TextUtils.isEmpty(etCode.getText().toString())|| TextUtils.isEmpty(etCode.getText().toString().trim()) ) {
            tvNextStep.setEnabled(false);
        } else {
            tvNextStep.setEnabled(true);
        }

        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            tvConfirmPhone.setEnabled(false);
            ivClearPhone.setVisibility(View.GONE);
        } else {
            tvConfirmPhone.setEnabled(isCanClickVerify);
            ivClearPhone.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(etCode.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString().trim())) {
            ivClearCode.setVisibility(View.GONE);
        } else {
            ivClearCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only afterTextChanged does work, so every edit re-evaluates the buttons, including the clear
     * icon emptying the field.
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
            checkPhoneCode();
        }
    };

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkPhoneCode();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        checkPhoneCode();
    }

    /**
     * Stopping the timer here keeps its ticks from updating this screen's views after it closes;
     * onDestroy repeats the same reset.
     */
    @Override
    public void finish() {
        countDownTimer.cancel();
        initConfirmPhone();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        initConfirmPhone();
        super.onDestroy();
    }

    @NonNull @Override
    public ForgetPasswordStep1Presenter createPresenter() {
        return new ForgetPasswordStep1Presenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_phone:
                etPhone.setText("");
                break;
            case R.id.iv_clear_code:
                etCode.setText("");
                break;
            // The button is disabled and the countdown started before the request is sent.
            // isCanClickVerify is cleared so that later edits keep the button disabled until the
            // countdown ends or onError resets it.
            case R.id.tv_confirm_phone:
                if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    XMToast.makeText("请先输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    tvConfirmPhone.setEnabled(false);
                    countDownTimer.start();
                    presenter.confirmPhone(etPhone.getText().toString().trim(), "2");
                    isCanClickVerify = false;
                    isClickedVerify = true;

                }
                break;
            // Both values are trimmed before the check and before being sent, so step two receives
            // them without surrounding whitespace.
            case R.id.tv_next_step:
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    XMToast.makeText("手机号和验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.checkCode(phone, code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands the verified phone and code to step two through intent extras; this screen is not
     * finished and stays on the back stack.
     */
    private void check(String phone, String code) {
        Intent intent = new Intent(this, ForgetPasswordStep2Activity.class);
        intent.putExtra(ForgetPasswordStep2Activity.EXTRA_PHONE, phone);
        intent.putExtra(ForgetPasswordStep2Activity.EXTRA_CODE, code);
        startActivity(intent);
    }

    /**
     * Nothing to do here: the countdown started on click keeps running.
     */
    @Override
    public void requestCodeSuccess() {
    }

    @Override
    public void onCheckCodeSuc(String phone, String code) {
        check(phone, code);
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {
    }

    /**
     * A failure from either requesting or checking a code stops the countdown and makes the
     * send-code button usable again. No message is shown from here.
     */
    @Override
    public void onError(int code, String msg) {
        countDownTimer.cancel();
        initConfirmPhone();
    }
}
