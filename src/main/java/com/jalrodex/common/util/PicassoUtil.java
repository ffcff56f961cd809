package com.jalrodex.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * @desc Picasso 加载图片：网络地址或本地文件路径
 */
public class PicassoUtil {

    public static void setCenterInsideImage(Context context, String url, ImageView imageView) {
        load(context, url).fit().centerInside().into(imageView);
    }

    public static void setCenterCropImage(Context context, String url, ImageView imageView) {
        load(context, url).fit().centerCrop().into(imageView);
    }

    /**
     * An empty url loads nothing and clears the view; a url without a scheme is a local file.
     */
    private static RequestCreator load(Context context, String url) {
        Picasso picasso = Picasso.with(context);
        if (TextUtils.isEmpty(url)) {
            return picasso.load((String) null);
        }
        if (url.contains("://")) {
            return picasso.load(url);
        }
        return picasso.load(new File(url));
    }
}
