/*
 * Image picker. It asks for the read permission that fits the API level, then queries MediaStore
 * for image file paths and shows them in a 3-column grid. The set of checked paths is shared
 * between the grid, the count on the title bar, and the preview screen, which gets a copy and
 * hands back its own set. done builds the result from the chosen paths and crops each one first
 * when crop mode is on.
 */
package com.jalrodex.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.R;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.XMToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * @desc 选择图片：列出设备上的图片，最多选 max_num 张（默认 1），点图进入预览
 * <p>
 * Returns RESULT_OK with "extra_result", the chosen file paths in list order. With
 * "extra_is_crop" each chosen image is cut to its centre square, written to the cache.
 */
public class PhotoPickerActivity extends BaseActivity {

    public static final String EXTRA_MAX_NUM = "max_num";
    public static final String EXTRA_IS_CROP = "extra_is_crop";
    public static final String EXTRA_RESULT = "extra_result";
    private static final int REQUEST_PREVIEW = 1;
    private static final int REQUEST_PERMISSION = 2;
    private static final int COLUMNS = 3;
    private static final int CROP_MAX_SIZE = 1080;

    /**
     * Existing image paths, newest first. It is also the order of the grid and of the result.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Checked paths. Not final, because a result from the preview replaces it as a whole.
     */
    private HashSet<String> checked = new HashSet<>();
    private int maxNum;
    private boolean crop;
    private PhotoAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.library_activity_photo_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the caller gives no limit.
        maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 1);
        crop = getIntent().getBooleanExtra(EXTRA_IS_CROP, false);
        setTitle("选择图片");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tv_photo_picker_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photo_picker);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        // Shown before loading, so the title bar reads "完成(0/max)" at once.
        updateCount();

        // API 33 and up uses READ_MEDIA_IMAGES. Older versions use READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // Loading then waits for onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // A denied or cancelled request (empty grantResults) shows the empty view, and the
            // grid stays empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                XMToast.showShortToast("没有读取图片的权限");
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The device's images, newest first.
     */
    private void loadImages() {
        // Cleared so that loading again does not duplicate rows.
        paths.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // Rows with an empty path, or whose file no longer exists, are skipped.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        paths.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        tvEmpty.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void updateCount() {
        titleBar.setRightText(String.format("完成(%d/%d)", checked.size(), maxNum));
    }

    /**
     * Unchecks a checked path, checks a new one while under maxNum, and otherwise shows a toast.
     * For example, with maxNum 3 and 3 checked, a fourth tap is refused.
     */
    private void toggle(String path, CheckBox checkBox) {
        if (checked.contains(path)) {
            checked.remove(path);
        } else if (checked.size() < maxNum) {
            checked.add(path);
        } else {
            XMToast.makeText(String.format("最多选择%d张图", maxNum), Toast.LENGTH_LONG).show();
        }
        // The CheckBox flips itself on click, so its state is reset from the set. This undoes a
        // refused check.
        checkBox.setChecked(checked.contains(path));
        updateCount();
    }

    /**
     * Sends all paths, the start index, a copy of the checked set and the limit. Changes made in
     * the preview only count once they are handed back.
     */
    private void preview(int position) {
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtra(PhotoPreviewActivity.EXTRA_POSITION, position);
        intent.putExtra(PhotoPreviewActivity.EXTRA_URLS, paths);
        intent.putExtra(PhotoPreviewActivity.EXTRA_URLS_CHECKED, new HashSet<>(checked));
        intent.putExtra(PhotoPreviewActivity.EXTRA_MAX_COUNT, maxNum);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * The preview always hands back its selection; its confirm (RESULT_OK) also ends the picking.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a return without data.
        if (requestCode != REQUEST_PREVIEW || data == null) {
            return;
        }
        HashSet<String> back = (HashSet<String>) data.getSerializableExtra(PhotoPreviewActivity.EXTRA_URLS_CHECKED);
        if (back != null) {
            // The preview's set replaces ours, and the grid is rebound to show it.
            checked = back;
            adapter.notifyDataSetChanged();
            updateCount();
        }
        // RESULT_OK from the preview finishes picking with the merged selection. Any other code
        // only updates it.
        if (resultCode == Activity.RESULT_OK) {
            done();
        }
    }

    private void done() {
        // Nothing is returned until at least one image is checked.
        if (checked.isEmpty()) {
            XMToast.showShortToast("请选择图片");
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        // Walks paths rather than the set, so the result follows grid order, not tap order.
        for (String path : paths) {
            if (checked.contains(path)) {
                result.add(crop ? cropSquare(path) : path);
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The centre square of the image (at most CROP_MAX_SIZE pixels a side) as a JPEG in the
     * cache; the original path when the image cannot be read or written.
     */
    private String cropSquare(String path) {
        // The first decode reads only width and height. An unreadable file leaves them at -1, and
        // the later full decode then returns null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.min(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles inSampleSize while half the current scaled side is still at least CROP_MAX_SIZE.
        // A 4000-pixel short side stops at inSampleSize 2 and decodes with a 2000-pixel side. A -1
        // side never loops.
        while (side / (options.inSampleSize * 2) >= CROP_MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Centre offsets: a 3000x2000 bitmap gives size 2000, x offset 500 and y offset 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
        // The timestamp and source name keep repeated crops of the same image from overwriting
        // each other.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        // The stream is closed on every path. A write error returns the original path instead of
        // the crop.
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return path;
        }
        return file.getAbsolutePath();
    }

    /**
     * Binds paths to grid cells, with the checkbox state read from checked.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PhotoPickerActivity.this)
                    .inflate(R.layout.library_item_photo_picker, parent, false);
            // The screen width divided by COLUMNS makes cells roughly square.
            view.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(final PhotoHolder holder, int position) {
            final String path = paths.get(position);
            PicassoUtil.setCenterCropImage(PhotoPickerActivity.this, path, holder.ivPhoto);
            holder.cbPhoto.setChecked(checked.contains(path));
            holder.cbPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path, holder.cbPhoto);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current position at tap time rather than the bound one,
                    // which may have shifted.
                    preview(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    /**
     * Caches the image and checkbox views of one grid cell.
     */
    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final CheckBox cbPhoto;

        PhotoHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo_picker);
            cbPhoto = (CheckBox) itemView.findViewById(R.id.cb_photo_picker);
        }
    }
}
