/*
 * An AsyncTask that downloads an image from the URL given as its first parameter on a background
 * thread and decodes it to a Bitmap. The result, or null after any failure, reaches the listener
 * on the main thread through onPostExecute. A single 301 redirect is followed by hand. The static
 * compressBitmap helpers scale through BitmapHelper to a square size, by default WX_THUMB_SIZE.
 */
package com.jalrodex.common.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.jalrodex.common.util.BitmapHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片下载与转化分享内容
 *
 */
public class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Static, so setThumbSize on any instance changes the size that compressBitmap(Bitmap) uses
     * for all callers.
     */
    private static int WX_THUMB_SIZE = 120;
    private static int MAX_SIZE = 32 * 1024;

    /**
     * May be null, in which case onPostExecute skips the callback.
     */
    private DownLoadImageListener downLoadImageListener = null;

    public interface DownLoadImageListener {
        void loadImage(Bitmap bitmap);
    }

    public DownLoadImageTask(DownLoadImageListener downLoadImageListener) {
        this.downLoadImageListener = downLoadImageListener;
    }

    public void setThumbSize(int thumWidth){
        WX_THUMB_SIZE = thumWidth;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        // Only the first parameter is read; any further URLs are ignored.
        Log.i("DownLoadImage", "-------params =" + strings[0]);
        InputStream is = null;
        BufferedInputStream bis = null;
        Bitmap bmap = null;
        HttpURLConnection conn = null;
        try {
            URL myFileUrl = new URL(strings[0]);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            // Only one 301 hop is followed: its Location header becomes the new URL, and other
            // status codes are read as they are.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                String location = conn.getHeaderField("Location");
                URL redirectedURL = new URL(location);
                conn.disconnect();
                conn = (HttpURLConnection) redirectedURL.openConnection();
            }
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);
            // decodeStream returns null for data it cannot decode, so non-image responses also
            // reach the listener as null.
            bmap = BitmapFactory.decodeStream(bis);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Errors while closing are only printed, so they cannot replace a bitmap that was
            // already decoded.
            try {
                if (is != null) {
                    is.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Logs the bitmap's byte count, or 0 when the download failed.
        Log.i("DownLoadImage", "-------Bitmap =" + (bitmap == null ? 0 : bitmap.getByteCount()));
        if (downLoadImageListener != null) {
            downLoadImageListener.loadImage(bitmap);
        }
    }

    public static Bitmap compressBitmap(Bitmap bitmap) {
        return BitmapHelper.compressBitmap(bitmap, WX_THUMB_SIZE, WX_THUMB_SIZE);
    }

    /**
     * For example, size 200 asks BitmapHelper for a 200 by 200 result.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int size) {
        return BitmapHelper.compressBitmap(bitmap, size, size);
    }
}
