/*
 * Builds a dialog without a title from its layout, finds the profit field and both buttons, and
 * shows itself at the end of the constructor. A caller changes a button's text and listener with
 * setNegativeButton or setPositiveButton, and reads the typed amount with getEditTextString.
 */
package com.renvatra.flylamp.market.onsalesettings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flylamp.R;

/**
 * Asks for one profit amount for every SKU. Like CommonAlertDialog it shows itself when built;
 * until a button gets its own listener it only dismisses the dialog.
 */
public class ProfitsSettingAlertDialog extends Dialog {

    private EditText etProfits;
    private TextView tvNegative;
    private TextView tvPositive;

    public ProfitsSettingAlertDialog(Context context) {
        super(context);
        // Android requires requestWindowFeature to run before setContentView adds content, so
        // these two calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customer_market_dialog_profits_setting);
        etProfits = (EditText) findViewById(R.id.et_profits);
        tvNegative = (TextView) findViewById(R.id.tv_negative);
        tvPositive = (TextView) findViewById(R.id.tv_positive);
        // One shared listener serves both buttons. Setting a button replaces it, so a new listener
        // must call dismiss itself if the dialog should close.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvNegative.setOnClickListener(dismiss);
        tvPositive.setOnClickListener(dismiss);
        show();
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        tvNegative.setText(text);
        tvNegative.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvPositive.setText(text);
        tvPositive.setOnClickListener(listener);
    }

    public String getEditTextString() {
        // Returns the raw text, untrimmed and possibly empty, and leaves parsing to the caller.
        return etProfits.getText().toString();
    }
}
