/*
 * Shows the launch screen and, after a two-second delay, either opens a set of guide pages or
 * moves straight on to the login or main screen. The guide appears only when the installed version
 * code is higher than the one saved in Preferences or the saved value is 0. The new code is saved
 * at that moment, so the guide shows once for each version. Both ways out go through jump, which
 * picks the route from the user's sign and then finishes this activity. onDestroy cancels the
 * pending delay.
 */
package com.renvatra.flylamp;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.viewpagerIndicator.CirclePageIndicator;

public class SplashActivity extends Activity {
    /**
     * Preferences key holding the version code saved the last time the guide was shown.
     */
    private static final String APP_VERSION_PREVIOUS = "app_version_previous"; //上一次的版本
    private final int[] guiderImgs = {R.drawable.ic_ads_01, R.drawable.ic_ads_02, R.drawable.ic_ads_03}; //向导图片
    private SplashAdapter adapter;
    private ViewPager viewPager;
    private FrameLayout flAds;
    private CirclePageIndicator indicator;
    private Handler handler = new Handler();
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Each time the last page is selected, the child view at that position gets a click
            // listener that leaves the splash. setOnClickListener replaces any listener the view
            // already had, so selecting the page again leaves one listener in place.
            if (position == adapter.getCount() - 1) {
                viewPager.getChildAt(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump();
                    }
                });

            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
    }

    /**
     * With an empty or null sign the target is the login route, otherwise the main route. finish()
     * removes the splash so that Back does not return to it.
     */
    private void jump() {
        String url;
        if (TextUtils.isEmpty(UserConfig.getSign())) {
            url = "flylamp://login";
        } else {
            url = "flylamp://main";
        }
        UriDispatcherUtil.jump(this, url);
        finish();
    }

    private void initView() {
        flAds = (FrameLayout) findViewById(R.id.fl_ads);
        // The ads frame and the indicator both start hidden, so only the splash layout shows
        // during the delay.
        flAds.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 10 on each side is more than the three guide pages, so the pager keeps every
        // page created once it has been built.
        viewPager.setOffscreenPageLimit(10);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setOnPageChangeListener(pageChangeListener);
        indicator.setFillColor(getResources().getColor(R.color.color_theme));
        // The adapter starts with no pages; showAds is the only place that fills it.
        adapter = new SplashAdapter(this);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
        indicator.setVisibility(View.GONE);
        // showAds runs 2000 ms after initView. The same handler's callbacks are removed in
        // onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAds();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash left within the delay starts no screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showAds() {
        // Stays 0 if the package lookup throws, and a code of 0 is never greater than any saved
        // value.
        int versionCode = 0;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int preVersion = Preferences.getInt(APP_VERSION_PREVIOUS);
        // Example: saved 5 and installed 6 shows the guide and saves 6; on the next launch 6
        // against 6 calls jump. A saved 0 counts as a first run. An installed code lower than the
        // saved one also calls jump.
        if (versionCode > preVersion || preVersion == 0) {
            Preferences.putInt(APP_VERSION_PREVIOUS, versionCode);
            if (guiderImgs != null && guiderImgs.length > 0) {
                // The page indicator is shown only when there is more than one guide image to page
                // through.
                if (guiderImgs.length > 1) {
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.GONE);
                }
                adapter.setPages(guiderImgs);
                // Slides the ads frame in from the left as it becomes visible.
                flAds.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                flAds.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        } else {
            jump();
        }
    }
}
