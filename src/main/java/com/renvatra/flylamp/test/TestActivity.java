/*
 * Shows a bare screen with the activity_test layout under the title "测试". The layout id goes to
 * BaseActivity, and the title is set after super.onCreate.
 */
package com.renvatra.flylamp.test;

import android.os.Bundle;

import com.jalrodex.common.activity.BaseActivity;
import com.renvatra.flylamp.R;

/**
 * @desc 测试页面（我的 页面 tv_test 进入）
 */
public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("测试");
    }
}
