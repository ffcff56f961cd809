package com.jalrodex.common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.common.R;

/**
 * @desc 标题栏：返回键 iv_back、标题 tv_title、右侧按钮 tv_right、底部分割线 v_divider
 * <p>
 * Wraps the views of layout common_title_bar found in the given root (a screen or a fragment
 * layout that includes it). A root without a title bar makes every call a no-op.
 */
public class TitleBar {

    private View titleBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;

    public TitleBar(View root) {
        titleBar = root.findViewById(R.id.common_title_bar);
        if (titleBar == null) {
            return;
        }
        ivBack = (ImageView) titleBar.findViewById(R.id.iv_back);
        tvTitle = (TextView) titleBar.findViewById(R.id.tv_title);
        tvRight = (TextView) titleBar.findViewById(R.id.tv_right);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Shows the right button with the text; "" hides it unless it has an image.
     */
    public void setRightText(String text) {
        if (tvRight != null) {
            tvRight.setText(text);
            updateRight();
        }
    }

    public void setRightImage(int drawableRes) {
        if (tvRight != null) {
            tvRight.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
            updateRight();
        }
    }

    public void setRightListener(View.OnClickListener listener) {
        if (tvRight != null) {
            tvRight.setOnClickListener(listener);
        }
    }

    public void hideBackButton() {
        if (ivBack != null) {
            ivBack.setVisibility(View.GONE);
        }
    }

    public void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void updateRight() {
        boolean hasImage = tvRight.getCompoundDrawables()[0] != null;
        tvRight.setVisibility(hasImage || !TextUtils.isEmpty(tvRight.getText()) ? View.VISIBLE : View.GONE);
    }
}
