/*
 * Builds a vertical tab button from a CustomTabInfo: a 24 dp icon above an 11 sp label. It reads
 * the tab info again on each selection change to pick the selected or unselected icon and colour.
 * The constructor calls setSelected(false), so the unselected look applies from the start.
 */
package com.jalrodex.common.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * @desc 底部 tab 按钮：图标 + 文字，选中与未选中的图标、颜色不同
 */
public class TabIndicator extends LinearLayout {

    private final CustomTabInfo tabInfo;
    private final ImageView ivIcon;
    private final TextView tvDesc;

    public TabIndicator(Context context, CustomTabInfo tabInfo) {
        super(context);
        this.tabInfo = tabInfo;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 24 dp in pixels; at density 2 this gives 48.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(iconSize, iconSize));
        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvDesc.setText(tabInfo.getDesc());
        addView(tvDesc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int iconRes = selected ? tabInfo.getIconResSelected() : tabInfo.getIconResUnSelected();
        String iconUrl = selected ? tabInfo.getIconUrlSelected() : tabInfo.getIconUrlUnSelected();
        // A resource id wins over a URL; with neither, the previous icon stays.
        if (iconRes != 0) {
            ivIcon.setImageResource(iconRes);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            Picasso.with(getContext()).load(iconUrl).into(ivIcon);
        }
        String color = selected ? tabInfo.getColorSelected() : tabInfo.getColorUnselected();
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // on other text. An empty string leaves the current colour as it is.
            tvDesc.setTextColor(Color.parseColor(color));
        }
    }
}
