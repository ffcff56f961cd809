/*
 * Same paging as BrowserImageAdapter, but over BrowserImageTextBean items, and each page's image
 * string comes from getUrl(). The constructor builds one PhotoView per bean, and those views are
 * reused. instantiateItem attaches the view and starts a Picasso load sized to the screen, and
 * destroyItem only detaches it. A tap on or beside the photo finishes the host when the context is
 * a FragmentActivity.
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
import com.jalrodex.common.bean.BrowserImageTextBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片和文字展示
 */

public class BrowserImageTextAdapter extends PagerAdapter {
    private final String TAG = "BrowserImageAdapter";
    private List<BrowserImageTextBean> beans;
    private List<PhotoView> viewList;
    private Context context;

    public BrowserImageTextAdapter(final Context context, final List<BrowserImageTextBean> beans) {
        this.context = context;
        this.beans = beans;
        // A null list leaves viewList null, and getCount turns that into zero pages, so the pager
        // never asks for an item.
        if (beans != null) {
            viewList = new ArrayList<>();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0, size = beans.size(); i < size; i++) {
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
    }


    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView itemView = viewList.get(position);
        // getUrl is read on every instantiate, so a bean changed in place shows its new image the
        // next time its page is rebuilt.
        String url = beans.get(position).getUrl();
        container.addView(itemView);

        // Scales down to fit within the screen's pixel size; for example, a 3000x4000 image on a
        // 1080x1920 screen ends up at 1080x1440.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        Log.i(TAG, "--------realUrl=" + url);
        // "http" and "https" strings load as URLs; every other value, empty included, goes to new
        // File, and a null one throws NullPointerException inside the try, which the catch prints.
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

}
