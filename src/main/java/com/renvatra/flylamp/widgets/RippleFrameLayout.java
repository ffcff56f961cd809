package com.renvatra.flylamp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Overlay frame of a list row (holds the row's action button, e.g. cancel subscription).
 */
public class RippleFrameLayout extends FrameLayout {

    public RippleFrameLayout(Context context) {
        super(context);
    }

    public RippleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
