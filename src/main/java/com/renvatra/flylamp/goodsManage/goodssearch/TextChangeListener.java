package com.renvatra.flylamp.goodsManage.goodssearch;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose users override only what they need (usually afterTextChanged).
 */
public abstract class TextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
