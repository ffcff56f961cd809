/*
 * Full-screen image pager. It reads a list of image paths and a start index from the intent. The
 * page counter "n/total" is set once at start and then on each page change.
 */
package com.jalrodex.common.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalrodex.common.R;
import com.jalrodex.common.adapter.BrowserImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 查看大图：extra "filePath" 的图片从 "position" 开始翻页，点图关闭
 */
public class BrowserImageActivity extends BaseActivity {

    public static final String EXTRA_FILE_PATH = "filePath";
    public static final String EXTRA_POSITION = "position";

    @Override
    protected int getLayoutId() {
        return R.layout.library_activity_browser_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.hideTitleBar();
        // The caller puts the list as a Serializable (TotalDistributeCashAdapter).
        List<String> urls = (List<String>) getIntent().getSerializableExtra(EXTRA_FILE_PATH);
        // A missing extra becomes an empty list, so the pager and counter still work with zero
        // pages.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        final int count = urls.size();
        final TextView tvCount = (TextView) findViewById(R.id.tv_browser_image_count);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_browser_image);
        viewPager.setAdapter(new BrowserImageAdapter(this, urls));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This captures count from creation and shows the 1-based page number.
                tvCount.setText(String.format("%d/%d", position + 1, count));
            }
        });
        // Clamps the start index into the list. With 5 images and position 9, min(9, 4) = 4 is
        // shown as page "5/5". With no images, min(p, -1) = -1 and max(0, -1) = 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), count - 1));
        viewPager.setCurrentItem(position);
        // Set here because moving to page 0, which is already current, fires no onPageSelected.
        // With no images the counter stays blank.
        tvCount.setText(count == 0 ? "" : String.format("%d/%d", position + 1, count));
    }
}
