/*
 * Robolectric tests for the image picking flow. A ContentProvider registered under the media
 * authority serves the paths in IMAGES as the device's image list. FlowLayoutImageUtil starts the
 * picker, and the intents and results of the picker and the preview are carried between activities
 * by hand. The first test writes two 80x40 PNGs, picks one through the preview and checks the
 * cropped file the picker returns. The second checks the preview's counter when no start position
 * is given.
 */
package com.jalrodex.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.jalrodex.common.LibraryApp;
import com.jalrodex.common.R;
import com.jalrodex.common.util.FlowLayoutImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick an image on the device, preview it, confirm; the caller gets its path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryApp.class)
public class PhotoPickerJobTest {
    /**
     * Static, so the provider instance Robolectric creates reads the same list the test filled;
     * the first test clears it before filling it.
     */
    static final List<String> IMAGES = new ArrayList<>();

    /** The device's image store: one row per file, column _data. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and sort and returns every path, in insertion order, as
         * the only _data column.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String path : IMAGES) cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickPreviewConfirm() throws Exception {
        IMAGES.clear();
        for (String name : new String[]{"a", "b"}) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            IMAGES.add(file.getAbsolutePath());
        }
        // Registering under the authority "media" sends MediaStore queries to this provider.
        Robolectric.setupContentProvider(Images.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        AppCompatActivity caller = Robolectric.setupActivity(AppCompatActivity.class);
        // With these arguments the picker allows one picture and returns it cropped, as the toast
        // and the 40x40 result below show.
        FlowLayoutImageUtil.selectImage(caller, 1, 7, true);
        // Nothing runs the picker automatically; its intent is taken from the caller and the
        // activity is built from it.
        Intent pickIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_photo_picker);
        // One row per path the provider returned.
        assertEquals(2, grid.getAdapter().getItemCount());

        // The second child is b.png, and tapping it opens the preview at position 1.
        grid.getChildAt(1).performClick();
        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(1, previewIntent.getIntExtra("extra_position", -1));
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup().get();
        CheckBox cb = (CheckBox) preview.findViewById(R.id.cb);
        // This check selects b.png. After moving to a.png, a second check would exceed the limit
        // of one, so it shows a toast instead.
        cb.performClick();
        ((ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(0);
        cb.performClick();
        assertEquals("最多选择1张图", ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.tv_preview_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // Passes the preview's result to the picker as the system would, and that makes the picker
        // finish with its own result.
        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> result = shadowOf(picker).getResultIntent().getStringArrayListExtra("extra_result");
        assertEquals(1, result.size());
        // cropped: the centre square of b.png, in the cache
        File cropped = new File(result.get(0));
        // The output name is the source file's name plus ".jpg", written to the picker's cache
        // directory.
        assertTrue(cropped.getName().endsWith("b.png.jpg") && cropped.getParentFile().equals(picker.getCacheDir()));
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(cropped.getPath(), o);
        // inJustDecodeBounds reads only the size; an 80x40 source cropped to its centre square
        // gives min(80, 40) = 40 on each side.
        assertEquals(40, o.outWidth);
        assertEquals(40, o.outHeight);
    }

    @Test
    public void previewWithoutPositionStartsAtFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra(PhotoPreviewActivity.EXTRA_URLS, new ArrayList<>(java.util.Arrays.asList("/a.png", "/b.png")))
                .putExtra(PhotoPreviewActivity.EXTRA_URLS_CHECKED, new java.util.HashSet<String>());
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        // With no extra_position, the counter starts at "1/2".
        assertEquals("1/2", ((android.widget.TextView) preview.findViewById(R.id.tv_count)).getText().toString());
    }
}
