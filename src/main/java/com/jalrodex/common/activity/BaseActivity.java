package com.jalrodex.common.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.common.R;
import com.jalrodex.common.widget.TitleBar;

/**
 * @desc 页面基类：标题栏 + getLayoutId() 的内容
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected TitleBar titleBar;

    /**
     * Whether a swipe from the left edge may close the screen (the tab host turns it off).
     */
    private boolean swipeBackEnable = true;

    private float swipeStartX = -1;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.common_content);
        getLayoutInflater().inflate(getLayoutId(), content, true);
        titleBar = new TitleBar(getWindow().getDecorView());
        if (enableTransAnimation()) {
            overridePendingTransition(R.anim.common_slide_in_right, R.anim.common_stay);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (enableTransAnimation()) {
            overridePendingTransition(R.anim.common_stay, R.anim.common_slide_out_right);
        }
    }

    /**
     * Shows the text in the title bar.
     */
    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * A query parameter of the link that opened this screen, or null.
     */
    public String getQueryParameter(String key) {
        Uri data = getIntent().getData();
        if (data == null || !data.isHierarchical()) {
            return null;
        }
        return data.getQueryParameter(key);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * Swipe back: a drag that starts at the left edge and goes right over a third of the screen
     * closes the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                swipeStartX = ev.getX() < edge ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                boolean back = ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f;
                swipeStartX = -1;
                if (back) {
                    onBackPressed();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Whether the screen slides in from the right when opened and out when finished.
     */
    protected boolean enableTransAnimation() {
        return true;
    }
}
