/*
 * Shows a title-less bottom sheet with male, female and cancel entries. Cancel closes it, while
 * the two gender entries get whatever listener the caller sets and do not close the dialog on
 * their own, so those listeners should call dismiss().
 */
package com.jalrodex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalrodex.common.R;

/**
 * @desc 选择性别：男 / 女 / 取消，从底部弹出
 * <p>
 * The dialog shows itself when built.
 */
public class ChangeGenderDialog extends Dialog {

    /**
     * Kept only so the setters can attach listeners after show() has already run.
     */
    private View tvMale;
    private View tvFemale;

    public ChangeGenderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_gender);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvMale = findViewById(R.id.tv_gender_male);
        tvFemale = findViewById(R.id.tv_gender_female);
        findViewById(R.id.tv_gender_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
    }

    public void setClickMaleListener(View.OnClickListener listener) {
        tvMale.setOnClickListener(listener);
    }

    public void setClickFemaleListener(View.OnClickListener listener) {
        tvFemale.setOnClickListener(listener);
    }
}
