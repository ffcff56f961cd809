/*
 * Shows a bottom dialog holding one wheel over an array of strings. Cancel only closes it, and
 * Confirm closes it and passes the wheel's position and matching string to the listener. The
 * caller builds it, optionally sets the starting item and the listener, and must call show()
 * itself, since nothing here does.
 */
package com.jalrodex.common.widget.androidPicker.picker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jalrodex.common.R;
import com.jalrodex.common.widget.wheel.WheelView;
import com.jalrodex.common.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * @desc 单项选择器：底部弹出一个滚轮，确定时回调选中的项
 */
public class OptionPicker extends Dialog {

    private final String[] options;
    private final WheelView wheelView;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, List<String> options) {
        // The list is copied into a new array once, so later changes to the list do not reach the
        // picker.
        this(activity, options.toArray(new String[0]));
    }

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        // This keeps the caller's array itself, and Confirm reads its labels from it.
        this.options = options;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.library_picker_option);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height docks the dialog against the
            // screen's lower edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        wheelView = (WheelView) findViewById(R.id.wv_picker_option);
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(activity, options));
        ((TextView) findViewById(R.id.tv_picker_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_picker_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                int position = wheelView.getCurrentItem();
                // Because of the bound check, an empty option array never fires the listener.
                if (onOptionPickListener != null && position < OptionPicker.this.options.length) {
                    onOptionPickListener.onOptionPicked(position, OptionPicker.this.options[position]);
                }
            }
        });
    }

    /**
     * Starts the wheel on this option; an option not in the list leaves the first one selected.
     */
    public void setSelectedItem(String option) {
        // Each entry is compared with equals on the array side, so a null argument matches
        // nothing; among duplicate strings the first one wins.
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(option)) {
                wheelView.setCurrentItem(i);
                return;
            }
        }
    }

    public int getSelectedPosition() {
        return wheelView.getCurrentItem();
    }

    public void setOnOptionPickListener(OnOptionPickListener onOptionPickListener) {
        this.onOptionPickListener = onOptionPickListener;
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int position, String option);
    }
}
