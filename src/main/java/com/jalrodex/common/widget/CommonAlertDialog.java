/*
 * Builds a title-less dialog from layout common_dialog_alert, keeps its four text views and lets
 * callers change their text, visibility and click handling. Because the constructor ends with
 * show(), each setter changes a dialog the user can already see.
 */
package com.jalrodex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrodex.common.R;

/**
 * @desc 通用提示框：标题、内容、取消与确定按钮
 * <p>
 * The dialog shows itself when built; the setters fill it in. Until a button gets its own
 * listener it only dismisses the dialog.
 */
public class CommonAlertDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvNegative;
    private TextView tvPositive;

    public CommonAlertDialog(Context context) {
        super(context);
        // Must come before setContentView; the framework rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_alert);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvMessage = (TextView) findViewById(R.id.tv_dialog_message);
        tvNegative = (TextView) findViewById(R.id.tv_dialog_negative);
        tvPositive = (TextView) findViewById(R.id.tv_dialog_positive);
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

    /**
     * This takes a String, so a String argument reaches this overload rather than
     * Dialog.setTitle(CharSequence). It also forces the title view visible, whatever visibility
     * the layout gave it.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * Replaces the default dismiss listener, so a listener that should also close the dialog has
     * to call dismiss() itself; passing null leaves the button with no click action.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        tvNegative.setText(text);
        tvNegative.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvPositive.setText(text);
        tvPositive.setOnClickListener(listener);
    }

    /**
     * GONE frees the button's space in the layout as well as hiding it.
     */
    public void hideNegativeButton() {
        tvNegative.setVisibility(View.GONE);
    }
}
