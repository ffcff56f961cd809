/*
 * Pages through the images passed in the starting intent, lets the user tick up to a set number of
 * them, and returns the ticked set as the activity result. onCreate reads the extras, gives the
 * ViewPager a BrowserImageAdapter, and syncs the checkbox and the "n/total" counter to the start
 * page. onPageSelected keeps both in step as pages change, and onCheckedChanged edits the shared
 * urlsChecked set for the page on screen. Every exit goes through finish, which attaches
 * urlsChecked to the result; only confirm raises the code to RESULT_OK.
 */
package com.jalrodex.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.R;
import com.jalrodex.common.adapter.BrowserImageAdapter;
import com.jalrodex.common.util.XMToast;

import java.util.HashSet;
import java.util.List;

/**
 * 图片浏览类.
 */
public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_URLS = "extra_urls";
    public static final String EXTRA_URLS_CHECKED = "extra_urls_checked";
    public static final String EXTRA_MAX_COUNT = "extra_max_count";
    private static final String TAG = "PhotoPreviewActivity";
    private TextView tvCount;
    private ViewPager viewPager;
    private AppCompatCheckBox cb;
    private BrowserImageAdapter adapter;
    private int clickPosition, pagePosition = clickPosition;
    private List<String> urls; // 所有图片
    private HashSet<String> urlsChecked; // 所有被选中的图片
    private int maxCount; // 最多可以选择多少张图
    /**
     * Stays RESULT_CANCELED unless confirm runs with a non-empty selection, so any other exit
     * still returns the set, but under a cancel code.
     */
    private int resultCode = Activity.RESULT_CANCELED;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCount = (TextView) findViewById(R.id.tv_count);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        cb = (AppCompatCheckBox) findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(this);
        clickPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        urls = (List<String>) getIntent().getSerializableExtra(EXTRA_URLS);
        // An absent or empty list ends the activity at once; urlsChecked has not been read yet, so
        // finish sends back a null set.
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        urlsChecked = (HashSet<String>) getIntent().getSerializableExtra(EXTRA_URLS_CHECKED);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1); // 最多选择多少张图
        adapter = new BrowserImageAdapter(this, urls);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(clickPosition);
        cb.setChecked(urlsChecked.contains(urls.get(clickPosition)));
        // The counter is 1-based: opening the third of five images shows "3/5".
        tvCount.setText(String.format("%d/%d", clickPosition + 1, urls.size()));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // pagePosition must change before setChecked, because setChecked fires onCheckedChanged,
        // which reads urls at pagePosition; since the box mirrors the set, that call adds or
        // removes nothing.
        pagePosition = position;
        cb.setChecked(urlsChecked.contains(urls.get(position)));
        tvCount.setText(String.format("%d/%d", pagePosition + 1, urls.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With maxCount 3 and three URLs already ticked, ticking a fourth shows the toast and
        // unticks the box, which re-enters here with false and removes a URL that is not in the
        // set.
        String url = urls.get(pagePosition);
        if (isChecked) {
            if (!urlsChecked.contains(url)) {
                if (urlsChecked.size() < maxCount) {
                    urlsChecked.add(url);
                    Log.i(TAG,"--------url="+url);
                } else {
                    XMToast.makeText(String.format("最多选择%d张图", maxCount), Toast.LENGTH_LONG).show();
                    cb.setChecked(false);
                }
            }
        } else {
            urlsChecked.remove(url);
        }
    }

    /**
     * Only a non-empty selection closes the screen with RESULT_OK; with nothing ticked the call
     * does nothing.
     */
    public void confirm(View view) {
        if (!urlsChecked.isEmpty()) {
            resultCode = Activity.RESULT_OK;
            finish();
        }
    }

    @Override
    public void finish() {
        // Runs for every exit, including the early one in onCreate, so the caller always gets the
        // EXTRA_URLS_CHECKED extra.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_URLS_CHECKED, urlsChecked);
        setResult(resultCode, intent);
        super.finish();
    }

}
