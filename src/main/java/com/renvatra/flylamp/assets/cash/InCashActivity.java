/*
 * Screen where the user applies to withdraw money. It shows the available balance passed in at
 * launch, lets the user pick one of three account types, and checks the amount and that type's
 * account fields before handing them to the presenter. The picker callback keeps method,
 * accountType and the visible field group in step. goSubmit reads all three when the withdraw
 * button is tapped. On a successful response the presenter calls onLoadSuccess, which posts a
 * success event and closes the screen.
 */
package com.renvatra.flylamp.assets.cash;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.WheelPickerUtil;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.androidPicker.picker.picker.OptionPicker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InCashActivity extends BaseMvpActivity<IInCashView,InCashPresenter> implements IInCashView, View.OnClickListener {

    /**
     * Order matters here: an option's index plus one becomes the method code, and goSubmit
     * compares accountType against these exact strings to choose which fields to read.
     */
    private static final String[] ACCOUNT_TYPES={"支付宝","微信","银行卡"};
    private TextView tvCashAvaliable;
    private EditText etCash;
    private TextView tvCash;
    private TextView tvSelectAccount;
    private LinearLayout llAliPay;
    private EditText etAliUsername;
    private EditText etAliAccount;
    private LinearLayout llWXPay;
    private EditText etWXUsername;
    private EditText etWXAccount;
    private LinearLayout llBank;
    private EditText etBankName;
    private EditText etBankUsername;
    private EditText etBankAccount;
    /**
     * Available balance as text from the launch parameters; it is shown as is and parsed only at
     * submission.
     */
    private String cashMoney;
    private String amount;
    /**
     * Label of the chosen account type. It starts as the first entry so it agrees with method "1"
     * and with the group that is visible by default.
     */
    private String accountType;
    private ArrayList<String> accountList;
    /**
     * Account type code sent to the server, set by the picker as its position plus one.
     */
    private String method="1";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_incash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameter();
        initView();
    }

    private void initParameter() {
        cashMoney = getQueryParameter("cashMoney");
        accountType=ACCOUNT_TYPES[0];
        // The picker is given the options as this list, built from ACCOUNT_TYPES in the same
        // order.
        accountList= new ArrayList<>();
        for (int i = 0; i < ACCOUNT_TYPES.length; i++) {
            accountList.add(ACCOUNT_TYPES[i]);
        }
    }

    private void initView() {
        setTitle("立即提现");

        tvCashAvaliable = (TextView) findViewById(R.id.tv_cashavaliable);
        tvCashAvaliable.setText(cashMoney);
        etCash = (EditText) findViewById(R.id.et_cash);

        tvCash = (TextView) findViewById(R.id.tv_cash);
        tvCash.setOnClickListener(this);

        tvSelectAccount = (TextView) findViewById(R.id.tv_select_account);
        tvSelectAccount.setOnClickListener(this);

        etAliUsername = (EditText) findViewById(R.id.et_ali_name);
        etAliAccount = (EditText) findViewById(R.id.et_ali_account);

        etWXUsername = (EditText) findViewById(R.id.et_wx_name);
        etWXAccount = (EditText) findViewById(R.id.et_wx_account);

        etBankName = (EditText) findViewById(R.id.et_bank_name);
        etBankUsername = (EditText) findViewById(R.id.et_bank_username);
        etBankAccount = (EditText) findViewById(R.id.et_bank_user_account);

        llAliPay = (LinearLayout) findViewById(R.id.ll_ali_pay);

        llWXPay = (LinearLayout) findViewById(R.id.ll_wx_pay);
        // Only the first group starts visible, matching the default account type; the other two
        // stay hidden until picked.
        llWXPay.setVisibility(View.GONE);

        llBank = (LinearLayout) findViewById(R.id.ll_bank);
        llBank.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cash:
                // 提现
                goSubmit();
                break;
            case R.id.tv_select_account:
                // 提现方式
              WheelPickerUtil.getInstance()
                      .onWheelPicker(accountType, accountList, this, new OptionPicker.OnOptionPickListener() {
                          @Override
                          public void onOptionPicked(int position, String option) {
                              // Positions 0, 1 and 2 become "1", "2" and "3". For example, picking
                              // the third option sets method "3" and shows only the bank fields.
                              method=String.valueOf(position+1);
                              accountType=option;
                              tvSelectAccount.setText(option);
                              if (position==0){
                                  llAliPay.setVisibility(View.VISIBLE);
                                  llWXPay.setVisibility(View.GONE);
                                  llBank.setVisibility(View.GONE);
                              }else if (position==1){
                                  llAliPay.setVisibility(View.GONE);
                                  llWXPay.setVisibility(View.VISIBLE);
                                  llBank.setVisibility(View.GONE);
                              }else if (position==2){
                                  llAliPay.setVisibility(View.GONE);
                                  llWXPay.setVisibility(View.GONE);
                                  llBank.setVisibility(View.VISIBLE);
                              }
                          }
                      });
                break;
        }
    }

    // 提现
    private void goSubmit() {
        // Taken untrimmed; this same text is parsed below and is also what gets sent.
        amount = etCash.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            XMToast.showShortToast("请填写提现金额");
            return;
        }
        boolean isAccountChecked=true;
        // bankName stays null unless the bank type is chosen, which lets the presenter leave it
        // out of the request.
        String bankName=null;
        String username=null;
        String account=null;
        // Each branch requires every field of the chosen type to be non-empty after trimming, so
        // text made only of spaces fails; the trimmed values are the ones sent.
        if (TextUtils.equals(accountType,ACCOUNT_TYPES[0])) {
            if (TextUtils.isEmpty(etAliUsername.getText())
                    ||TextUtils.isEmpty(etAliUsername.getText().toString().trim())
                    ||TextUtils.isEmpty(etAliAccount.getText())
                    ||TextUtils.isEmpty(etAliAccount.getText().toString().trim())
                            ){
                isAccountChecked=false;
            }else {
                username=etAliUsername.getText().toString().trim();
                account=etAliAccount.getText().toString().trim();
            }
        }else if (TextUtils.equals(accountType,ACCOUNT_TYPES[1])) {
            if (TextUtils.isEmpty(etWXUsername.getText())
                    ||TextUtils.isEmpty(etWXUsername.getText().toString().trim())
                    ||TextUtils.isEmpty(etWXAccount.getText())
                    ||TextUtils.isEmpty(etWXAccount.getText().toString().trim())
                    ){
                isAccountChecked=false;
            }else {
                username=etWXUsername.getText().toString().trim();
                account=etWXAccount.getText().toString().trim();
            }
        }else if (TextUtils.equals(accountType,ACCOUNT_TYPES[2])) {
            if (TextUtils.isEmpty(etBankName.getText())
                    ||TextUtils.isEmpty(etBankName.getText().toString().trim())
                    ||TextUtils.isEmpty(etBankUsername.getText())
                    ||TextUtils.isEmpty(etBankUsername.getText().toString().trim())
                    ||TextUtils.isEmpty(etBankAccount.getText())
                    ||TextUtils.isEmpty(etBankAccount.getText().toString().trim())
                    ){
                isAccountChecked=false;
            }else {
                bankName=etBankName.getText().toString().trim();
                username=etBankUsername.getText().toString().trim();
                account=etBankAccount.getText().toString().trim();
            }
        }
        if (!isAccountChecked){
            XMToast.showShortToast("请补充账号信息");
            return;
        }

        // Without a balance from launch, submission stops with no message; amount was already
        // checked above.
        if (TextUtils.isEmpty(cashMoney)|| TextUtils.isEmpty(amount)){
            return;
        }
        Double balance;
        Double amountValue;
        try {
            balance = Double.valueOf(cashMoney);
            amountValue = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            // Text that is no number, such as a lone ".", is taken as no amount.
            XMToast.showShortToast("请填写提现金额");
            return;
        }
        // Example: a balance of 5.00 with an amount of 5.01 fails here, and so does any balance
        // below 0.01, even when the amount is smaller.
        if (!(balance >= amountValue && balance >= 0.01)) {
            XMToast.showShortToast("您的提现金额不足");
            return;
        }
        // Catches amounts under 0.01 that passed the balance check, such as 0.001 or -1 against a
        // balance of 5.
        if( amountValue < 0.01){
            XMToast.showShortToast("您的提现金额不足");
            return;
        }

        // The typed amount text, not the parsed number, goes to the server.
        presenter.requestApplyWithDraw(method,amount,bankName,username,account);
    }

    @NonNull
    @Override
    public InCashPresenter createPresenter() {
        return new InCashPresenter();
    }


    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
        // Lets any subscriber know a withdrawal was applied for, before this screen closes.
        EventBus.getDefault().post(new InCashSucEvent());
        XMToast.showShortToast("已提交提现申请");
        finish();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
