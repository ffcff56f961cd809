/*
 * Hosts whatever fragment the static field holds when the activity is created, added with
 * commitNow into a FrameLayout with id android.R.id.custom. The field must be set before the
 * screen is built; if it is null, the screen stays empty.
 */
package com.renvatra.flylamp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/** A plain screen of the tests that hosts one fragment. */
public class FragmentHost extends AppCompatActivity {
    public static Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.custom);
        setContentView(content);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        }
    }
}
