/*
 * Hosts the market screen: it supplies the layout resource, sets the title text, then calls
 * hideTitleBar on the inherited title bar.
 */
package com.renvatra.flylamp.market;

import android.os.Bundle;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseActivity;

public class MarketActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.customer_activity_market;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("市场");
        titleBar.hideTitleBar();
    }

}
