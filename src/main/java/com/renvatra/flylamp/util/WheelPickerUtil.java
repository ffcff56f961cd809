package com.renvatra.flylamp.util;

import android.app.Activity;

import com.jalrodex.common.widget.androidPicker.picker.picker.OptionPicker;

import java.util.ArrayList;

/**
 * Shows a one-column wheel picker at the bottom of the screen.
 */
public class WheelPickerUtil {

    private static WheelPickerUtil instance;

    public static WheelPickerUtil getInstance() {
        if (instance == null) {
            instance = new WheelPickerUtil();
        }
        return instance;
    }

    /**
     * Opens the wheel on the current option; the listener gets the option confirmed.
     */
    public void onWheelPicker(String current, ArrayList<String> options, Activity activity,
                              OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(activity, options);
        picker.setSelectedItem(current);
        picker.setOnOptionPickListener(listener);
        picker.show();
    }
}
