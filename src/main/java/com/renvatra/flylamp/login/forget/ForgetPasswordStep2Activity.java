/*
 * Second step of password recovery: the user enters a new password twice and submits it with the
 * phone and code that step one passed in as extras. Watchers on both fields keep the confirm
 * button enabled only while both are non-empty, and show each field's clear icon only while that
 * field has text. On submit the entries are validated locally and then the presenter posts the
 * reset. Success returns to the login screen, and any error closes this screen.
 */
package com.renvatra.flylamp.login.forget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;

public class ForgetPasswordStep2Activity extends BaseMvpActivity<IForgetPasswordStep2View, ForgetPasswordStep2Presenter>
        implements IForgetPasswordStep2View, View.OnClickListener {

    /**
     * Intent extra keys that step one fills in; ForgetPasswordStep1Activity.check uses these same
     * constants.
     */
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_CODE = "extra_code";
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private TextView tvConfirm;
    private ImageView ivClear;
    private ImageView ivClearConfirm;
    private String phone;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password_step2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        code = getIntent().getStringExtra(EXTRA_CODE);
        etPassword = findViewById(R.id.et_password);
        etPassword.addTextChangedListener(passwordWatcher);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        etPasswordConfirm.addTextChangedListener(passwordConfirmWatcher);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setEnabled(false);
        tvConfirm.setOnClickListener(this);

        // The password field's clear icon uses the iv_clear_code id from this layout, and onClick
        // dispatches on that same id.
        ivClear = findViewById(R.id.iv_clear_code);
        ivClear.setOnClickListener(this);
        ivClear.setVisibility(View.GONE);
        ivClearConfirm = findViewById(R.id.iv_clear_code_confirm);
        ivClearConfirm.setOnClickListener(this);
        ivClearConfirm.setVisibility(View.GONE);
    }

    /**
     * Checks only emptiness; a whitespace-only entry enables the button and is rejected later in
     * confirm.
     */
    private void checkPassword() {
        if (TextUtils.isEmpty(etPassword.getText()) || TextUtils.isEmpty(etPasswordConfirm.getText())) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkPassword();
            ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    private TextWatcher passwordConfirmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkPassword();
            ivClearConfirm.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    @NonNull @Override
    public ForgetPasswordStep2Presenter createPresenter() {
        return new ForgetPasswordStep2Presenter();
    }

    /**
     * Checks run in order and stop at the first failure: password blank after trimming, then
     * confirmation blank after trimming, then inequality of the untrimmed texts. Example: "abc "
     * and "abc" both pass the blank checks but differ, so the mismatch toast shows and nothing is
     * sent.
     */
    private void confirm() {
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password.trim())) {
            XMToast.makeText("请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String passwordConfirm = etPasswordConfirm.getText().toString();
        if (TextUtils.isEmpty(passwordConfirm) || TextUtils.isEmpty(passwordConfirm.trim())) {
            XMToast.makeText("请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.equals(password, passwordConfirm)) {
            XMToast.makeText("请密码和确认密码一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is sent untrimmed, exactly as typed.
        presenter.resetPassword(phone, password, code);
    }

    @Override
    public void resetPasswordSuccess() {
        XMToast.makeText("更改密码成功", Toast.LENGTH_SHORT).show();
        // With CLEAR_TOP plus SINGLE_TOP, a login activity already in the task is brought forward
        // and the recovery screens above it are removed. No second login instance is stacked on
        // top of them.
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://login"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    /**
     * A failed reset closes this screen without a message, returning to step one, which stays on
     * the back stack.
     */
    @Override
    public void onError(int code, String msg) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_code:
                etPassword.setText("");
                break;
            case R.id.iv_clear_code_confirm:
                etPasswordConfirm.setText("");
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * Watchers are detached before the views are torn down.
     */
    @Override
    protected void onDestroy() {
        etPassword.removeTextChangedListener(passwordWatcher);
        etPasswordConfirm.removeTextChangedListener(passwordConfirmWatcher);
        super.onDestroy();
    }
}
