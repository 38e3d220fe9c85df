/* Stand-in for PictureSelector (com.luck.picture.lib, not served here): the picker screen, built in code.
   Gallery: lists the image files in the app's external pictures folder and in the camera folder the caller gave
   (under external storage), newest first, as check boxes (span per row, at most max, or one in single mode);
   "完成" returns the checked ones. Camera (or the gallery's "拍照"): returns PictureSelector.cameraImage, or is
   cancelled when none is set. With compress on, each picked image is re-encoded as a JPEG copy in the cache
   folder (longest side at most 1280 px, quality 100 - 10 * grade, at least 30); that copy is the compress path.
   Needs <activity android:name="com.luck.picture.lib.PictureSelectorActivity"/> in the app's manifest. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A picker screen built from plain check boxes. For a camera request, onCreate answers at once.
 * Otherwise it lists the files from findImages in rows of span boxes and keeps the checked files
 * in selected. finishWith then turns the chosen files into the result extras that
 * PictureSelector.obtainMultipleResult reads, adding a compressed copy of each when compress is
 * on.
 */
public class PictureSelectorActivity extends Activity {

    static final String CAMERA = "camera", SHOW_CAMERA = "showCamera", SINGLE = "single", SPAN = "span",
            MAX = "max", CAMERA_DIR = "cameraDir", COMPRESS = "compress", GRADE = "grade";

    private final List<File> selected = new ArrayList<>();
    private final List<CheckBox> boxes = new ArrayList<>();
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(CAMERA, false)) {
            if (!takePicture()) {
                finish();
            }
            return;
        }
        final boolean single = getIntent().getBooleanExtra(SINGLE, false);
        final int max = single ? 1 : getIntent().getIntExtra(MAX, 9);
        int span = Math.max(1, getIntent().getIntExtra(SPAN, 4));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        count = new TextView(this);
        bar.addView(count, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (getIntent().getBooleanExtra(SHOW_CAMERA, false)) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicture();
                }
            });
            bar.addView(camera);
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    finishWith(selected);
                }
            }
        });
        bar.addView(done);
        root.addView(bar);

        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        List<File> images = findImages();
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            grid.addView(empty);
        }
        LinearLayout row = null;
        for (int i = 0; i < images.size(); i++) {
            if (i % span == 0) {
                row = new LinearLayout(this);
                grid.addView(row);
            }
            final File image = images.get(i);
            final CheckBox box = new CheckBox(this);
            box.setText(image.getName());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean checked) {
                    if (!checked) {
                        selected.remove(image);
                    } else if (single) {
                        for (CheckBox other : boxes) {
                            if (other != box) {
                                other.setChecked(false);
                            }
                        }
                        selected.add(image);
                    } else if (selected.size() >= max) {
                        box.setChecked(false);
                        Toast.makeText(PictureSelectorActivity.this, "你最多可以选择" + max + "张图片",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        selected.add(image);
                    }
                    count.setText(selected.size() + "/" + max);
                }
            });
            boxes.add(box);
            row.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        count.setText("0/" + max);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * In this stub the camera never opens the device camera app, as the library does with an
     * image-capture intent. Instead it returns PictureSelector.cameraImage at once, and a null or
     * missing file counts as cancelled.
     */
    private boolean takePicture() {
        File image = PictureSelector.cameraImage;
        if (image == null || !image.isFile()) {
            return false;
        }
        finishWith(Collections.singletonList(image));
        return true;
    }

    /**
     * The library queries the device's media store for images. Here only the app's external
     * pictures folder and the caller's camera folder are scanned, matching files by extension and
     * listing the newest first.
     */
    private List<File> findImages() {
        List<File> dirs = new ArrayList<>();
        dirs.add(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        String cameraDir = getIntent().getStringExtra(CAMERA_DIR);
        if (cameraDir != null) {
            dirs.add(new File(Environment.getExternalStorageDirectory(), cameraDir));
        }
        List<File> images = new ArrayList<>();
        for (File dir : dirs) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                String name = f.getName().toLowerCase(Locale.ROOT);
                if (f.isFile() && !images.contains(f) && name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    images.add(f);
                }
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    private void finishWith(List<File> images) {
        boolean compress = getIntent().getBooleanExtra(COMPRESS, false);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> compressed = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            paths.add(images.get(i).getPath());
            compressed.add(compress ? compress(images.get(i), i) : null);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PictureSelector.EXTRA_PATHS, paths)
                .putStringArrayListExtra(PictureSelector.EXTRA_COMPRESS_PATHS, compressed));
        finish();
    }

    /** The JPEG copy's path, or the original's when it cannot be decoded or written. */
    private String compress(File image, int index) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        if (bitmap == null) {
            return image.getPath();
        }
        File dir = new File(getCacheDir(), "picture_compress");
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        int quality = Math.max(30, 100 - 10 * getIntent().getIntExtra(GRADE, 3));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return image.getPath();
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return image.getPath();
        } finally {
            bitmap.recycle();
        }
        return out.getPath();
    }
}
