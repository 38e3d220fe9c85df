/* Stand-in for PictureSelector (com.luck.picture.lib, not served here): the picker options; forResult starts
   PictureSelectorActivity with them. Preview, zoom animation, thumbnail size and crop are looks this stand-in
   does not have; those setters only keep the chain. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.CAMERA, camera);
    }

    public PictureSelectionModel selectionMode(int mode) {
        intent.putExtra(PictureSelectorActivity.SINGLE, mode == PictureConfig.SINGLE);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        intent.putExtra(PictureSelectorActivity.SPAN, count);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(PictureSelectorActivity.MAX, max);
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        intent.putExtra(PictureSelectorActivity.SHOW_CAMERA, showCamera);
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoom) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    /** A folder under external storage (e.g. "/MoreCare") that the gallery lists too. */
    public PictureSelectionModel setOutputCameraPath(String path) {
        intent.putExtra(PictureSelectorActivity.CAMERA_DIR, path);
        return this;
    }

    public PictureSelectionModel enableCrop(boolean crop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.COMPRESS, compress);
        return this;
    }

    /** Only the system (Bitmap JPEG) compression exists here. */
    public PictureSelectionModel compressMode(int mode) {
        return this;
    }

    public PictureSelectionModel compressGrade(int grade) {
        intent.putExtra(PictureSelectorActivity.GRADE, grade);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
