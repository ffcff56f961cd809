/*
 * Pager adapter that turns an array of drawable resource ids into full-size image pages and keeps
 * each page view for the life of the adapter. setPages creates and starts loading every view at
 * once. The pager then only attaches the stored view for a position, and destroyItem leaves it in
 * place.
 */
package com.renvatra.flylamp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SplashAdapter extends PagerAdapter {

    private final String TAG = "ViewPagerAdapter";
    private ViewGroup.LayoutParams lp;
    private List<ImageView> viewList;
    private Context context;

    public SplashAdapter(Context context) {
        this.context = context;
        this.viewList = new ArrayList<>();
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Appends one ImageView per id, so calling this twice doubles the pages. All views share one
     * MATCH_PARENT layout params object. Picasso's fit() waits for the view's measured size, and
     * centerCrop fills it. notifyDataSetChanged lets the pager pick up the new count.
     */
    public void setPages(int[] pages) {
        for (int i = 0; i < pages.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(lp);
            Picasso.with(context).load(pages[i]).centerCrop().fit().into(imageView);
            viewList.add(imageView);
            if (i == pages.length - 1) {
                // 最后一页的点击暂不处理
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's own view as its key, so a plain identity check is
        // enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view that was built in setPages rather than creating a new one, so the image
        // already requested for that page is reused.
        ImageView itemView = viewList.get(position);
        container.addView(itemView);
        return itemView;
    }
}
