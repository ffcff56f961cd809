/*
 * Feeds a ViewPager with one zoomable PhotoView per image string; all the views are created in the
 * constructor and reused for the life of the adapter. instantiateItem attaches a page's view to
 * the pager and starts a Picasso load scaled to the screen, while destroyItem only detaches the
 * view. Tapping a photo or the area beside it finishes the host when the context is a
 * FragmentActivity.
 */
package com.jalrodex.common.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看界面的适配器
 */

public class BrowserImageAdapter extends PagerAdapter {
    private final String TAG = BrowserImageAdapter.class.getSimpleName();
    private List<PhotoView> viewList;
    private List<String> urls;
    private Context context;

    public BrowserImageAdapter(final Context context, final List<String> urls) {
        this.context = context;
        this.urls = urls;
        // The page count is fixed here at urls.size(), because getCount returns viewList.size();
        // strings added to the list later get no view.
        viewList = new ArrayList<>();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0, size = urls.size(); i < size; i++) {
            PhotoView imageView = new PhotoView(context);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (context instanceof FragmentActivity) {
                        ((FragmentActivity) context).finish();
                    }
                }
                // 1.2.4 never calls onOutsidePhotoTap: a tap beside the photo goes to its view-tap listener
                { imageView.setOnViewTapListener((view, x, y) -> onOutsidePhotoTap()); }
                public void onOutsidePhotoTap() {
                    if (context instanceof FragmentActivity) {
                        ((FragmentActivity) context).finish();
                    }
                }

            });
            viewList.add(imageView);
        }
    }


    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity test is the
        // match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in viewList, so the next instantiateItem for this position adds the same
        // object again, and Picasso loads its image again.
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView itemView = viewList.get(position);
        String url = urls.get(position);
        container.addView(itemView);

        // The target is the screen size in pixels, and centerInside scales the image to fit inside
        // it; for example, a 4000x3000 photo on a 1080x1920 screen comes out at 1080x810.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        Log.i(TAG,"--------realUrl="+url);
        // Strings that begin with "http" (which covers "https") load as URLs. Anything else, even
        // an empty string, is treated as a file path; a null string makes new File throw
        // NullPointerException, and the catch prints it.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                Picasso.with(context).load(url).resize(w, h).centerInside().into(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Picasso.with(context).load(new File(url)).resize(w, h).centerInside().into(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemView;
    }

    public interface OnItemClickListener {

    }
}
